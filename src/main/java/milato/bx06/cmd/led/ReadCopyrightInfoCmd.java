package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.led.ReadCopyrightInfo;
import milato.bx06.message.led.ReturnCopyrightInfo;

/**
 * <p>Title: 读取版权信息命令</p>
 *
 */
public final class ReadCopyrightInfoCmd implements Bx6GRequestCmd<ReturnCopyrightInfo> {

    @Override
    public Bx6GResponseCmd<ReturnCopyrightInfo> accept(Bx6GController controller) {
        byte[] data=controller.send(new ReadCopyrightInfo(), "led.ReadCopyrightInfo");
        return Bx6GResponseCmd.create("led.ReturnCopyrightInfo", data);
    }
}
