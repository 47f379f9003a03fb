/*
 * Clock request that splits a moment into a short year and byte month, day, hour, minute, second
 * and week fields. The year needs a short because a value such as 2030 exceeds a byte's limit of
 * 127, while the other fields fit in a byte. The seven-argument constructor sets them all, and the
 * bare one leaves them zero.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 校正系统时钟</p>
 *
 */
public class SystemClockCorrect extends Body {

    private short year;
    private byte month;
    private byte day;
    private byte hour;
    private byte minute;
    private byte second;
    private byte week;

    public SystemClockCorrect() {
        super(0xA1, 0x17);
    }

    public SystemClockCorrect(short year, byte month, byte day, byte hour,
            byte minute, byte second, byte week) {
        this();
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.week = week;
    }

    public short getYear() {
        return year;
    }

    public byte getMonth() {
        return month;
    }

    public byte getDay() {
        return day;
    }

    public byte getHour() {
        return hour;
    }

    public byte getMinute() {
        return minute;
    }

    public byte getSecond() {
        return second;
    }
}
