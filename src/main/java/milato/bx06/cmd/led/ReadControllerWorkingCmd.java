/*
 * Reads the card's runtime information with an empty request and decodes it as
 * ReturnControllerWorking; a NACK, an undecodable frame or silence yields a result with no reply.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.led.ReadControllerWorking;
import milato.bx06.message.led.ReturnControllerWorking;

/**
 * <p>Title: 读取控制卡运行信息命令</p>
 *
 */
public final class ReadControllerWorkingCmd implements Bx6GRequestCmd<ReturnControllerWorking> {

    @Override
    public Bx6GResponseCmd<ReturnControllerWorking> accept(Bx6GController controller) {
        byte[] data=controller.send(new ReadControllerWorking(), "led.ReadControllerWorking");
        return Bx6GResponseCmd.create("led.ReturnControllerWorking", data);
    }
}
