/*
 * Immutable screen size taken from an OK ping; toString joins width and height with an x, so 64
 * and 16 print as 64x16.
 */
package milato.bx06;

/**
 * <p>Title: 屏幕信息: 由ping得到的屏幕大小</p>
 *
 */
public class Bx6GScreenProfile {

    private final int width;
    private final int height;

    public Bx6GScreenProfile(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
