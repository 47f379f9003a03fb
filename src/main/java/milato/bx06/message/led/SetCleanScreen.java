/*
 * Clean-screen request with one mode byte. The byte is passed to the second constructor or left
 * zero by the first.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 设置清屏模式</p>
 *
 */
public class SetCleanScreen extends Body {

    private byte cleanMode;

    public SetCleanScreen() {
        super(0xA1, 0x12);
    }

    public SetCleanScreen(byte cleanMode) {
        this();
        this.cleanMode = cleanMode;
    }

    public byte getCleanMode() {
        return cleanMode;
    }
}
