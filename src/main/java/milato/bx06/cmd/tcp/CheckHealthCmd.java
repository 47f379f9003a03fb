/*
 * Heartbeat check: accept sends an empty CheckHealth message and decodes the answer bytes under
 * tcp.ReturnHealth; the command holds no state.
 */
package milato.bx06.cmd.tcp;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.tcp.CheckHealth;
import milato.bx06.message.tcp.ReturnHealth;

/**
 * <p>Title: 心跳检查命令 </p>
 *
 */
public final class CheckHealthCmd implements Bx6GRequestCmd<ReturnHealth> {

    @Override
    public Bx6GResponseCmd<ReturnHealth> accept(Bx6GController controller) {
        byte[] data=controller.send(new CheckHealth(), "tcp.CheckHealth");

        return Bx6GResponseCmd.create("tcp.ReturnHealth", data);
    }
}
