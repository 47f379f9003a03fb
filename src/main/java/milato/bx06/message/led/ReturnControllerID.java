/*
 * Reply holding an 8-byte controller id. The bytes are zero by default or are the array given to
 * the second constructor.
 */
package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: 屏控制卡ID回复</p>
 *
 */
public class ReturnControllerID extends Response {

    private byte[] controllerId = new byte[8];

    public ReturnControllerID() {
        super(0xA1, 0x82);
    }

    public ReturnControllerID(byte[] controllerId) {
        this();
        this.controllerId = controllerId;
    }
}
