/*
 * Block reply with a fileSize int and that block's bytes. The two-argument constructor fixes both,
 * and the array is returned by reference.
 */
package milato.bx06.message.ofs;

import milato.bx06.message.Response;

/**
 * <p>Title: 文件数据块回复</p>
 *
 */
public class ReturnFileBlock extends Response {

    private int fileSize;
    private byte[] data;

    public ReturnFileBlock() {
        super(0xA2, 0x87);
    }

    public ReturnFileBlock(int fileSize, byte[] data) {
        this();
        this.fileSize = fileSize;
        this.data = data;
    }

    public int getFileSize() {
        return fileSize;
    }

    public byte[] getData() {
        return data;
    }
}
