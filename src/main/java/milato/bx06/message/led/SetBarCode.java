/*
 * Request to store bar code bytes, set after construction through setBarCode and kept by
 * reference.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 写入条码</p>
 *
 */
public class SetBarCode extends Body {

    private byte[] barCode;

    public SetBarCode() {
        super(0xA1, 0x04);
    }

    public byte[] getBarCode() {
        return barCode;
    }

    public void setBarCode(byte[] barCode) {
        this.barCode = barCode;
    }
}
