/*
 * Opens a file write with the file's name, a type byte, its total size and a CRC byte array. The
 * client test passes its writeFile calls a CRC32 packed as four little-endian bytes, and it
 * expects a write with four zero bytes to fail.
 */
package milato.bx06.message.ofs;

import milato.bx06.message.Body;

/**
 * <p>Title: 开始写文件</p>
 *
 */
public class FileStart extends Body {

    private String fileName;
    private byte fileType;
    private int fileSize;
    private byte[] crc;

    public FileStart() {
        super(0xA2, 0x04);
    }

    public FileStart(String fileName, byte fileType, int fileSize, byte[] crc) {
        this();
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.crc = crc;
    }

    public String getFileName() {
        return fileName;
    }

    public byte getFileType() {
        return fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public byte[] getCrc() {
        return crc;
    }
}
