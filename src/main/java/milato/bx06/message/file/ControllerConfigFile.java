/*
 * Holds a controller configuration's width, height, color type and name. It has no getters, so
 * toString hands the object to Body.describe, and the client test compares that text after writing
 * the configuration and reading it back.
 */
package milato.bx06.message.file;

import milato.bx06.message.Body;

/**
 * <p>Title: 控制卡配置文件内容</p>
 *
 */
public class ControllerConfigFile {

    private short width;
    private short height;
    private byte colorType;
    private String name;

    public ControllerConfigFile() {
    }

    public ControllerConfigFile(short width, short height, byte colorType, String name) {
        this.width = width;
        this.height = height;
        this.colorType = colorType;
        this.name = name;
    }

    @Override
    public String toString() {
        return Body.describe(this);
    }
}
