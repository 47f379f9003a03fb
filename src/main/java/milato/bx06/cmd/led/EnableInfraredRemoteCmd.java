/*
 * Sends a parameterless request enabling the infrared remote; the reply is decoded as global.ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.EnableInfraredRemote;

/**
 * <p>Title: 启用红外遥控命令</p>
 *
 */
public final class EnableInfraredRemoteCmd implements Bx6GRequestCmd<ACK> {

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        byte[] data=controller.send(new EnableInfraredRemote(), "led.EnableInfraredRemote");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
