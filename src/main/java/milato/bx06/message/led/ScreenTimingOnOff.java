/*
 * Request carrying a list of daily on/off times, stored by reference and null after the bare
 * constructor. Nothing here limits how many entries the list holds or checks that hours and
 * minutes are in range.
 */
package milato.bx06.message.led;

import java.util.List;

import milato.bx06.message.Body;

/**
 * <p>Title: 定时开关屏</p>
 *
 */
public class ScreenTimingOnOff extends Body {

    /**
     * One window given as four bytes. By the field names, 8, 0, 20, 30 means on at 08:00 and off
     * at 20:30. There are no setters, so the values are fixed once built.
     */
    public static class Timing {
        private byte onHour;
        private byte onMinute;
        private byte offHour;
        private byte offMinute;

        public Timing() {
        }

        public Timing(byte onHour, byte onMinute, byte offHour, byte offMinute) {
            this.onHour = onHour;
            this.onMinute = onMinute;
            this.offHour = offHour;
            this.offMinute = offMinute;
        }

        public byte getOnHour() {
            return onHour;
        }

        public byte getOnMinute() {
            return onMinute;
        }

        public byte getOffHour() {
            return offHour;
        }

        public byte getOffMinute() {
            return offMinute;
        }
    }

    private List<ScreenTimingOnOff.Timing> timings;

    public ScreenTimingOnOff() {
        super(0xA1, 0x10);
    }

    public ScreenTimingOnOff(List<ScreenTimingOnOff.Timing> timings) {
        this();
        this.timings = timings;
    }

    public List<ScreenTimingOnOff.Timing> getTimings() {
        return timings;
    }
}
