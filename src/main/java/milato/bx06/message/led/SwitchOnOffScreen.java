/*
 * Screen power request with a single on byte. It is fixed at construction and is zero after the
 * bare constructor.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 开关屏</p>
 *
 */
public class SwitchOnOffScreen extends Body {

    private byte on;

    public SwitchOnOffScreen() {
        super(0xA1, 0x16);
    }

    public SwitchOnOffScreen(byte on) {
        this();
        this.on = on;
    }

    public byte getOn() {
        return on;
    }
}
