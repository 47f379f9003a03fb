/*
 * Exposes one LED screen as a set of blocking operations on a Bx6GController that is assigned
 * later through setController. Most operations build a command object, pass it to
 * controller.execute or controller.ping, and wrap the returned command in a Result that holds
 * either the reply or a NACK. File operations instead get a BxFileReader or BxFileWriter from the
 * controller, used either synchronously or asynchronously with listeners. The controller field is
 * the only shared state, and nearly every method dereferences it, so setController must run before
 * anything except isConfigured and disconnect. The synchronized methods run one at a time per
 * screen instance.
 */
package milato.bx06;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import milato.bx06.area.DynamicBxArea;
import milato.bx06.cmd.dyn.DeleteDynamicAreaCmd;
import milato.bx06.cmd.dyn.DynamicBxAreaRule;
import milato.bx06.cmd.dyn.UpdateDynamicAreaCmd;
import milato.bx06.cmd.led.CancelScreenTimingOnOffCmd;
import milato.bx06.cmd.led.CheckControllerStatusCmd;
import milato.bx06.cmd.led.CheckCurrentFirmwareCmd;
import milato.bx06.cmd.led.CheckFPGAStatusCmd;
import milato.bx06.cmd.led.EnableInfraredRemoteCmd;
import milato.bx06.cmd.led.FirmwareActivateCmd;
import milato.bx06.cmd.led.GetModbusCmd;
import milato.bx06.cmd.led.ModifyBrightnessCmd;
import milato.bx06.cmd.led.ProgramLockCmd;
import milato.bx06.cmd.led.QuicklySetAddrCmd;
import milato.bx06.cmd.led.ReadControllerIDCmd;
import milato.bx06.cmd.led.ReadControllerWorkingCmd;
import milato.bx06.cmd.led.ReadCopyrightInfoCmd;
import milato.bx06.cmd.led.ScreenLockCmd;
import milato.bx06.cmd.led.ScreenTimingOnOffCmd;
import milato.bx06.cmd.led.SetCleanScreenCmd;
import milato.bx06.cmd.led.SetControllerVolumeCmd;
import milato.bx06.cmd.led.SetIOPinStateCmd;
import milato.bx06.cmd.led.SetSaveProgramSchCmd;
import milato.bx06.cmd.led.SwitchOnOffScreenCmd;
import milato.bx06.cmd.led.SystemClockCorrectCmd;
import milato.bx06.cmd.led.SystemResetCmd;
import milato.bx06.cmd.ofs.FileDeleteCmd;
import milato.bx06.cmd.ofs.GetMemVolumeCmd;
import milato.bx06.cmd.tcp.CheckHealthCmd;
import milato.bx06.cmd.tcp.SearchNetworkCmd;
import milato.bx06.cmd.udp.SetupAddressCmd;
import milato.bx06.cmd.wifi.RestartWiFiCmd;
import milato.bx06.cmd.wifi.RestoreWiFiCmd;
import milato.bx06.cmd.wifi.SetWiFiParameterCmd;
import milato.bx06.file.BxFileReader;
import milato.bx06.file.BxFileReaderListener;
import milato.bx06.file.BxFileWriter;
import milato.bx06.file.BxFileWriterListener;
import milato.bx06.file.ControllerConfigBxFile;
import milato.bx06.file.ProgramBxFile;
import milato.bx06.file.ScanConfigBxFile;
import milato.bx06.file.VoiceBxFile;
import milato.bx06.file.nd.ProgramBxFileND;
import milato.bx06.message.Response;
import milato.bx06.message.common.ErrorType;
import milato.bx06.message.common.FileType;
import milato.bx06.message.common.PhyType;
import milato.bx06.message.file.ControllerConfigFile;
import milato.bx06.message.file.ProgramFile;
import milato.bx06.message.global.ACK;
import milato.bx06.message.global.NACK;
import milato.bx06.message.led.ReturnControllerID;
import milato.bx06.message.led.ReturnControllerStatus;
import milato.bx06.message.led.ReturnControllerWorking;
import milato.bx06.message.led.ReturnCopyrightInfo;
import milato.bx06.message.led.ReturnCurrentFirmwareStatus;
import milato.bx06.message.led.ReturnFPGAStatus;
import milato.bx06.message.led.ReturnModbus;
import milato.bx06.message.led.ReturnPingStatus;
import milato.bx06.message.ofs.ReturnDirBlock;
import milato.bx06.message.ofs.ReturnMemVolume;
import milato.bx06.message.tcp.ReturnHealth;
import milato.bx06.message.tcp.ReturnNetwork;
import milato.bx06.message.udp.EthernetSetIP;

import uia.message.codec.BlockCodecException;
import uia.utils.ByteUtils;

/**
 * Subclasses only have to supply getNetId. Every other operation is implemented here on top of the
 * controller.
 */
public abstract class Bx6GScreen {

    /**
     * Carries the outcome of one controller exchange in one of three states: NACK present, reply
     * present with no NACK, or both null, which is read as a timeout.
     */
    public class Result<T extends Response> {
        /**
         * Holds the controller's response when the command was answered. It is null on a NACK or a
         * timeout.
         */
        public final T reply;
        /**
         * Non-null whenever the controller or this class refused the exchange. The two
         * constructors without a command always fill it.
         */
        public final NACK nack;

        /**
         * Builds a CONN_BROKEN failure with no reply, for cases where the exchange could not take
         * place at all.
         */
        Result() {
            this.reply = null;
            this.nack = new NACK();
            this.nack.setError(ErrorType.CONN_BROKEN);
            // Gives the status two zero bytes, so readers of a locally built NACK never see a null
            // status.
            this.nack.setStatus(new byte[2]);
        }

        /**
         * Used for failures found before anything is sent, such as deleteProgram returning
         * FILE_NAME for a bad name.
         */
        Result(ErrorType error) {
            this.reply = null;
            this.nack = new NACK();
            this.nack.setError(error);
            this.nack.setStatus(new byte[2]);
        }

        /**
         * Copies the reply and NACK fields straight from the executed command. Both being null
         * later shows up as isTimeout() returning true.
         */
        Result(Bx6GResponseCmd<T> cmd) {
            this.reply = cmd.reply;
            this.nack = cmd.nack;
        }

        /**
         * Checks the cases in a fixed order: timeout first, then NACK, then the reply's own error
         * code. A reply with an error code other than NO is therefore reported through the last
         * branch.
         */
        public ErrorType getError() {
            if (isTimeout()) {
                return ErrorType.TIMEOUT;
            }

            if (isNACK()) {
                return nack.getError();
            }

            // Reaching this line means there is no NACK and the result is not a timeout, so reply
            // is non-null here.
            return reply.getError();
        }

        /**
         * All three conditions must hold: no NACK, a reply present, and a reply error of exactly
         * ErrorType.NO.
         */
        public boolean isOK() {
            if (nack != null) {
                return false;
            }

            if (reply == null) {
                return false;
            }

            if (reply.getError() != ErrorType.NO) {
                return false;
            }

            return true;
        }

        public boolean isNACK() {
            if (nack != null) {
                return true;
            }

            return false;
        }

        /**
         * Timeout is inferred, not signalled. It means neither a NACK nor a reply was set on the
         * command.
         */
        public boolean isTimeout() {
            if (!isNACK() && reply == null) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // Prefers the NACK text, then the reply text, and falls back to a fixed timeout
            // message when both are null.
            return nack != null ? nack.toString()// Error Type
                    : reply != null ? reply.toString() // Reply Content
                            : "通讯逾时";
        }
    }

    /**
     * Display label only. It can be changed at any time and only shows up in toString.
     */
    private String aliasName;
    /**
     * Stays null until setController is called. Methods that use it without checking throw
     * NullPointerException before then.
     */
    private Bx6GController controller;
    /**
     * Fixed at construction and never changed afterwards.
     */
    private final String id;

    /**
     * Refuses to build a screen until the Bx6GEnv environment reports it is loaded.
     */
    protected Bx6GScreen(String aliasName) {
        if (!Bx6GEnv.isLoaded()) {
            throw new RuntimeException("Call Bx6GEnv.initial() first");
        }

        this.aliasName = aliasName;
        // The id is the construction time in milliseconds, turned into a decimal string.
        this.id = "" + System.currentTimeMillis();
    }

    /**
     * Reports false instead of throwing when no controller has been assigned yet.
     */
    public boolean isConfigured() {
        return controller != null ? controller.isConfigured() : false;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Needs a controller. checkHealth relies on this call to pick its behaviour.
     */
    public Bx6GController.RunMode getRunMode() {
        return controller.getRunMode();
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    abstract public String getNetId();

    /**
     * Goes through getController() rather than the field, but there is still no null check.
     */
    public boolean isConnected() {
        return getController().isConnected();
    }

    public String getControllerAddress() {
        // Formats the raw address bytes as hex pairs joined by "-".
        return ByteUtils.toHexString(controller.getControllerAddress(),
                "-");
    }

    public Result<ACK> writeControllerAddress(byte[] addr) {
        // Sends the address bytes unchanged in a QuicklySetAddrCmd. The length is not checked
        // here.
        return new Result<>(controller
                .execute(new QuicklySetAddrCmd(addr)));
    }

    public String getControllerType() {
        // Returns "Unknown" when the controller has no series set. Otherwise returns the series
        // name.
        return controller.getSeries() == null
                ? "Unknown"
                : controller.getSeries().getName();
    }

    /**
     * Safe to call before setController, because it returns quietly when there is no controller.
     */
    public void disconnect() {
        if (controller != null) {
            controller.disconnect();
        }
    }

    public void changeOutputBuffer(int bufferSize) {
        controller.changeOutputBuffer(bufferSize);
    }

    public Bx6GScreenProfile getProfile() {
        return controller.getScreenProfile();
    }

    /**
     * Uses the controller's own ping call instead of execute. The write methods below use the same
     * call to confirm the link.
     */
    public Result<ReturnPingStatus> ping() {
        return new Result<>(controller.ping());
    }

    public Result<ReturnMemVolume> checkMemVolumes() {
        return new Result<>(controller.execute(
                new GetMemVolumeCmd()));
    }

    /*
     * ProgramLockCmd
     */
    public Result<ACK> lockProgram(int id, int lockDuration) {
        // Builds the program file name from the numeric id with FileType.PROGRAM.create and
        // delegates to the String overload.
        return lockProgram(FileType.PROGRAM.create(id), lockDuration);
    }

    public Result<ACK> lockProgram(int id, int lockDuration, byte nonVolatile) {
        return lockProgram(FileType.PROGRAM.create(id), lockDuration, nonVolatile);
    }

    public Result<ACK> lockProgram(String programName, int lockDuration) {
        // The duration is multiplied by 100 before it goes into the command. For example,
        // lockDuration 5 is sent as 500.
        return new Result<>(controller
                .execute(new ProgramLockCmd(programName, true, lockDuration * 100)));
    }

    public Result<ACK> lockProgram(String programName, int lockDuration, byte nonVolatile) {
        return new Result<>(controller
                .execute(new ProgramLockCmd(programName, true, lockDuration * 100, nonVolatile)));
    }

    public Result<ACK> unlockProgram(int id) {
        return unlockProgram(FileType.PROGRAM.create(id));
    }

    public Result<ACK> unlockProgram(String programName) {
        // Sends the same ProgramLockCmd with the lock flag false and a fixed duration value of
        // 100.
        return new Result<>(controller
                .execute(new ProgramLockCmd(programName, false, 100)));
    }

    /*
     * ScreenLockCmd
     */
    public Result<ACK> lock() {
        // Screen-wide lock, unlike lockProgram, which targets a single program file.
        return new Result<>(controller.execute(new ScreenLockCmd(true)));
    }

    public Result<ACK> unlock() {
        return new Result<>(controller.execute(new ScreenLockCmd(false)));
    }

    /*
     * SystemResetCmd
     */
    public Result<ACK> reset2Factory() {
        // Uses the two-argument execute with false, as activateFirmware does, unlike the other
        // commands here, which use the one-argument form.
        return new Result<>(controller.execute(new SystemResetCmd(), false));
    }

    /*
     * ReadControllerIDCmd
     */
    public Result<ReturnControllerID> readControllerId() {
        return new Result<>(controller.execute(new ReadControllerIDCmd()));
    }

    /*
     * ReadControllerWorkingCmd
     */
    public Result<ReturnControllerWorking> readControllerWorking() {
        return new Result<>(controller
                .execute(new ReadControllerWorkingCmd()));
    }

    /*
     * ReadCopyrightInfoCmd
     */
    public Result<ReturnCopyrightInfo> readCopyrightInfo() {
        return new Result<>(controller.execute(new ReadCopyrightInfoCmd()));
    }

    /*
     * CheckFPGAStatusCmd
     */
    public Result<ReturnFPGAStatus> checkFPGAStatus() {
        return new Result<>(controller.execute(new CheckFPGAStatusCmd()));
    }

    /*
     * ModifyBrightnessCmd
     */
    public Result<ACK> manualBrightness(byte level) {
        // The mode has to be given to the constructor, and the matching setup call then fills that
        // mode's parameters.
        ModifyBrightnessCmd cmd = new ModifyBrightnessCmd(ModifyBrightnessCmd.ModeType.MANUAL);
        cmd.setupManualBrightness(level);
        return new Result<>(controller.execute(cmd));
    }

    public Result<ACK> clockBrightness(Bx6GBrightnessClockEnv env) {
        ModifyBrightnessCmd cmd = new ModifyBrightnessCmd(ModifyBrightnessCmd.ModeType.CLOCK);
        cmd.setupClockBrightnessEnv(env);
        return new Result<>(controller.execute(cmd));
    }

    /**
     * SENSOR_AUTO needs no setup call. The overload that takes an env switches to SENSOR_WITH_ENV
     * and applies the env.
     */
    public Result<ACK> sensorBrightness() {
        ModifyBrightnessCmd cmd = new ModifyBrightnessCmd(ModifyBrightnessCmd.ModeType.SENSOR_AUTO);
        return new Result<>(controller.execute(cmd));
    }

    public Result<ACK> sensorBrightness(Bx6GBrightnessSensorEnv env) {
        ModifyBrightnessCmd cmd = new ModifyBrightnessCmd(ModifyBrightnessCmd.ModeType.SENSOR_WITH_ENV);
        cmd.setupSensorBrightnessEnv(env);
        return new Result<>(controller.execute(cmd));
    }

    /*
     * CheckControllerStatusCmd
     */
    public Result<ReturnControllerStatus> checkControllerStatus() {
        return new Result<>(controller.execute(new CheckControllerStatusCmd()));
    }

    /*
     * CheckCurrentFirmwareCmd
     */
    public Result<ReturnCurrentFirmwareStatus> checkFirmware() {
        // Without an argument, the query uses the fixed firmware name "F000".
        return checkFirmware("F000");
    }

    public Result<ReturnCurrentFirmwareStatus> checkFirmware(String firmwareName) {
        return new Result<>(controller
                .execute(new CheckCurrentFirmwareCmd(firmwareName)));
    }

    /*
     * FirmwareActivateCmd
     */
    public Result<ACK> activateFirmware(String firmwareName) {
        // The command goes through the same two-argument execute with false that reset2Factory
        // uses.
        return new Result<>(controller
                .execute(new FirmwareActivateCmd(firmwareName), false));
    }

    /*
     * SetCleanScreenCmd
     */
    public Result<ACK> setupCleanScreen(boolean cleanMode) {
        return new Result<>(controller
                .execute(new SetCleanScreenCmd(cleanMode)));
    }

    /*
     * SetSaveProgramSchCmd
     */
    public Result<ACK> setupSaveProgramSch(boolean saveFlag) {
        return new Result<>(controller
                .execute(new SetSaveProgramSchCmd(saveFlag)));
    }

    /*
     * EnableInfraredRemoteCmd
     */
    public Result<ACK> enableIrRemote() {
        return new Result<>(controller
                .execute(new EnableInfraredRemoteCmd()));
    }

    /*
     * GetModbusCmd
     */
    public Result<ReturnModbus> readModbusInfo() {
        return new Result<>(controller.execute(new GetModbusCmd()));
    }

    /*
     * ScreenTimingOnOffCmd
     */
    public ScreenTimingOnOffCmd createTimingOnOff() {
        // Returns a fresh command for the caller to fill in. The filled command is then passed to
        // setupTimingOnOff, which executes it unchanged.
        return new ScreenTimingOnOffCmd();
    }

    public Result<ACK> setupTimingOnOff(ScreenTimingOnOffCmd env) {
        return new Result<>(controller.execute(env));
    }

    /*
     * CancelScreenTimingOnOffCmd
     */
    public Result<ACK> cancelTimingOnOff() {
        return new Result<>(controller
                .execute(new CancelScreenTimingOnOffCmd()));
    }

    /*
     * SystemClockCorrectCmd
     */
    public Result<ACK> syncTime() {
        // The no-argument form leaves the time choice to SystemClockCorrectCmd. The Date overload
        // passes an explicit time.
        return new Result<>(controller
                .execute(new SystemClockCorrectCmd()));
    }

    public Result<ACK> syncTime(Date time) {
        return new Result<>(controller
                .execute(new SystemClockCorrectCmd(time)));
    }

    /*
     * SetControllerVolumeCmd
     */
    public Result<ACK> setVolume(int nonVolatile, int volume) {
        // Both ints are narrowed to byte, so values above 127 wrap. For example, 200 is sent as
        // -56.
        return new Result<>(controller
                .execute(new SetControllerVolumeCmd((byte) nonVolatile, (byte) volume)));
    }

    /*
     * SetWiFiParameterCmd
     */
    public Result<ACK> setWiFiParameter(int wifiMode, String ssid,
            String pwd, int encryptType,
            String ip, int port,
            Boolean isDHCP, String mask,
            String gateway) {
        // Passes every argument to the command unchanged. This method does not validate or default
        // any of them.
        SetWiFiParameterCmd cmd = new SetWiFiParameterCmd(wifiMode, ssid, pwd,
                encryptType,
                ip, port,
                isDHCP, mask, gateway);

        return new Result<>(controller.execute(cmd));
    }

    /*
     * RestartWiFiCmd
     */
    public Result<ACK> restartWiFi() {
        return new Result<>(controller
                .execute(new RestartWiFiCmd()));
    }

    /*
     * RestoreWiFiCmd
     */
    public Result<ACK> restoreWiFi() {
        return new Result<>(controller
                .execute(new RestoreWiFiCmd()));
    }

    /*
     * Program File R/W
     */
    public List<String> readProgramList()
            throws Bx6GCommException {
        // Lists only files of type PROGRAM, by delegating to readFileList.
        return readFileList(FileType.PROGRAM);
    }

    public List<String> readFileList(FileType fileType)
            throws Bx6GCommException {

        // A new reader is created for each call, so no browse state is kept between listings.
        BxFileReader<Bx6GController> reader = controller
                .createFileReader();

        // Browses the given file type with a fixed argument of 100 and keeps only each entry's
        // file name, in the order the reader returns them.
        List<ReturnDirBlock.FileInfo> fis = reader.browse(
                fileType, 100);

        List<String> names = new ArrayList<>();
        for (ReturnDirBlock.FileInfo fi : fis) {
            names.add(fi.getFileName());
        }
        return names;
    }

    public ControllerConfigFile readConfig()
            throws Bx6GException {

        BxFileReader<Bx6GController> reader = controller
                .createFileReader();
        // Reads the controller configuration stored under the fixed name "C000".
        return reader.readConfig("C000");
    }

    public byte[] readScan()
            throws Bx6GException {
        BxFileReader<Bx6GController> reader = controller
                .createFileReader();
        // Returns the raw bytes read from the fixed scan file name "S000".
        return reader.readScan("S000");
    }

    public ProgramBxFileND readProgram(int id)
            throws Bx6GException,
            BlockCodecException {
        return readProgram(FileType.PROGRAM.create(id));
    }

    public ProgramBxFileND readProgram(String programName)
            throws Bx6GException,
            BlockCodecException {
        BxFileReader<Bx6GController> reader = controller
                .createFileReader();
        // Reads synchronously, then wraps the file with the current screen profile. getProfile()
        // needs the controller, like every other call here.
        ProgramFile pf = reader.readProgram(programName);
        return new ProgramBxFileND(pf, getProfile());
    }

    public void readProgram(int id, String filePath, BxFileReaderListener<Bx6GScreen> listener) {
        readProgram(FileType.PROGRAM.create(id), filePath, listener);
    }

    public void readProgram(String programName, String filePath, BxFileReaderListener<Bx6GScreen> listener) {
        // This reader is bound to this screen. The listener is registered before the read starts,
        // so callbacks from the read reach it.
        BxFileReader<Bx6GScreen> reader = controller
                .createFileReader(this);
        reader.addListener(listener);
        reader.readProgramAsync(programName, filePath);
    }

    /*
     * 写文件相关指令
     */
    public synchronized boolean writeConfig(ControllerConfigBxFile ccf) throws Bx6GException {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        writer.writeConfig(ccf);
        // The writer's own outcome is not returned. The method writes, then reports only whether a
        // ping right after the write succeeds.
        return controller.ping().isOK();
    }

    public synchronized boolean writeScan(ScanConfigBxFile scf) throws Bx6GException {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        writer.writeScan(scf);
        // Same pattern as writeConfig: the return value is the ping result after the scan file is
        // written.
        return controller.ping().isOK();
    }

    public synchronized boolean writeFile(String fileName, FileType fileType, byte[] fileBuffer,
            byte[] crc) throws Bx6GException {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        // Unlike writeConfig and writeScan, this returns the writer's own result and sends no ping
        // afterwards.
        return writer.writeFile(fileName, fileType, fileBuffer, crc);
    }

    public void writeFileAsync(String fileName, FileType fileType, byte[] fileBuffer, byte[] crc,
            BxFileWriterListener<Bx6GScreen> listener) {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        // The listener is optional, and a null listener is skipped instead of being registered.
        // The same check appears in every write method that takes a listener.
        if (listener != null) {
            writer.addListener(listener);
        }
        writer.writeFileAsync(fileName, fileType, fileBuffer, crc);
    }

    public synchronized boolean writeVoice(VoiceBxFile vf)
            throws Bx6GException {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        return writer.writeVoice(vf);
    }

    public synchronized boolean writeProgram(ProgramBxFile pf)
            throws Bx6GException {
        // Each single-program overload wraps its file in a one-element list and reuses the
        // list-based method, so a single program and a batch take the same path.
        List<ProgramBxFile> pfs = new ArrayList<>();
        pfs.add(pf);
        return writePrograms(pfs);
    }

    public synchronized boolean writeProgram(ProgramBxFile pf,
            BxFileWriterListener<Bx6GScreen> listener)
            throws Bx6GException {
        List<ProgramBxFile> pfs = new ArrayList<>();
        pfs.add(pf);
        return writePrograms(pfs, listener);
    }

    public synchronized boolean writeProgramQuickly(
            ProgramBxFile pf)
            throws Bx6GException {
        List<ProgramBxFile> pfs = new ArrayList<>();
        pfs.add(pf);
        return writeProgramsQuickly(pfs);
    }

    public synchronized boolean writeProgramQuickly(
            ProgramBxFile pf,
            BxFileWriterListener<Bx6GScreen> listener)
            throws Bx6GException {
        List<ProgramBxFile> pfs = new ArrayList<>();
        pfs.add(pf);
        return writeProgramsQuickly(pfs, listener);
    }

    public synchronized boolean writePrograms(
            List<ProgramBxFile> pfs)
            throws Bx6GException {
        // Gets a new writer for each call. Because the method is synchronized, two blocking writes
        // on the same screen never overlap.
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        return writer.writePrograms(pfs);
    }

    public synchronized boolean writePrograms(
            List<ProgramBxFile> pfs,
            BxFileWriterListener<Bx6GScreen> listener)
            throws Bx6GException {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        if (listener != null) {
            writer.addListener(listener);
        }

        return writer.writePrograms(pfs);
    }

    public synchronized boolean writeProgramsQuickly(
            List<ProgramBxFile> pfs)
            throws Bx6GException {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        return writer.writeProgramsQuickly(pfs);
    }

    public synchronized boolean writeProgramsQuickly(
            List<ProgramBxFile> pfs,
            BxFileWriterListener<Bx6GScreen> listener)
            throws Bx6GException {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        if (listener != null) {
            writer.addListener(listener);
        }

        return writer.writeProgramsQuickly(pfs);
    }

    /**
     * The async variants are not synchronized and return the writer's int result immediately.
     * Progress is reported only through the listener.
     */
    public int writeProgramAsync(ProgramBxFile pf,
            BxFileWriterListener<Bx6GScreen> listener) {
        List<ProgramBxFile> pfs = new ArrayList<>();
        pfs.add(pf);
        return writeProgramsAsync(pfs, listener);
    }

    public int writeProgramAsyncQuickly(ProgramBxFile pf,
            BxFileWriterListener<Bx6GScreen> listener) {
        List<ProgramBxFile> pfs = new ArrayList<>();
        pfs.add(pf);
        return writeProgramsAsyncQuickly(pfs, listener);
    }

    public int writeProgramsAsync(List<ProgramBxFile> pfs,
            BxFileWriterListener<Bx6GScreen> listener) {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        if (listener != null) {
            writer.addListener(listener);
        }
        return writer.writeProgramsAsync(pfs);
    }

    public int writeProgramsAsyncQuickly(List<ProgramBxFile> pfs,
            BxFileWriterListener<Bx6GScreen> listener) {
        BxFileWriter<Bx6GScreen> writer = controller.createFileWriter(this);
        if (listener != null) {
            writer.addListener(listener);
        }
        return writer.writeProgramsAsyncQuickly(pfs);
    }

    /*
     * FileDeleteCmd
     */
    public Result<ACK> deleteProgram(int id) {
        return deleteProgram(FileType.PROGRAM.create(id));
    }

    public Result<ACK> deleteProgram(String programName) {
        // An invalid name is rejected locally with ErrorType.FILE_NAME, and nothing is sent to the
        // controller.
        if (!FileType.PROGRAM.validate(programName)) {
            return new Result<>(ErrorType.FILE_NAME);
        }

        FileDeleteCmd cmd = new FileDeleteCmd();
        // Deletes the program file together with a companion name.
        cmd.getFileNames().add(programName);
        // String.replace changes every "P" in the name. For example, a name such as "P001" also
        // adds "D001".
        cmd.getFileNames().add(programName.replace("P", "D"));
        return new Result<>(controller
                .execute(cmd));

    }

    public Result<ACK> deletePrograms() {
        // Sends a FileDeleteCmd without adding any names to it.
        return new Result<>(controller
                .execute(new FileDeleteCmd()));
    }

    public Result<ACK> deletePrograms(int... ids) {
        List<String> names = new ArrayList<>();
        // Each id is turned into a program file name, and the list overload then does the
        // validation and the companion names.
        for (int id : ids) {
            names.add(FileType.PROGRAM.create(id));
        }
        return deletePrograms(names);
    }

    public Result<ACK> deletePrograms(List<String> programName) {
        FileDeleteCmd cmd = new FileDeleteCmd();
        // The given names are copied into the command first. Each derived "D" name is then
        // appended, so the final list holds all originals followed by their companions.
        cmd.setFileNames(new ArrayList<>(programName));

        for (String name : programName) {
            // Validation stops at the first bad name and returns FILE_NAME before anything is
            // sent, even if earlier names were valid. An empty list passes and sends a command
            // with no names.
            if (!FileType.PROGRAM.validate(name)) {
                return new Result<>(ErrorType.FILE_NAME);
            }

            cmd.getFileNames().add(name.replace("P", "D"));
        }

        return new Result<>(controller
                .execute(cmd));

    }

    /*
     * Power Control
     */
    public Result<ACK> turnOn() {
        return new Result<>(controller
                .execute(new SwitchOnOffScreenCmd(true)));
    }

    public Result<ACK> turnOff() {
        return new Result<>(controller
                .execute(new SwitchOnOffScreenCmd(false)));
    }

    /*
     * IO Pin
     */

    public Result<ACK> setIOPinState(int channel,
            int pinState) {
        // Both values are narrowed to byte, so they wrap above 127, the same as in setVolume.
        return new Result<>(controller
                .execute(new SetIOPinStateCmd((byte) channel, (byte) pinState)));
    }

    /*
     * Address
     */
    public synchronized Result<ACK> setIP(EthernetSetIP.StaticSetting netInfo) {
        // This is the udp SetupAddressCmd. The two switch methods below use the tcp variant with
        // its own EthernetSetIP types.
        SetupAddressCmd cmd = new SetupAddressCmd();
        // The command mode is set to 0x02 and the server-setting mode to 0x00. switch2ClientMode
        // uses the same pair.
        cmd.setMode(0x02);
        cmd.setStaticSetting(netInfo);
        cmd.getServerSetting().setMode(0x00);
        Result<ACK> result = new Result<>(controller
                .execute(cmd));
        // After the controller accepts the new address, the current connection is dropped. On
        // failure the connection is left open.
        if (result.isOK()) {
            disconnect();
        }

        return result;
    }

    public synchronized Result<ACK> switch2ClientMode(
            milato.bx06.message.tcp.EthernetSetIP.StaticSetting netInfo) {
        // The fully qualified names pick the tcp package classes, which share their simple names
        // with the udp classes imported above.
        milato.bx06.cmd.tcp.SetupAddressCmd cmd = new milato.bx06.cmd.tcp.SetupAddressCmd();
        cmd.setMode(0x02);

        cmd.setStaticSetting(netInfo);

        cmd.getServerSetting().setMode(0x00);

        Result<ACK> result = new Result<>(controller
                .execute(cmd));
        if (result.isOK()) {
            disconnect();
        }

        return result;
    }

    public synchronized Result<ACK> switch2ServerMode(
            milato.bx06.message.tcp.EthernetSetIP.StaticSetting netInfo,
            milato.bx06.message.tcp.EthernetSetIP.ServerSetting server) {
        milato.bx06.cmd.tcp.SetupAddressCmd cmd = new milato.bx06.cmd.tcp.SetupAddressCmd();
        // Server mode uses 0x03, where the other two address methods use 0x02.
        cmd.setMode(0x03);
        cmd.setStaticSetting(netInfo);

        // This changes the caller's ServerSetting object in place before it is attached to the
        // command.
        server.setMode(0x01);

        cmd.setServerSetting(server);
        Result<ACK> result = new Result<>(controller
                .execute(cmd));
        // Disconnects on success, following the same rule as setIP.
        if (result.isOK()) {
            disconnect();
        }

        return result;
    }

    /*
     * Bx6G Special Commands
     */
    public Result<ReturnHealth> checkHealth() {
        // In SERVER run mode this returns null rather than a Result, so callers must check for
        // null before using it.
        if (getRunMode() == Bx6GController.RunMode.SERVER) {
            return null;
        }

        return new Result<>(controller
                .execute(new CheckHealthCmd()));
    }

    /*
     * SearchNetworkCmd
     */
    public Result<ReturnNetwork> searchNetwork() {
        // The reply type is ReturnNetwork, wrapped in a Result like the other queries.
        return new Result<>(controller
                .execute(new SearchNetworkCmd()));
    }

    /*
     * DynamicArea
     */
    public synchronized Result<ACK> writeDynamic(DynamicBxAreaRule rule,
            DynamicBxArea area) {
        UpdateDynamicAreaCmd cmd = new UpdateDynamicAreaCmd();
        // Each call sends exactly one area, paired with its rule, in a new command.
        cmd.addArea(area, rule);
        return new Result<>(controller
                .execute(cmd));
    }

    public Result<ACK> deleteDynamic(int... areaIds) {
        DeleteDynamicAreaCmd cmd = new DeleteDynamicAreaCmd();

        // The ids are added in the order given. With no arguments, the command is sent with an
        // empty area list.
        for (int id : areaIds) {
            cmd.getAreas().add(id);
        }

        return new Result<>(controller
                .execute(cmd));
    }

    public Result<ACK> deleteAllDynamic() {
        // Uses the constructor flag true and adds no area ids, unlike deleteDynamic.
        return new Result<>(controller.execute(
                new DeleteDynamicAreaCmd(true)));
    }

    /*
     * Controller Internal Use
     */
    void setController(Bx6GController controller) {
        // This is the only place the controller is assigned. It replaces any earlier controller
        // without disconnecting it.
        this.controller = controller;

    }

    Bx6GController getController() {
        return controller;
    }

    /**
     * This and the next two methods pass their values straight to the controller without checking
     * them.
     */
    void bugConstSeq(Integer constSeq) {
        controller.bugConstSeq(constSeq);
    }

    void bugPhyType(PhyType phyType) {
        controller.bugPhyType(phyType);
    }

    void bugProtocolType(int protocolType) {
        controller.bugProtocolType(protocolType);
    }

    @Override
    public String toString() {
        // Needs a controller. Before setController, this throws instead of printing only the
        // alias.
        return controller.toString() + ", " + aliasName;
    }

}
