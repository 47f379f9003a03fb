/*
 * Activation request naming a firmware. The named constructor runs this() for group and code
 * first, and the bare form leaves the name null.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 激活固件</p>
 *
 */
public class FirmwareActivate extends Body {

    private String firmwareName;

    public FirmwareActivate() {
        super(0xA1, 0x0A);
    }

    public FirmwareActivate(String firmwareName) {
        this();
        this.firmwareName = firmwareName;
    }

    public String getFirmwareName() {
        return firmwareName;
    }
}
