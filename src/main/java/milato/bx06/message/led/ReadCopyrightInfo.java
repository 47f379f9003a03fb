/*
 * A request body with no fields of its own, built on codes 0xA1 and 0x06.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 读取版权信息</p>
 *
 */
public class ReadCopyrightInfo extends Body {

    public ReadCopyrightInfo() {
        super(0xA1, 0x06);
    }
}
