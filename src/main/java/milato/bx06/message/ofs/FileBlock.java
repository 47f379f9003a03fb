/*
 * One chunk of a file being written: the byte offset it belongs at and its bytes, both fixed at
 * construction. For example, offset 1024 is the second chunk when chunks are 1024 bytes long.
 */
package milato.bx06.message.ofs;

import milato.bx06.message.Body;

/**
 * <p>Title: 写文件数据块</p>
 *
 */
public class FileBlock extends Body {

    private int offset;
    private byte[] data;

    public FileBlock() {
        super(0xA2, 0x05);
    }

    public FileBlock(int offset, byte[] data) {
        this();
        this.offset = offset;
        this.data = data;
    }

    public int getOffset() {
        return offset;
    }

    public byte[] getData() {
        return data;
    }
}
