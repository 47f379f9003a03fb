/*
 * Payload-free status query, identified only by group 0xA1 and code 0x08.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 查询控制卡状态参数</p>
 *
 */
public class CheckControllerStatus extends Body {

    public CheckControllerStatus() {
        super(0xA1, 0x08);
    }
}
