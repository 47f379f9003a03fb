/*
 * Asks whether the firmware of the given name is current and decodes the status reply.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.led.CheckCurrentFirmware;
import milato.bx06.message.led.ReturnCurrentFirmwareStatus;

/**
 * <p>Title: 查询当前固件命令</p>
 *
 */
public final class CheckCurrentFirmwareCmd implements Bx6GRequestCmd<ReturnCurrentFirmwareStatus> {

    /**
     * Fixed at construction and sent on each accept, so one instance can be executed repeatedly.
     */
    private final String firmwareName;

    public CheckCurrentFirmwareCmd(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    @Override
    public Bx6GResponseCmd<ReturnCurrentFirmwareStatus> accept(Bx6GController controller) {
        byte[] data=controller.send(new CheckCurrentFirmware(firmwareName), "led.CheckCurrentFirmware");
        return Bx6GResponseCmd.create("led.ReturnCurrentFirmwareStatus", data);
    }
}
