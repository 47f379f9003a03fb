/*
 * Fieldless query built with group 0xA1 and code 0x0B only.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 读取Modbus参数</p>
 *
 */
public class GetModbus extends Body {

    public GetModbus() {
        super(0xA1, 0x0B);
    }
}
