/*
 * Reads the card's Modbus settings with an empty request and decodes the answer as ReturnModbus.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.led.GetModbus;
import milato.bx06.message.led.ReturnModbus;

/**
 * <p>Title: 读取Modbus参数命令</p>
 *
 */
public final class GetModbusCmd implements Bx6GRequestCmd<ReturnModbus> {

    @Override
    public Bx6GResponseCmd<ReturnModbus> accept(Bx6GController controller) {
        byte[] data=controller.send(new GetModbus(), "led.GetModbus");
        return Bx6GResponseCmd.create("led.ReturnModbus", data);
    }
}
