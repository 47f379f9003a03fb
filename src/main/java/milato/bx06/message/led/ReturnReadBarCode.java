/*
 * Reply holding bar code bytes, null unless set through the array constructor. The class imposes
 * no length on them.
 */
package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: 条码回复</p>
 *
 */
public class ReturnReadBarCode extends Response {

    private byte[] barCode;

    public ReturnReadBarCode() {
        super(0xA1, 0x83);
    }

    public ReturnReadBarCode(byte[] barCode) {
        this();
        this.barCode = barCode;
    }
}
