/*
 * Collects on and off time pairs and sends them together as one timing request that expects an
 * ACK.
 */
package milato.bx06.cmd.led;

import java.util.ArrayList;
import java.util.List;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.ScreenTimingOnOff;

/**
 * <p>Title: 定时开关屏命令</p>
 *
 */
public final class ScreenTimingOnOffCmd implements Bx6GRequestCmd<ACK> {

    private final List<ScreenTimingOnOff.Timing> timings = new ArrayList<ScreenTimingOnOff.Timing>();

    public void addTiming(int onHour, int onMinute, int offHour, int offMinute) {
        // Hours and minutes are narrowed to bytes as given; values up to 127 pass through
        // unchanged.
        timings.add(new ScreenTimingOnOff.Timing((byte) onHour, (byte) onMinute, (byte) offHour, (byte) offMinute));
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // The list is copied per send, so timings added later do not change a request already
        // built; with none added, an empty list is sent.
        ScreenTimingOnOff req=new ScreenTimingOnOff(new ArrayList<ScreenTimingOnOff.Timing>(timings));
        byte[] data=controller.send(req, "led.ScreenTimingOnOff");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
