/*
 * Queries the card's status with an empty request and decodes the answer as
 * ReturnControllerStatus, unless create finds a NACK, an undecodable frame or no reply at all.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.led.CheckControllerStatus;
import milato.bx06.message.led.ReturnControllerStatus;

/**
 * <p>Title: 查询控制卡状态参数命令</p>
 *
 */
public final class CheckControllerStatusCmd implements Bx6GRequestCmd<ReturnControllerStatus> {

    @Override
    public Bx6GResponseCmd<ReturnControllerStatus> accept(Bx6GController controller) {
        byte[] data=controller.send(new CheckControllerStatus(), "led.CheckControllerStatus");
        return Bx6GResponseCmd.create("led.ReturnControllerStatus", data);
    }
}
