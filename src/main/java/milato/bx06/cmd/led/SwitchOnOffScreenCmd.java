/*
 * Switches the screen on or off: accept sends a SwitchOnOffScreen message built from the stored
 * flag and decodes the controller's answer as global.ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.SwitchOnOffScreen;

/**
 * <p>Title: 开关屏命令</p>
 *
 */
public final class SwitchOnOffScreenCmd implements Bx6GRequestCmd<ACK> {

    private final boolean on;

    public SwitchOnOffScreenCmd(boolean on) {
        this.on = on;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // true becomes byte 1, false byte 0.
        byte[] data=controller.send(new SwitchOnOffScreen((byte) (on ? 1 : 0)), "led.SwitchOnOffScreen");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
