/*
 * Status reply gathering screen-on, lock, brightness mode and level, volume, clean-screen,
 * schedule-save, infrared and timing-count bytes, along with IO pin bytes, one byte per dynamic
 * area and a clock string. It has no getters, and the client test reads these values only through
 * the reply's text form.
 */
package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: 控制卡状态参数回复</p>
 *
 */
public class ReturnControllerStatus extends Response {

    private byte screenOn;
    private byte screenLocked;
    private byte brightnessMode;
    private byte brightness;
    private byte volume;
    private byte cleanScreen;
    private byte saveProgramSch;
    private byte irRemote;
    private byte timingCount;
    /**
     * Eight bytes by default; the full constructor stores whatever array it receives, of any
     * length.
     */
    private byte[] ioPins = new byte[8];
    /**
     * Has no default, so it stays null when the no-argument constructor is used.
     */
    private byte[] dynamicAreas;
    private String clock;

    public ReturnControllerStatus() {
        super(0xA1, 0x88);
    }

    public ReturnControllerStatus(byte screenOn, byte screenLocked, byte brightnessMode, byte brightness,
            byte volume, byte cleanScreen, byte saveProgramSch, byte irRemote,
            byte timingCount, byte[] ioPins, byte[] dynamicAreas, String clock) {
        this();
        this.screenOn = screenOn;
        this.screenLocked = screenLocked;
        this.brightnessMode = brightnessMode;
        this.brightness = brightness;
        this.volume = volume;
        this.cleanScreen = cleanScreen;
        this.saveProgramSch = saveProgramSch;
        this.irRemote = irRemote;
        this.timingCount = timingCount;
        this.ioPins = ioPins;
        this.dynamicAreas = dynamicAreas;
        this.clock = clock;
    }
}
