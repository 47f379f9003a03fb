/*
 * Sends an empty FPGA status query and returns the decoded ReturnFPGAStatus, or a result carrying
 * the NACK or timeout instead.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.led.CheckFPGAStatus;
import milato.bx06.message.led.ReturnFPGAStatus;

/**
 * <p>Title: 查询FPGA状态命令</p>
 *
 */
public final class CheckFPGAStatusCmd implements Bx6GRequestCmd<ReturnFPGAStatus> {

    @Override
    public Bx6GResponseCmd<ReturnFPGAStatus> accept(Bx6GController controller) {
        byte[] data=controller.send(new CheckFPGAStatus(), "led.CheckFPGAStatus");
        return Bx6GResponseCmd.create("led.ReturnFPGAStatus", data);
    }
}
