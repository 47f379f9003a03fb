/*
 * Drives a Bx6GScreenClient in client mode against a local ControllerCard on a free port, checking
 * each screen job through its Result and the text of its reply. setUp starts a card with net id
 * NET-7 and connects to it, and tearDown disconnects and then closes the card, so each test begins
 * connected to a fresh card. Jobs that restart the card, such as firmware activation, factory
 * reset and IP changes, drop the connection, so a test must call reconnect before sending anything
 * more. Most checks look for name=value fragments through assertShows.
 */
package milato.bx06;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import milato.bx06.area.DynamicBxArea;
import milato.bx06.cmd.dyn.DynamicBxAreaRule;
import milato.bx06.cmd.led.ReadBarCodeCmd;
import milato.bx06.cmd.led.ScreenTimingOnOffCmd;
import milato.bx06.cmd.led.SetBarCodeCmd;
import milato.bx06.file.BxFileReaderListener;
import milato.bx06.file.BxFileWriterListener;
import milato.bx06.file.ControllerConfigBxFile;
import milato.bx06.file.ProgramBxFile;
import milato.bx06.file.ScanConfigBxFile;
import milato.bx06.file.VoiceBxFile;
import milato.bx06.file.nd.ProgramBxFileND;
import milato.bx06.message.Body;
import milato.bx06.message.common.ErrorType;
import milato.bx06.message.common.FileType;
import milato.bx06.message.file.ControllerConfigFile;
import milato.bx06.message.file.ProgramFile;
import milato.bx06.message.led.ReturnPingStatus;
import milato.bx06.message.led.ReturnReadBarCode;
import milato.bx06.message.ofs.ReturnDirBlock;
import milato.bx06.message.tcp.EthernetSetIP;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ControllerCard;
import uia.message.DataExFactory;
import uia.utils.ByteUtils;

/**
 * <p>Title: Client mode: each screen job against the controller card stand-in</p>
 */
public class Bx6GScreenClientTest {

    /**
     * Gives each test a folder that JUnit deletes afterwards; the program read to disk goes there.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ControllerCard card;
    private int port;
    private Bx6GScreenClient screen;

    @Before
    public void setUp() throws Exception {
        // Called before the card and client exist; the program file test later deserializes with
        // Bx6GEnv.DOMAIN.
        Bx6GEnv.initial();
        card = new ControllerCard("NET-7");
        // Port 0 lets the card take any free port. listen returns the port it chose, and reconnect
        // reuses it.
        port = card.listen(0);
        screen = new Bx6GScreenClient("test");
        reconnect();
    }

    @After
    public void tearDown() throws Exception {
        // The client is disconnected before the card is closed.
        screen.disconnect();
        card.close();
    }

    @Test
    public void testConnectPingAndDisconnect() {
        // connect returns a ping result, so a successful connect in setUp already leaves the
        // client configured.
        assertTrue(screen.isConfigured());
        assertTrue(screen.isConnected());
        assertEquals(Bx6GController.RunMode.CLIENT, screen.getRunMode());
        // The card reports type bytes 51-48 and address 00-01. The client turns that type into the
        // name checked next.
        assertShows(screen.ping(), "controllerType=51-48", "address=00-01");
        assertEquals("Alpha 1", screen.getControllerType());
        assertEquals("00-01", screen.getControllerAddress());
        // The profile is expected to carry the card's 128 by 32 size.
        assertEquals(128, screen.getProfile().getWidth());
        assertEquals(32, screen.getProfile().getHeight());
        screen.disconnect();
        assertFalse(screen.isConnected());
        // Once disconnected, a job returns CONN_BROKEN in its Result instead of throwing.
        assertEquals(ErrorType.CONN_BROKEN, screen.turnOff().getError());
    }

    @Test
    public void testReads() {
        // Reply text shows byte arrays as dash-separated hex, so the expected text is built with
        // ByteUtils.toHexString.
        assertShows(screen.readControllerId(), ByteUtils.toHexString("CARD0001".getBytes()));
        assertShows(screen.readCopyrightInfo(), "stand-in");
        assertShows(screen.checkFPGAStatus(), "status=1");
        assertShows(screen.checkControllerStatus(), "screenOn=1", "brightness=16");
        assertShows(screen.checkFirmware(), "firmwareName=F000");
        assertShows(screen.readModbusInfo(), "address=1,", "baudRate=9600");
        // A fresh card holds no files.
        assertShows(screen.checkMemVolumes(), "usedBytes=0", "fileCount=0");
        // the connect ping, the seven reads above and this one
        assertShows(screen.readControllerWorking(), "requestCount=9");
    }

    @Test
    public void testSettingsShowInStatus() throws Exception {
        // Every setting is sent first, and one status reply then checks them all together.
        assertTrue(screen.turnOff().isOK());
        assertTrue(screen.lock().isOK());
        assertTrue(screen.manualBrightness((byte) 5).isOK());
        assertTrue(screen.setVolume(0, 3).isOK());
        // Pin 2 set to 1 appears as the third byte of ioPins.
        assertTrue(screen.setIOPinState(2, 1).isOK());
        assertTrue(screen.setupCleanScreen(true).isOK());
        assertTrue(screen.setupSaveProgramSch(true).isOK());
        assertTrue(screen.enableIrRemote().isOK());
        ScreenTimingOnOffCmd timing = screen.createTimingOnOff();
        timing.addTiming(8, 0, 20, 30);
        assertTrue(screen.setupTimingOnOff(timing).isOK());
        // A fixed time is used so the clock string in the status can be matched exactly, down to
        // the minute.
        assertTrue(screen.syncTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-02 03:04")).isOK());
        // brightnessMode=0 follows manualBrightness, and each other fragment matches one job
        // above.
        assertShows(screen.checkControllerStatus(), "screenOn=0", "screenLocked=1", "brightnessMode=0",
                "brightness=5", "volume=3", "cleanScreen=1", "saveProgramSch=1", "irRemote=1", "timingCount=1",
                "ioPins=00-00-01-00", "clock=2030-01-02 03:04");

        assertTrue(screen.turnOn().isOK());
        assertTrue(screen.unlock().isOK());
        assertTrue(screen.cancelTimingOnOff().isOK());
        // syncTime() with no date sets the card to now, so only today's date is matched below.
        assertTrue(screen.syncTime().isOK());
        Bx6GBrightnessClockEnv clock = new Bx6GBrightnessClockEnv();
        // Setting level 7 for all 24 hours means brightness reads 7 whatever hour the card is in.
        for (int hour = 0; hour < 24; hour++) {
            clock.setLevel(hour, (byte) 7);
        }
        assertTrue(screen.clockBrightness(clock).isOK());
        assertShows(screen.checkControllerStatus(), "screenOn=1", "screenLocked=0", "timingCount=0",
                "brightnessMode=1", "brightness=7", "clock=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Sensor brightness without settings gives mode 2. With a Bx6GBrightnessSensorEnv of 2 and
        // 9 it gives mode 3 and brightness 9.
        assertTrue(screen.sensorBrightness().isOK());
        assertShows(screen.checkControllerStatus(), "brightnessMode=2");
        assertTrue(screen.sensorBrightness(new Bx6GBrightnessSensorEnv((byte) 2, (byte) 9)).isOK());
        assertShows(screen.checkControllerStatus(), "brightnessMode=3", "brightness=9");

        // Pins count from 0, so 8 is past the eight ioPins bytes and is expected to be refused as
        // a parameter error.
        assertEquals(ErrorType.PARAMETER, screen.setIOPinState(8, 1).getError());
        // The new address shows in getControllerAddress only after another ping.
        assertTrue(screen.writeControllerAddress(new byte[] { 0x00, 0x05 }).isOK());
        assertTrue(screen.ping().isOK());
        assertEquals("00-05", screen.getControllerAddress());
    }

    @Test
    public void testFirmwareActivationAndResetRestartTheController() throws Exception {
        // Activating a firmware that has not been written yet fails with FILE_NOT_FOUND.
        assertEquals(ErrorType.FILE_NOT_FOUND, screen.activateFirmware("F001").getError());
        byte[] firmware = "firmware 2".getBytes();
        // The card checks the CRC it is given, and crc() supplies a matching one.
        assertTrue(screen.writeFile("F001", FileType.FIRMWARE, firmware, crc(firmware)));
        assertTrue(screen.activateFirmware("F001").isOK());
        // Activation restarts the card, which drops the connection; the test reconnects before its
        // next job.
        assertFalse(screen.isConnected());
        reconnect();
        assertShows(screen.checkFirmware("F001"), "firmwareName=F001");

        assertTrue(screen.turnOff().isOK());
        // A factory reset also drops the connection, and afterwards the screen is back on, F000 is
        // current again and no files remain.
        assertTrue(screen.reset2Factory().isOK());
        assertFalse(screen.isConnected());
        reconnect();
        assertShows(screen.checkControllerStatus(), "screenOn=1");
        assertShows(screen.checkFirmware(), "firmwareName=F000");
        assertShows(screen.checkMemVolumes(), "fileCount=0");
    }

    @Test
    public void testWriteReadLockAndDeletePrograms() throws Exception {
        // Collects listener callbacks; only the calls that are given rec report to it.
        Recorder rec = new Recorder();
        assertTrue(screen.writeProgram(program(1, "Hello")));
        assertTrue(screen.writeProgram(program(2, "B"), rec));
        assertTrue(screen.writeProgramQuickly(program(3, "C")));
        assertTrue(screen.writeProgramQuickly(program(4, "D"), rec));
        // Each program's P file is reported before its D file. Only programs 2 and 4 were given
        // the recorder, so exactly four events arrive, in this order.
        assertEquals(Arrays.asList("P002", "D002", "P004", "D004"), rec.take(4));
        // The async write returns 2, matching the P and D files that are reported next. take waits
        // up to 10 seconds for each event.
        assertEquals(2, screen.writeProgramAsync(program(5, "E"), rec));
        assertEquals(Arrays.asList("P005", "D005"), rec.take(2));
        assertEquals(2, screen.writeProgramAsyncQuickly(program(6, "F"), rec));
        assertEquals(Arrays.asList("P006", "D006"), rec.take(2));
        // Program files are named P plus a three-digit id and are listed in id order.
        assertEquals(Arrays.asList("P001", "P002", "P003", "P004", "P005", "P006"), screen.readProgramList());

        // Reading program 1 back gives the text and the 64-pixel width that program() wrote.
        ProgramBxFileND read = screen.readProgram(1);
        assertEquals("Hello", read.getAreas().get(0).getText());
        assertEquals(64, read.getAreas().get(0).getWidth());
        File file = temp.newFile();
        // This overload saves the raw P file to disk and reports read P002 to the listener.
        screen.readProgram(2, file.getPath(), rec);
        assertEquals(Arrays.asList("read P002"), rec.take(1));
        // The saved bytes deserialize as file.ProgramFile under Bx6GEnv.DOMAIN, so the file keeps
        // the program id.
        ProgramFile p2 = (ProgramFile) DataExFactory.deserialize(Bx6GEnv.DOMAIN, "file.ProgramFile",
                Files.readAllBytes(file.toPath()));
        assertEquals(2, p2.getProgramId());

        // Lock state is read from the directory listing, through each entry's describe text.
        assertTrue(screen.lockProgram(1, 5).isOK());
        assertTrue(Body.describe(programs().get(0)).endsWith("locked=1}"));
        assertTrue(screen.unlockProgram(1).isOK());
        assertTrue(Body.describe(programs().get(0)).endsWith("locked=0}"));
        // Locking a program that does not exist comes back as a NACK carrying FILE_NOT_FOUND.
        Bx6GScreen.Result<?> missing = screen.lockProgram(9, 5);
        assertTrue(missing.isNACK());
        assertEquals(ErrorType.FILE_NOT_FOUND, missing.getError());

        assertTrue(screen.deleteProgram(1).isOK());
        // Deleting programs also removes their D files, as the DATA listing below shows.
        assertTrue(screen.deletePrograms(2, 3).isOK());
        assertEquals(Arrays.asList("P004", "P005", "P006"), screen.readProgramList());
        assertEquals(Arrays.asList("D004", "D005", "D006"), screen.readFileList(FileType.DATA));
        // a bad name is refused here, before anything is sent
        assertEquals(ErrorType.FILE_NAME, screen.deletePrograms(Arrays.asList("P004", "X01")).getError());
        // Only P names count as programs, so a D file name gets the same FILE_NAME error.
        assertEquals(ErrorType.FILE_NAME, screen.deleteProgram("D004").getError());
        // With no arguments, every program and its data file is deleted.
        assertTrue(screen.deletePrograms().isOK());
        assertTrue(screen.readProgramList().isEmpty());
        assertTrue(screen.readFileList(FileType.DATA).isEmpty());
    }

    @Test
    public void testConfigScanFileAndVoice() throws Exception {
        // ControllerConfigFile has no getters or equals, so it is compared through its describe
        // text.
        ControllerConfigFile config = new ControllerConfigFile((short) 256, (short) 64, (byte) 2, "front");
        assertTrue(screen.writeConfig(new ControllerConfigBxFile(config)));
        assertEquals(config.toString(), screen.readConfig().toString());
        // A seeded Random gives the same 3000 bytes on every run.
        byte[] scan = new byte[3000];
        new Random(1).nextBytes(scan);
        assertTrue(screen.writeScan(new ScanConfigBxFile(scan)));
        assertArrayEquals(scan, screen.readScan());

        byte[] voice = "welcome".getBytes();
        assertTrue(screen.writeVoice(new VoiceBxFile(voice)));
        // The voice file is stored under the name V000.
        assertEquals(Arrays.asList("V000"), screen.readFileList(FileType.VOICE));
        // Four zero bytes do not match the data's CRC, so this write is expected to fail.
        assertFalse(screen.writeFile("F002", FileType.FIRMWARE, voice, new byte[4]));
        Recorder rec = new Recorder();
        // The async write reports F003 to the recorder when it is done, and the listing then shows
        // it as a firmware file.
        screen.writeFileAsync("F003", FileType.FIRMWARE, voice, crc(voice), rec);
        assertEquals(Arrays.asList("F003"), rec.take(1));
        assertEquals(Arrays.asList("F003"), screen.readFileList(FileType.FIRMWARE));
    }

    @Test
    public void testDynamicAreas() {
        // One rule, 0 and 10, is shared by three areas with ids 1 to 3.
        DynamicBxAreaRule rule = new DynamicBxAreaRule(0, 10);
        for (int id = 1; id <= 3; id++) {
            assertTrue(screen.writeDynamic(rule, new DynamicBxArea(id, 0, 0, 32, 16, "n" + id)).isOK());
        }
        // dynamicAreas lists area ids as hex bytes, and the trailing comma marks where the list
        // ends.
        assertShows(screen.checkControllerStatus(), "dynamicAreas=01-02-03,");
        // Deleting areas 1 and 3 leaves only 02.
        assertTrue(screen.deleteDynamic(1, 3).isOK());
        assertShows(screen.checkControllerStatus(), "dynamicAreas=02,");
        assertTrue(screen.deleteAllDynamic().isOK());
        // An empty list prints as nothing between the equals sign and the comma.
        assertShows(screen.checkControllerStatus(), "dynamicAreas=,");
    }

    @Test
    public void testNetworkAndWiFiSettings() throws Exception {
        // The heartbeat reply carries NET-7 as bytes, and the client keeps it as a string.
        assertShows(screen.checkHealth(), ByteUtils.toHexString("NET-7".getBytes()));
        assertEquals("NET-7", screen.getNetId());
        // Takes the udp StaticSetting subclass, which extends the tcp one.
        assertTrue(screen.setIP(new milato.bx06.message.udp.EthernetSetIP.StaticSetting("127.0.0.2",
                "255.255.255.0", "127.0.0.1")).isOK());
        // Setting the IP drops the connection, so a reconnect follows.
        assertFalse(screen.isConnected());
        reconnect();
        // After a static setting the card reports mode 2.
        assertShows(screen.searchNetwork(), "{mode=2,", "ip=127.0.0.2");
        // Server mode takes NET-9 from ServerSetting, and the client reports that net id
        // afterwards.
        assertTrue(screen.switch2ServerMode(new EthernetSetIP.StaticSetting("127.0.0.3", "255.0.0.0", "127.0.0.1"),
                new EthernetSetIP.ServerSetting("127.0.0.1", 9000, "NET-9")).isOK());
        reconnect();
        assertShows(screen.searchNetwork(), "{mode=3,", "ip=127.0.0.3", "serverSetting={mode=1,", "port=9000");
        assertEquals("NET-9", screen.getNetId());
        assertTrue(screen.switch2ClientMode(new EthernetSetIP.StaticSetting("127.0.0.4", "255.0.0.0", "127.0.0.1"))
                .isOK());
        reconnect();
        // Back in client mode, the server setting's mode reads 0.
        assertShows(screen.searchNetwork(), "{mode=2,", "ip=127.0.0.4", "serverSetting={mode=0,");

        // Mode and SSID are checked after restartWiFi. restoreWiFi then resets the mode to 0 and
        // the SSID to empty.
        assertTrue(screen.setWiFiParameter(1, "office", "secret", 3, "127.0.0.5", 5005, true, "255.0.0.0",
                "127.0.0.1").isOK());
        assertTrue(screen.restartWiFi().isOK());
        assertShows(screen.searchNetwork(), "wifiMode=1", "wifiSsid=office");
        assertTrue(screen.restoreWiFi().isOK());
        assertShows(screen.searchNetwork(), "wifiMode=0", "wifiSsid=,");
    }

    @Test
    public void testBarCodeThroughTheController() {
        // Commands can run directly on the controller, without the screen's job methods.
        Bx6GController controller = screen.getController();
        assertTrue(controller.execute(new SetBarCodeCmd("BX-0042".getBytes())).isOK());
        Bx6GResponseCmd<ReturnReadBarCode> read = controller.execute(new ReadBarCodeCmd());
        assertTrue(read.isOK());
        // reply holds the typed ReturnReadBarCode, whose text shows the bar code bytes as hex.
        assertTrue(read.reply.toString().contains(ByteUtils.toHexString("BX-0042".getBytes())));
    }

    @Test
    public void testSilentControllerTimesOut() throws Exception {
        // The socket is never read from or written to, so the connect ping gets no answer and
        // times out.
        try (ServerSocket silent = new ServerSocket(0)) {
            Bx6GScreenClient mute = new Bx6GScreenClient("mute");
            Bx6GScreen.Result<ReturnPingStatus> result = mute.connect("127.0.0.1", silent.getLocalPort());
            assertTrue(result.isTimeout());
            assertEquals(ErrorType.TIMEOUT, result.getError());
            // A timed-out ping leaves the client unconfigured, with controller type Unknown.
            assertFalse(mute.isConfigured());
            assertEquals("Unknown", mute.getControllerType());
            // Disconnects before try-with-resources closes the socket.
            mute.disconnect();
        }
    }

    /**
     * Uses the port the card chose in setUp. Each test that restarts the card calls this before
     * its next job.
     */
    private void reconnect() throws IOException {
        assertTrue(screen.connect("127.0.0.1", port).isOK());
    }

    /**
     * Fails with the whole result text when the job is not OK, then requires each fragment to
     * appear in that text.
     */
    private static void assertShows(Bx6GScreen.Result<?> result, String... parts) {
        assertTrue(result.toString(), result.isOK());
        for (String part : parts) {
            assertTrue(result + " lacks " + part, result.toString().contains(part));
        }
    }

    /**
     * Sizes the program to the connected card's profile and gives it one 64 by 16 area, id 1, at
     * the origin, holding the text.
     */
    private ProgramBxFile program(int id, String text) {
        ProgramBxFile program = new ProgramBxFile(id, screen.getProfile());
        program.addArea(new DynamicBxArea(1, 0, 0, 64, 16, text));
        return program;
    }

    /**
     * Lists up to 10 program files straight from the controller's file reader and can throw
     * Bx6GCommException.
     */
    private List<ReturnDirBlock.FileInfo> programs() throws Bx6GCommException {
        return screen.getController().createFileReader().browse(FileType.PROGRAM, 10);
    }

    /**
     * Packs CRC32's low 32 bits into four little-endian bytes, so a value of 0x11223344 becomes 44
     * 33 22 11.
     */
    private static byte[] crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue()).array();
    }

    /**
     * Keeps what the file listeners are told, in order; a failure is "failed NAME".
     */
    private static class Recorder implements BxFileWriterListener<Bx6GScreen>, BxFileReaderListener<Bx6GScreen> {
        /**
         * A blocking queue lets take wait for callbacks that async jobs deliver later.
         */
        private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

        @Override
        public void writeDone(Bx6GScreen owner, String fileName) {
            events.add(fileName);
        }

        @Override
        public void writeFailed(Bx6GScreen owner, String fileName, Exception ex) {
            events.add("failed " + fileName);
        }

        @Override
        public void readDone(Bx6GScreen owner, String fileName, String filePath) {
            events.add("read " + fileName);
        }

        @Override
        public void readFailed(Bx6GScreen owner, String fileName, Exception ex) {
            events.add("failed " + fileName);
        }

        /**
         * Waits up to 10 seconds for each of count events. A missed event is added as null, so the
         * list comparison fails instead of hanging.
         */
        List<String> take(int count) throws InterruptedException {
            List<String> result = new ArrayList<String>();
            for (int i = 0; i < count; i++) {
                result.add(events.poll(10, TimeUnit.SECONDS));
            }
            return result;
        }
    }
}
