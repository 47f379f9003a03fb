/*
 * Plain holder of a dynamic area's id, position, size and text, stored narrowed: the id as a byte
 * and the four numbers as shorts.
 */
package milato.bx06.area;

/**
 * <p>Title: 动态区: 位置、大小与显示的文字</p>
 *
 */
public class DynamicBxArea {

    private byte id;
    private short x;
    private short y;
    private short width;
    private short height;
    private String text;

    DynamicBxArea() {
    }

    public DynamicBxArea(int id, int x, int y, int width, int height, String text) {
        // Narrowing wraps silently: id 200 reads back from getId as -56, and width 70000 as 4464.
        this.id = (byte) id;
        this.x = (short) x;
        this.y = (short) y;
        this.width = (short) width;
        this.height = (short) height;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }
}
