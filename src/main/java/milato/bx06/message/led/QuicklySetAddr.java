/*
 * Address request carrying two bytes. These are zero by default, or the caller's own array when it
 * is passed to the second constructor.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 快速设置屏地址</p>
 *
 */
public class QuicklySetAddr extends Body {

    private byte[] address = new byte[2];

    public QuicklySetAddr() {
        super(0xA1, 0x0E);
    }

    public QuicklySetAddr(byte[] address) {
        this();
        this.address = address;
    }

    public byte[] getAddress() {
        return address;
    }
}
