/*
 * Request command that sends an empty ReadControllerID message through the given controller and
 * parses the raw reply bytes as a led.ReturnControllerID response for the caller.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.led.ReadControllerID;
import milato.bx06.message.led.ReturnControllerID;

/**
 * <p>Title: 读取屏控制卡ID命令 </p>
 *
 */
public final class ReadControllerIDCmd implements Bx6GRequestCmd<ReturnControllerID> {

    @Override
    public Bx6GResponseCmd<ReturnControllerID> accept(Bx6GController controller) {
        byte[] data=controller.send(new ReadControllerID(), "led.ReadControllerID");
        
        return Bx6GResponseCmd.create("led.ReturnControllerID", data);
    }
  
}
