/*
 * Refusal reply under group 0xA0, code 0x01; setStatus replaces the default two zero bytes by
 * reference.
 */
package milato.bx06.message.global;

import milato.bx06.message.Response;

/**
 * <p>Title: 拒绝回复: 错误码与两字节状态</p>
 *
 */
public class NACK extends Response {

    private byte[] status = new byte[2];

    public NACK() {
        super(0xA0, 0x01);
    }

    public void setStatus(byte[] status) {
        this.status = status;
    }
}
