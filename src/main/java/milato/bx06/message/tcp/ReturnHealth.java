/*
 * Heartbeat reply carrying net id bytes. The client test expects these to be the bytes of its
 * card's net id.
 */
package milato.bx06.message.tcp;

import milato.bx06.message.Response;

/**
 * <p>Title: 心跳回复</p>
 *
 */
public class ReturnHealth extends Response {

    private byte[] netId;

    public ReturnHealth() {
        super(0xA4, 0x82);
    }

    public ReturnHealth(byte[] netId) {
        this();
        this.netId = netId;
    }

    public byte[] getNetId() {
        return netId;
    }
}
