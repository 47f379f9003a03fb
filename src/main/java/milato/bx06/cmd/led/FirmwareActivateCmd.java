/*
 * Asks the card to activate the firmware of the given name and expects an ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.FirmwareActivate;

/**
 * <p>Title: 激活固件命令</p>
 *
 */
public final class FirmwareActivateCmd implements Bx6GRequestCmd<ACK> {

    /**
     * Fixed at construction and sent unchanged every time the command is executed.
     */
    private final String firmwareName;

    public FirmwareActivateCmd(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        byte[] data=controller.send(new FirmwareActivate(firmwareName), "led.FirmwareActivate");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
