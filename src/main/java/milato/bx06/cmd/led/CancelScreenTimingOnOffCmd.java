/*
 * Sends a parameterless request to cancel timed screen on and off and decodes the reply as an ACK;
 * a missing reply becomes a timeout result.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.CancelScreenTimingOnOff;

/**
 * <p>Title: 取消定时开关屏命令</p>
 *
 */
public final class CancelScreenTimingOnOffCmd implements Bx6GRequestCmd<ACK> {

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        byte[] data=controller.send(new CancelScreenTimingOnOff(), "led.CancelScreenTimingOnOff");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
