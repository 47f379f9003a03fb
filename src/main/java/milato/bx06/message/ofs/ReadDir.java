/*
 * Directory request with a file type byte and a short cap on the number of entries. The client
 * test's browse call passes a cap of 10.
 */
package milato.bx06.message.ofs;

import milato.bx06.message.Body;

/**
 * <p>Title: 读取文件目录</p>
 *
 */
public class ReadDir extends Body {

    private byte fileType;
    private short maxCount;

    public ReadDir() {
        super(0xA2, 0x03);
    }

    public ReadDir(byte fileType, short maxCount) {
        this();
        this.fileType = fileType;
        this.maxCount = maxCount;
    }

    public byte getFileType() {
        return fileType;
    }

    public short getMaxCount() {
        return maxCount;
    }
}
