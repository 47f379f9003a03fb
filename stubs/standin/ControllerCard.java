package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import milato.bx06.Bx6GEnv;
import milato.bx06.area.DynamicBxArea;
import milato.bx06.message.Body;
import milato.bx06.message.Bx06Message;
import milato.bx06.message.Response;
import milato.bx06.message.common.ErrorType;
import milato.bx06.message.common.FileType;
import milato.bx06.message.dyn.DeleteDynamicArea;
import milato.bx06.message.dyn.UpdateDynamicArea;
import milato.bx06.message.global.ACK;
import milato.bx06.message.global.NACK;
import milato.bx06.message.led.*;
import milato.bx06.message.ofs.*;
import milato.bx06.message.tcp.EthernetSetIP;
import milato.bx06.message.tcp.ReturnHealth;
import milato.bx06.message.tcp.ReturnNetwork;
import milato.bx06.message.wifi.SetWiFiParameter;

import uia.comm.SocketDataController;
import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;
import uia.utils.ByteUtils;

/**
 * <p>Title: Stand-in for an LED controller card (a device; not its firmware)</p>
 * Run as `listen PORT` (the library connects to it) or `connect HOST PORT NETID` (it connects to a
 * Bx6GServer, sends its heartbeat every second and serves requests on that connection). It keeps
 * its state in memory, answers each request from that state through the project's own message
 * classes and codec, and prints one line per request.
 */
public class ControllerCard {

    private static final String PKG = "milato.bx06.message.";
    private static final String[] REQUESTS = { "led.PingStatus", "led.ReadControllerID", "led.ReadBarCode",
            "led.SetBarCode", "led.ReadControllerWorking", "led.ReadCopyrightInfo", "led.CheckFPGAStatus",
            "led.CheckControllerStatus", "led.CheckCurrentFirmware", "led.FirmwareActivate", "led.GetModbus",
            "led.ModifyBrightness", "led.ProgramLock", "led.QuicklySetAddr", "led.ScreenLock",
            "led.ScreenTimingOnOff", "led.CancelScreenTimingOnOff", "led.SetCleanScreen", "led.SetControllerVolume",
            "led.SetIOPinState", "led.SetSaveProgramSch", "led.SwitchOnOffScreen", "led.SystemClockCorrect",
            "led.SystemReset", "led.EnableInfraredRemote", "ofs.FileDelete", "ofs.GetMemVolume", "ofs.ReadDir",
            "ofs.FileStart", "ofs.FileBlock", "ofs.FileEnd", "ofs.ReadFile", "dyn.UpdateDynamicArea",
            "dyn.DeleteDynamicArea", "tcp.SearchNetwork", "tcp.CheckHealth", "tcp.EthernetSetIP",
            "udp.EthernetSetIP", "wifi.SetWiFiParameter", "wifi.RestartWiFi", "wifi.RestoreWiFi" };
    private static final byte[] TYPE = { 0x51, 0x48 };
    private static final byte[] ID = "CARD0001".getBytes(StandardCharsets.US_ASCII);
    private static final int MEMORY = 4 * 1024 * 1024;

    private final Map<String, String> requestNames = new HashMap<String, String>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<Socket>();
    private final long started = System.currentTimeMillis();
    private ServerSocket serverSocket;
    private int requestCount;

    private String netId;
    private byte[] address;
    private byte[] barCode;
    private byte screenOn;
    private byte screenLocked;
    private byte brightnessMode;
    private byte brightness;
    private byte[] clockLevels;
    private byte volume;
    private byte cleanScreen;
    private byte saveProgramSch;
    private byte irRemote;
    private int timingCount;
    private byte[] ioPins;
    private long clockOffset;
    private String firmware;
    private String firmwareVersion;
    private Map<String, byte[]> files;
    private Set<String> lockedPrograms;
    private Map<Integer, DynamicBxArea> dynamicAreas;
    private byte netMode;
    private EthernetSetIP.StaticSetting staticSetting;
    private EthernetSetIP.ServerSetting serverSetting;
    private byte wifiMode;
    private String wifiSsid;
    private FileStart upload;
    private byte[] uploaded;

    public ControllerCard(String netId) throws Exception {
        Bx6GEnv.initial();
        for (String name : REQUESTS) {
            Object request = Class.forName(PKG + name).getConstructor().newInstance();
            requestNames.put(cmdName(DataExFactory.serialize(Bx6GEnv.DOMAIN, name, request)), name);
        }
        this.netId = netId;
        reset();
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 2 && "listen".equals(args[0])) {
            System.out.println("listening on " + new ControllerCard("CARD0001").listen(Integer.parseInt(args[1])));
        } else if (args.length == 4 && "connect".equals(args[0])) {
            new ControllerCard(args[3]).connect(args[1], Integer.parseInt(args[2]));
        } else {
            System.out.println("usage: listen PORT | connect HOST PORT NETID");
        }
    }

    /**
     * Serves each connection the library opens; returns the port (0 takes a free one).
     */
    public int listen(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                    new Thread(() -> serve(socket, out)).start();
                } catch (IOException ex) {
                    // closed
                }
            }
        }).start();
        return serverSocket.getLocalPort();
    }

    /**
     * Connects to a server, sends its heartbeat every second and serves the requests.
     */
    public void connect(String host, int port) throws IOException {
        Socket socket = new Socket(host, port);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        Thread heartbeat = new Thread(() -> {
            try {
                while (!socket.isClosed()) {
                    write(out, new Bx06Message.Header(new byte[2], address, (byte) 0, (byte) 0, (short) 0),
                            new ReturnHealth(netId.getBytes(StandardCharsets.UTF_8)));
                    Thread.sleep(1000);
                }
            } catch (Exception ex) {
                // connection closed
            }
        });
        heartbeat.setDaemon(true);
        heartbeat.start();
        new Thread(() -> serve(socket, out)).start();
    }

    public void close() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    private void serve(Socket socket, DataOutputStream out) {
        sockets.add(socket);
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                Bx06Message frame = (Bx06Message) DataExFactory.deserialize(Bx6GEnv.DOMAIN, "Bx06Message",
                        SocketDataController.readFrame(in));
                String name = requestNames.get(cmdName(frame.getBody()));
                Response reply = nack(ErrorType.UNSUPPORTED);
                if (name != null) {
                    Body request = (Body) DataExFactory.deserialize(Bx6GEnv.DOMAIN, name, frame.getBody());
                    System.out.println(name + " " + Body.describe(request));
                    reply = handle(name, request);
                }
                write(out, frame.getHeader().reply(), reply);
            }
        } catch (IOException | BlockCodecException ex) {
            sockets.remove(socket);
        }
    }

    private static String cmdName(byte[] body) {
        return ByteUtils.toHexString(ByteUtils.copy(body, 0, 2));
    }

    private static void write(DataOutputStream out, Bx06Message.Header header, Response reply)
            throws IOException, BlockCodecException {
        String name = reply.getClass().getName().substring(PKG.length());
        byte[] body = DataExFactory.serialize(Bx6GEnv.DOMAIN, name, reply);
        SocketDataController.writeFrame(out,
                DataExFactory.serialize(Bx6GEnv.DOMAIN, "Bx06Message", new Bx06Message(header, body)));
    }

    private static NACK nack(ErrorType error) {
        NACK nack = new NACK();
        nack.setError(error);
        return nack;
    }

    private void reset() {
        address = new byte[] { 0x00, 0x01 };
        barCode = new byte[0];
        screenOn = 1;
        screenLocked = 0;
        brightnessMode = 0;
        brightness = 16;
        clockLevels = new byte[24];
        volume = 8;
        cleanScreen = 0;
        saveProgramSch = 0;
        irRemote = 0;
        timingCount = 0;
        ioPins = new byte[8];
        clockOffset = 0;
        firmware = "F000";
        firmwareVersion = "1.0";
        files = new TreeMap<String, byte[]>();
        lockedPrograms = new TreeSet<String>();
        dynamicAreas = new TreeMap<Integer, DynamicBxArea>();
        netMode = 0;
        staticSetting = new EthernetSetIP.StaticSetting("127.0.0.1", "255.0.0.0", "127.0.0.1");
        serverSetting = new EthernetSetIP.ServerSetting();
        wifiMode = 0;
        wifiSsid = "";
    }

    private synchronized Response handle(String name, Body request) {
        requestCount++;
        switch (name) {
        case "led.PingStatus":
            return new ReturnPingStatus(TYPE, address, (short) 128, (short) 32);
        case "led.ReadControllerID":
            return new ReturnControllerID(ID);
        case "led.ReadBarCode":
            return new ReturnReadBarCode(barCode);
        case "led.SetBarCode":
            barCode = ((SetBarCode) request).getBarCode();
            break;
        case "led.ReadControllerWorking":
            return new ReturnControllerWorking((int) ((System.currentTimeMillis() - started) / 1000), requestCount);
        case "led.ReadCopyrightInfo":
            return new ReturnCopyrightInfo("controller card stand-in " + ByteUtils.toHexString(TYPE));
        case "led.CheckFPGAStatus":
            return new ReturnFPGAStatus(screenOn, firmwareVersion);
        case "led.CheckControllerStatus":
            return status();
        case "led.CheckCurrentFirmware":
            String asked = ((CheckCurrentFirmware) request).getFirmwareName();
            if (asked.equals(firmware)) {
                return new ReturnCurrentFirmwareStatus(firmware, firmwareVersion);
            }
            if (!files.containsKey(asked)) {
                return nack(ErrorType.FILE_NOT_FOUND);
            }
            return new ReturnCurrentFirmwareStatus(asked, Long.toHexString(crc(files.get(asked))));
        case "led.FirmwareActivate":
            String fw = ((FirmwareActivate) request).getFirmwareName();
            if (!files.containsKey(fw)) {
                return nack(ErrorType.FILE_NOT_FOUND);
            }
            firmware = fw;
            firmwareVersion = Long.toHexString(crc(files.get(fw)));
            break;
        case "led.GetModbus":
            return new ReturnModbus(address[1], 9600);
        case "led.ModifyBrightness":
            ModifyBrightness mb = (ModifyBrightness) request;
            byte level = mb.getMode() == 0 ? mb.getLevel() : mb.getMode() == 1 ? 0 : mb.getMaxLevel();
            if (level < 0 || mb.getMinLevel() > mb.getMaxLevel()) {
                return nack(ErrorType.PARAMETER);
            }
            brightnessMode = mb.getMode();
            brightness = level;
            clockLevels = mb.getClockLevels();
            break;
        case "led.ProgramLock":
            ProgramLock pl = (ProgramLock) request;
            if (!files.containsKey(pl.getProgramName())) {
                return nack(ErrorType.FILE_NOT_FOUND);
            }
            if (pl.getLock() != 0) {
                lockedPrograms.add(pl.getProgramName());
            } else {
                lockedPrograms.remove(pl.getProgramName());
            }
            break;
        case "led.QuicklySetAddr":
            address = ((QuicklySetAddr) request).getAddress();
            break;
        case "led.ScreenLock":
            screenLocked = ((ScreenLock) request).getLock();
            break;
        case "led.ScreenTimingOnOff":
            List<ScreenTimingOnOff.Timing> timings = ((ScreenTimingOnOff) request).getTimings();
            for (ScreenTimingOnOff.Timing t : timings) {
                if (t.getOnHour() > 23 || t.getOffHour() > 23 || t.getOnMinute() > 59 || t.getOffMinute() > 59) {
                    return nack(ErrorType.PARAMETER);
                }
            }
            timingCount = timings.size();
            break;
        case "led.CancelScreenTimingOnOff":
            timingCount = 0;
            break;
        case "led.SetCleanScreen":
            cleanScreen = ((SetCleanScreen) request).getCleanMode();
            break;
        case "led.SetControllerVolume":
            volume = ((SetControllerVolume) request).getVolume();
            break;
        case "led.SetIOPinState":
            SetIOPinState io = (SetIOPinState) request;
            if (io.getChannel() < 0 || io.getChannel() >= ioPins.length) {
                return nack(ErrorType.PARAMETER);
            }
            ioPins[io.getChannel()] = io.getState();
            break;
        case "led.SetSaveProgramSch":
            saveProgramSch = ((SetSaveProgramSch) request).getSaveFlag();
            break;
        case "led.SwitchOnOffScreen":
            screenOn = ((SwitchOnOffScreen) request).getOn();
            break;
        case "led.SystemClockCorrect":
            SystemClockCorrect sc = (SystemClockCorrect) request;
            Calendar cal = Calendar.getInstance();
            cal.set(sc.getYear(), sc.getMonth() - 1, sc.getDay(), sc.getHour(), sc.getMinute(), sc.getSecond());
            clockOffset = cal.getTimeInMillis() - System.currentTimeMillis();
            break;
        case "led.SystemReset":
            reset();
            break;
        case "led.EnableInfraredRemote":
            irRemote = 1;
            break;
        case "ofs.FileDelete":
            return delete(((FileDelete) request).getFileNames());
        case "ofs.GetMemVolume":
            int used = 0;
            for (byte[] data : files.values()) {
                used += data.length;
            }
            return new ReturnMemVolume(MEMORY, used, (short) files.size());
        case "ofs.ReadDir":
            ReadDir rd = (ReadDir) request;
            List<ReturnDirBlock.FileInfo> infos = new ArrayList<ReturnDirBlock.FileInfo>();
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                if (e.getKey().charAt(0) == rd.getFileType() && infos.size() < rd.getMaxCount()) {
                    infos.add(new ReturnDirBlock.FileInfo(e.getKey(), e.getValue().length,
                            (byte) (lockedPrograms.contains(e.getKey()) ? 1 : 0)));
                }
            }
            return new ReturnDirBlock(infos);
        case "ofs.FileStart":
            FileStart fs = (FileStart) request;
            if (!validName(fs.getFileName(), fs.getFileType()) || fs.getFileSize() < 0 || fs.getFileSize() > MEMORY) {
                return nack(ErrorType.FILE_NAME);
            }
            upload = fs;
            uploaded = new byte[0];
            break;
        case "ofs.FileBlock":
            FileBlock fb = (FileBlock) request;
            if (upload == null || fb.getOffset() != uploaded.length
                    || uploaded.length + fb.getData().length > upload.getFileSize()) {
                return nack(ErrorType.PARAMETER);
            }
            uploaded = Arrays.copyOf(uploaded, uploaded.length + fb.getData().length);
            System.arraycopy(fb.getData(), 0, uploaded, fb.getOffset(), fb.getData().length);
            break;
        case "ofs.FileEnd":
            return endUpload(((FileEnd) request).getFileName());
        case "ofs.ReadFile":
            ReadFile rf = (ReadFile) request;
            byte[] content = files.get(rf.getFileName());
            if (content == null) {
                return nack(ErrorType.FILE_NOT_FOUND);
            }
            int from = Math.min(Math.max(rf.getOffset(), 0), content.length);
            int to = Math.min(from + rf.getLength(), content.length);
            return new ReturnFileBlock(content.length, Arrays.copyOfRange(content, from, to));
        case "dyn.UpdateDynamicArea":
            for (UpdateDynamicArea.Item item : ((UpdateDynamicArea) request).getItems()) {
                dynamicAreas.put(item.getArea().getId(), item.getArea());
            }
            break;
        case "dyn.DeleteDynamicArea":
            DeleteDynamicArea dd = (DeleteDynamicArea) request;
            if (dd.getAll() != 0) {
                dynamicAreas.clear();
            }
            for (byte id : dd.getAreaIds()) {
                dynamicAreas.remove((int) id);
            }
            break;
        case "tcp.SearchNetwork":
            return new ReturnNetwork(netMode, staticSetting, serverSetting, wifiMode, wifiSsid);
        case "tcp.CheckHealth":
            return new ReturnHealth(netId.getBytes(StandardCharsets.UTF_8));
        case "tcp.EthernetSetIP":
        case "udp.EthernetSetIP":
            EthernetSetIP ip = (EthernetSetIP) request;
            netMode = ip.getMode();
            staticSetting = ip.getStaticSetting();
            serverSetting = ip.getServerSetting();
            if (serverSetting.getNetId() != null && !serverSetting.getNetId().isEmpty()) {
                netId = serverSetting.getNetId();
            }
            break;
        case "wifi.SetWiFiParameter":
            SetWiFiParameter wifi = (SetWiFiParameter) request;
            wifiMode = wifi.getWifiMode();
            wifiSsid = wifi.getSsid();
            break;
        case "wifi.RestoreWiFi":
            wifiMode = 0;
            wifiSsid = "";
            break;
        default:
            // wifi.RestartWiFi: nothing kept changes
            break;
        }
        return new ACK();
    }

    private ReturnControllerStatus status() {
        byte[] areas = new byte[dynamicAreas.size()];
        int i = 0;
        for (Integer id : dynamicAreas.keySet()) {
            areas[i++] = id.byteValue();
        }
        byte level = brightnessMode == 1 ? clockLevels[Calendar.getInstance().get(Calendar.HOUR_OF_DAY)] : brightness;
        String clock = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + clockOffset);
        return new ReturnControllerStatus(screenOn, screenLocked, brightnessMode, level, volume, cleanScreen,
                saveProgramSch, irRemote, (byte) timingCount, ioPins, areas, clock);
    }

    /**
     * No names deletes every program and its data; a missing name deletes nothing.
     */
    private Response delete(List<String> names) {
        if (names.isEmpty()) {
            files.keySet().removeIf(n -> n.charAt(0) == FileType.PROGRAM.value || n.charAt(0) == FileType.DATA.value);
            lockedPrograms.clear();
            return new ACK();
        }
        if (!files.keySet().containsAll(names)) {
            return nack(ErrorType.FILE_NOT_FOUND);
        }
        files.keySet().removeAll(names);
        lockedPrograms.removeAll(names);
        return new ACK();
    }

    private Response endUpload(String name) {
        FileStart fs = upload;
        upload = null;
        if (fs == null || !fs.getFileName().equals(name) || uploaded.length != fs.getFileSize()) {
            return nack(ErrorType.PARAMETER);
        }
        byte[] crc = fs.getCrc();
        if (crc.length == 4 && (littleEndian(crc) != crc(uploaded))) {
            return nack(ErrorType.FILE_CRC);
        }
        files.put(name, uploaded);
        return new ACK();
    }

    private static boolean validName(String name, byte type) {
        for (FileType t : FileType.values()) {
            if (t.value == type) {
                return t.validate(name);
            }
        }
        return false;
    }

    private static long littleEndian(byte[] crc) {
        return (crc[0] & 0xFFL) | (crc[1] & 0xFFL) << 8 | (crc[2] & 0xFFL) << 16 | (crc[3] & 0xFFL) << 24;
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
