/*
 * Reply with a one-byte Modbus address and an int baud rate. The client test expects 1 and 9600
 * from its test card.
 */
package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: Modbus参数回复</p>
 *
 */
public class ReturnModbus extends Response {

    private byte address;
    private int baudRate;

    public ReturnModbus() {
        super(0xA1, 0x8B);
    }

    public ReturnModbus(byte address, int baudRate) {
        this();
        this.address = address;
        this.baudRate = baudRate;
    }
}
