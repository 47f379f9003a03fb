/*
 * Request command that sends an empty ReadBarCode message through the given controller and parses
 * the raw reply bytes as a led.ReturnReadBarCode response.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.led.ReadBarCode;
import milato.bx06.message.led.ReturnReadBarCode;

/**
 * <p>Title: 读取条码命令 </p>
 *
 */
public final class ReadBarCodeCmd implements Bx6GRequestCmd<ReturnReadBarCode> {

    @Override
    public Bx6GResponseCmd<ReturnReadBarCode> accept(Bx6GController controller) {
        byte[] data=controller.send(new ReadBarCode(), "led.ReadBarCode");
        return Bx6GResponseCmd.create("led.ReturnReadBarCode", data);
    }
}
