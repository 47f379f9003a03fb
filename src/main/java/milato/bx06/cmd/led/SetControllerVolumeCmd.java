/*
 * Sets the card's volume and expects an ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.SetControllerVolume;

/**
 * <p>Title: 设置音量命令</p>
 *
 */
public final class SetControllerVolumeCmd implements Bx6GRequestCmd<ACK> {

    private final byte nonVolatile;
    private final byte volume;

    public SetControllerVolumeCmd(byte nonVolatile, byte volume) {
        this.nonVolatile = nonVolatile;
        this.volume = volume;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // Both bytes pass through unchanged, nonVolatile first and volume second, in the order the
        // SetControllerVolume constructor takes them.
        byte[] data=controller.send(new SetControllerVolume(nonVolatile, volume), "led.SetControllerVolume");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
