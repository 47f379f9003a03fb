/*
 * Sets the controller's clock: accept splits the stored Date into fields in the JVM's default time
 * zone, sends them as SystemClockCorrect and decodes the answer as global.ACK.
 */
package milato.bx06.cmd.led;

import java.util.Calendar;
import java.util.Date;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.SystemClockCorrect;

/**
 * <p>Title: 校正系统时钟命令</p>
 *
 */
public final class SystemClockCorrectCmd implements Bx6GRequestCmd<ACK> {

    private final Date time;

    /**
     * Captures the time at construction, not when accept runs.
     */
    public SystemClockCorrectCmd() {
        this(new Date());
    }

    public SystemClockCorrectCmd(Date time) {
        this.time = time;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        // MONTH counts from 0, hence the +1 (March: 2 becomes 3); DAY_OF_WEEK goes out as Calendar
        // numbers it, 1 for Sunday to 7 for Saturday.
        SystemClockCorrect req=new SystemClockCorrect(
                (short) c.get(Calendar.YEAR),
                (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND),
                (byte) c.get(Calendar.DAY_OF_WEEK));
        byte[] data=controller.send(req, "led.SystemClockCorrect");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
