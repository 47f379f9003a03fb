/*
 * One brightness byte per hour, index 0 to 23; hours never set stay 0, an hour outside that range
 * throws, and getLevels hands out a copy.
 */
package milato.bx06;

/**
 * <p>Title: 定时亮度: 每小时一个亮度值</p>
 *
 */
public class Bx6GBrightnessClockEnv {

    private final byte[] levels = new byte[24];

    public void setLevel(int hour, byte level) {
        levels[hour] = level;
    }

    public byte[] getLevels() {
        return levels.clone();
    }
}
