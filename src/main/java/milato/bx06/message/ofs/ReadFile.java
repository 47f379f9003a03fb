/*
 * Read request for a block of a named file, starting at an int byte offset. The length is a signed
 * short, so one request cannot ask for a block over 32767 bytes.
 */
package milato.bx06.message.ofs;

import milato.bx06.message.Body;

/**
 * <p>Title: 读取文件数据块</p>
 *
 */
public class ReadFile extends Body {

    private String fileName;
    private int offset;
    private short length;

    public ReadFile() {
        super(0xA2, 0x07);
    }

    public ReadFile(String fileName, int offset, short length) {
        this();
        this.fileName = fileName;
        this.offset = offset;
        this.length = length;
    }

    public String getFileName() {
        return fileName;
    }

    public int getOffset() {
        return offset;
    }

    public short getLength() {
        return length;
    }
}
