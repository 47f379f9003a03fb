/*
 * Reply giving a controller's two-byte type, two-byte address, width and height. The getters widen
 * the short width and height to int with sign extension, so a stored (short) 40000 reads back as
 * -25536 rather than 40000.
 */
package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: 控制卡状态回复</p>
 *
 */
public class ReturnPingStatus extends Response {

    private byte[] controllerType = new byte[2];
    private byte[] address = new byte[2];
    private short width;
    private short height;

    public ReturnPingStatus() {
        super(0xA1, 0x81);
    }

    public ReturnPingStatus(byte[] controllerType, byte[] address, short width, short height) {
        this();
        this.controllerType = controllerType;
        this.address = address;
        this.width = width;
        this.height = height;
    }

    public byte[] getControllerType() {
        return controllerType;
    }

    public byte[] getAddress() {
        return address;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
