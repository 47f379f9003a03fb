/*
 * Reply with one FPGA status byte and a version string. The second constructor sets both;
 * otherwise they stay zero and null.
 */
package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: FPGA状态回复</p>
 *
 */
public class ReturnFPGAStatus extends Response {

    private byte status;
    private String version;

    public ReturnFPGAStatus() {
        super(0xA1, 0x87);
    }

    public ReturnFPGAStatus(byte status, String version) {
        this();
        this.status = status;
        this.version = version;
    }
}
