/*
 * Payload-free request sent as group 0xA1, code 0x18.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 恢复出厂设置</p>
 *
 */
public class SystemReset extends Body {

    public SystemReset() {
        super(0xA1, 0x18);
    }
}
