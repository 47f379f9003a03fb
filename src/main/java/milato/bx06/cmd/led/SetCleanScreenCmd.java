/*
 * Switches the card's clean-screen mode and expects an ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.SetCleanScreen;

/**
 * <p>Title: 设置清屏模式命令</p>
 *
 */
public final class SetCleanScreenCmd implements Bx6GRequestCmd<ACK> {

    private final boolean cleanMode;

    public SetCleanScreenCmd(boolean cleanMode) {
        this.cleanMode = cleanMode;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // The mode flag goes out as 1 when true and 0 when false.
        byte[] data=controller.send(new SetCleanScreen((byte) (cleanMode ? 1 : 0)), "led.SetCleanScreen");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
