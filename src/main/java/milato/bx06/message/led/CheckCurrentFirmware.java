/*
 * Firmware query that can carry a firmware name. The one-argument constructor calls this() first
 * to set group and code, and the bare form leaves the name null.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 查询当前固件</p>
 *
 */
public class CheckCurrentFirmware extends Body {

    private String firmwareName;

    public CheckCurrentFirmware() {
        super(0xA1, 0x09);
    }

    public CheckCurrentFirmware(String firmwareName) {
        this();
        this.firmwareName = firmwareName;
    }

    public String getFirmwareName() {
        return firmwareName;
    }
}
