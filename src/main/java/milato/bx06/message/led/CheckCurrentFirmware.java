package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 查询当前固件</p>
 *
 */
public class CheckCurrentFirmware extends Body {

    public CheckCurrentFirmware() {
        super(0xA1, 0x09);
    }
}
