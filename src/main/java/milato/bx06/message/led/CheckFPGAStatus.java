/*
 * Empty FPGA query whose group and code carry all its meaning.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 查询FPGA状态</p>
 *
 */
public class CheckFPGAStatus extends Body {

    public CheckFPGAStatus() {
        super(0xA1, 0x07);
    }
}
