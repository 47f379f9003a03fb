/*
 * Volume request holding a nonVolatile flag byte and a volume byte. The two-argument constructor
 * sets both, and getters read them back.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 设置音量</p>
 *
 */
public class SetControllerVolume extends Body {

    private byte nonVolatile;
    private byte volume;

    public SetControllerVolume() {
        super(0xA1, 0x13);
    }

    public SetControllerVolume(byte nonVolatile, byte volume) {
        this();
        this.nonVolatile = nonVolatile;
        this.volume = volume;
    }

    public byte getNonVolatile() {
        return nonVolatile;
    }

    public byte getVolume() {
        return volume;
    }
}
