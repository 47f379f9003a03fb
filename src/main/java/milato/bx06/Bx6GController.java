/*
 * Wraps one socket connection to a controller card and turns request messages into framed,
 * numbered sends that wait for a reply. Commands reach it through execute, which checks the socket
 * and calls the command's accept; accept calls send and decodes the frame with
 * Bx6GResponseCmd.create. ping is the step that learns the card's address, screen size and series.
 * Before an OK ping, frames go to the initial address, and timeouts and buffer sizes come from a
 * default series.
 */
package milato.bx06;

import milato.bx06.file.BxFileReader;
import milato.bx06.file.BxFileWriter;
import milato.bx06.message.Bx06Message;
import milato.bx06.message.common.ErrorType;
import milato.bx06.message.common.PhyType;
import milato.bx06.message.led.PingStatus;
import milato.bx06.message.led.ReturnPingStatus;
import milato.db.Factory;
import milato.db.xml.Bx06SeriesType;

import uia.comm.SocketDataController;
import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;
import uia.utils.ByteUtils;

/**
 * <p>Title: 控制卡连接: 每个连接一个, 发送请求并等待回复</p>
 *
 */
public class Bx6GController {

    public enum RunMode {
        /** The library connected to the controller. */
        CLIENT,
        /** The controller connected to the library. */
        SERVER
    }

    /**
     * Compared by Bx6GResponseCmd with the first two body bytes, formatted by toHexString the same
     * way cmdName formats them.
     */
    static final String NACK_NAME = "A0-01";

    /**
     * Fallback series read by timing for timeouts, write buffer, fixed phy type and fixed sequence
     * number whenever series is null.
     */
    private static final Bx06SeriesType DEFAULTS = new Bx06SeriesType();

    private final RunMode runMode;
    private final SocketDataController connection;
    private Bx06SeriesType series;
    /**
     * Header address used by send until an OK ping replaces it with the one the card reports.
     */
    private byte[] controllerAddress = { (byte) 0xFF, (byte) 0xFF };
    private Bx6GScreenProfile screenProfile;
    private boolean configured;
    /**
     * 0 or less means unset, so getOutputBuffer falls back to the series value.
     */
    private int outputBuffer;
    /**
     * Set only through the bug methods; constSeq and phyType win over the series and the counter
     * when not null, and protocolType goes into every header as a byte, 0 until set.
     */
    private Integer constSeq;
    private PhyType phyType;
    private int protocolType;
    /**
     * Frame counter used when neither constSeq nor the series fixes the number; its first use
     * yields 1, and being a short it wraps from 32767 to -32768.
     */
    private short seq;

    Bx6GController(RunMode runMode, SocketDataController connection) {
        this.runMode = runMode;
        this.connection = connection;
    }

    /**
     * A frame's command name: the command group and code that start its body, as "A4-82".
     */
    static String cmdName(byte[] frame) {
        try {
            // Decodes the whole frame only to reach its body; any codec or runtime failure yields
            // an empty name instead of an exception, and this is the naming function the socket
            // classes receive.
            byte[] body = ((Bx06Message) DataExFactory.deserialize(Bx6GEnv.DOMAIN, "Bx06Message", frame)).getBody();
            return ByteUtils.toHexString(ByteUtils.copy(body, 0, 2));
        } catch (BlockCodecException | RuntimeException ex) {
            return "";
        }
    }

    public RunMode getRunMode() {
        return runMode;
    }

    public boolean isConfigured() {
        return configured;
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public byte[] getControllerAddress() {
        return controllerAddress;
    }

    public Bx06SeriesType getSeries() {
        return series;
    }

    public Bx6GScreenProfile getScreenProfile() {
        return screenProfile;
    }

    public void disconnect() {
        connection.disconnect();
    }

    public void changeOutputBuffer(int bufferSize) {
        this.outputBuffer = bufferSize;
    }

    /**
     * The block size of a file write: as changed, else the series' WriteBuffer.
     */
    public int getOutputBuffer() {
        // Example: with no change and a series WriteBuffer of 1024 the result is 1024; after
        // changeOutputBuffer(512) it is 512, and changeOutputBuffer(0) restores the series value.
        return outputBuffer > 0 ? outputBuffer : timing().getWriteBuffer();
    }

    public <T> Bx6GResponseCmd<T> execute(Bx6GRequestCmd<T> cmd) {
        // A closed socket gives a CONN_BROKEN NACK result without running accept, so nothing is
        // sent on a dead connection through this path.
        if (!isConnected()) {
            return Bx6GResponseCmd.broken(ErrorType.CONN_BROKEN);
        }
        return cmd.accept(this);
    }

    /**
     * With keepConnected false the controller restarts after it answers, so the connection is
     * closed once the command is OK.
     */
    public <T> Bx6GResponseCmd<T> execute(Bx6GRequestCmd<T> cmd, boolean keepConnected) {
        Bx6GResponseCmd<T> result = execute(cmd);
        // Only an OK reply closes it; a NACK or a timeout leaves the connection open.
        if (!keepConnected && result.isOK()) {
            disconnect();
        }
        return result;
    }

    /**
     * The ping reply tells the controller type, address and screen size.
     */
    public Bx6GResponseCmd<ReturnPingStatus> ping() {
        Bx6GResponseCmd<ReturnPingStatus> result = execute(
                c -> Bx6GResponseCmd.create("led.ReturnPingStatus", c.send(new PingStatus(), "led.PingStatus")));
        // Only an OK ping updates the card's state; a failed one keeps the previous address,
        // profile and series and leaves configured as it was.
        if (result.isOK()) {
            controllerAddress = result.reply.getAddress();
            screenProfile = new Bx6GScreenProfile(result.reply.getWidth(), result.reply.getHeight());
            try {
                // An unknown controller type leaves series null, so timing falls back to DEFAULTS,
                // yet the controller still counts as configured.
                series = Factory.getIstance().findSeries(result.reply.getControllerType());
            } catch (Bx6GException ex) {
                series = null;
            }
            configured = true;
        }
        return result;
    }

    public byte[] send(Object message, String name) {
        return send(message, name, false);
    }

    /**
     * Sends one request and waits for its reply frame, the series' long or short timeout; null
     * when none came.
     */
    public byte[] send(Object message, String name, boolean longTimeout) {
        // Both header fields follow the same precedence: the bug override, then the series' fixed
        // value unless it is -1, then the default. Example: with no override, a series fixed seq
        // of -1 and seq at 4, the frame number is 5. With a fixed seq of 0, every frame carries 0
        // and seq is left alone.
        Bx06SeriesType s = timing();
        byte phy = phyType != null ? phyType.value
                : s.getFixedPhyType() != -1 ? (byte) s.getFixedPhyType() : PhyType.TCP.value;
        short no = constSeq != null ? constSeq.shortValue()
                : s.getFixedSeqNo() != -1 ? (short) s.getFixedSeqNo() : ++seq;
        try {
            // The body is serialized under the given message name, then wrapped in a Bx06Message
            // whose header's second field is two zero bytes.
            byte[] body = DataExFactory.serialize(Bx6GEnv.DOMAIN, name, message);
            Bx06Message frame = new Bx06Message(
                    new Bx06Message.Header(controllerAddress, new byte[2], phy, (byte) protocolType, no), body);
            // create later reads a null from here as a timeout.
            return connection.send(DataExFactory.serialize(Bx6GEnv.DOMAIN, "Bx06Message", frame),
                    longTimeout ? s.getLongTimeout() : s.getShortTimeout());
        } catch (BlockCodecException ex) {
            // A message the codec cannot encode is a caller error, surfaced unchecked with the
            // message name as its text.
            throw new IllegalArgumentException(name, ex);
        }
    }

    public BxFileReader<Bx6GController> createFileReader() {
        // The reader's owner is this controller itself; the overload below uses a screen instead.
        return new BxFileReader<Bx6GController>(this, this);
    }

    public BxFileReader<Bx6GScreen> createFileReader(Bx6GScreen screen) {
        return new BxFileReader<Bx6GScreen>(this, screen);
    }

    public BxFileWriter<Bx6GScreen> createFileWriter(Bx6GScreen screen) {
        return new BxFileWriter<Bx6GScreen>(this, screen);
    }

    /**
     * These setters change what send puts in the header; passing null to bugConstSeq or bugPhyType
     * restores the series and counter behaviour.
     */
    void bugConstSeq(Integer constSeq) {
        this.constSeq = constSeq;
    }

    void bugPhyType(PhyType phyType) {
        this.phyType = phyType;
    }

    void bugProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * The pinged series, else DEFAULTS, so send and getOutputBuffer always get a non-null series.
     */
    private Bx06SeriesType timing() {
        return series != null ? series : DEFAULTS;
    }

    @Override
    public String toString() {
        // Example: connection name h:5005 in client mode with no series prints h:5005 (CLIENT).
        return connection.getName() + " (" + runMode + (series != null ? ", " + series.getName() : "") + ")";
    }
}
