/*
 * Empty bar code read, identified by group 0xA1 and code 0x03.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 读取条码</p>
 *
 */
public class ReadBarCode extends Body {

    public ReadBarCode() {
        super(0xA1, 0x03);
    }
}
