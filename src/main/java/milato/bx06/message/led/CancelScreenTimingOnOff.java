/*
 * Request with no payload; group 0xA1 and code 0x11 alone identify it.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 取消定时开关屏</p>
 *
 */
public class CancelScreenTimingOnOff extends Body {

    public CancelScreenTimingOnOff() {
        super(0xA1, 0x11);
    }
}
