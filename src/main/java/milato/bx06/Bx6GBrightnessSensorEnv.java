/*
 * Immutable pair of brightness bounds that ModifyBrightnessCmd copies into its request; the two
 * bytes are stored as given, without comparing them.
 */
package milato.bx06;

/**
 * <p>Title: 感光亮度: 亮度的上下限</p>
 *
 */
public class Bx6GBrightnessSensorEnv {

    private final byte minLevel;
    private final byte maxLevel;

    public Bx6GBrightnessSensorEnv(byte minLevel, byte maxLevel) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    public byte getMinLevel() {
        return minLevel;
    }

    public byte getMaxLevel() {
        return maxLevel;
    }
}
