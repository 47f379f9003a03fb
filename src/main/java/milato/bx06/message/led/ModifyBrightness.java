/*
 * Brightness request with a mode, a single level, a table of levels, and a minimum and maximum
 * level, all set through setters after construction. The table starts as 24 zero bytes.
 * setClockLevels stores the caller's array as it is, without checking its length. getClockLevels
 * returns that live array, so writing into it changes the request.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 调整亮度</p>
 *
 */
public class ModifyBrightness extends Body {

    private byte mode;
    private byte level;
    private byte[] clockLevels = new byte[24];
    private byte minLevel;
    private byte maxLevel;

    public ModifyBrightness() {
        super(0xA1, 0x0C);
    }

    public byte getMode() {
        return mode;
    }

    public byte getLevel() {
        return level;
    }

    public byte[] getClockLevels() {
        return clockLevels;
    }

    public byte getMinLevel() {
        return minLevel;
    }

    public byte getMaxLevel() {
        return maxLevel;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public void setClockLevels(byte[] clockLevels) {
        this.clockLevels = clockLevels;
    }

    public void setMinLevel(byte minLevel) {
        this.minLevel = minLevel;
    }

    public void setMaxLevel(byte maxLevel) {
        this.maxLevel = maxLevel;
    }
}
