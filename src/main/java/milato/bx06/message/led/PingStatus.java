/*
 * Fieldless request built with group 0xA1 and code 0x01 only.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 查询控制卡状态</p>
 *
 */
public class PingStatus extends Body {

    public PingStatus() {
        super(0xA1, 0x01);
    }
}
