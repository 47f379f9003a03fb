/*
 * Sends one IO pin state to the controller. accept wraps the channel and state bytes fixed at
 * construction in a SetIOPinState message and decodes the answer bytes under the codec name
 * global.ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.SetIOPinState;

/**
 * <p>Title: 设置IO引脚状态命令</p>
 *
 */
public final class SetIOPinStateCmd implements Bx6GRequestCmd<ACK> {

    private final byte channel;
    private final byte state;

    public SetIOPinStateCmd(byte channel, byte state) {
        this.channel = channel;
        this.state = state;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        byte[] data=controller.send(new SetIOPinState(channel, state), "led.SetIOPinState");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
