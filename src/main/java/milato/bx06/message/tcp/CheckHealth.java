/*
 * Fieldless heartbeat request, group 0xA4, code 0x02.
 */
package milato.bx06.message.tcp;

import milato.bx06.message.Body;

/**
 * <p>Title: 心跳检查</p>
 *
 */
public class CheckHealth extends Body {

    public CheckHealth() {
        super(0xA4, 0x02);
    }
}
