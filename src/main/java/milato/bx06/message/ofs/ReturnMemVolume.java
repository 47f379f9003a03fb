/*
 * Storage reply with total and used bytes as ints and a short file count. The client test expects
 * zero used bytes and zero files on a fresh card.
 */
package milato.bx06.message.ofs;

import milato.bx06.message.Response;

/**
 * <p>Title: 存储空间回复</p>
 *
 */
public class ReturnMemVolume extends Response {

    private int totalBytes;
    private int usedBytes;
    private short fileCount;

    public ReturnMemVolume() {
        super(0xA2, 0x82);
    }

    public ReturnMemVolume(int totalBytes, int usedBytes, short fileCount) {
        this();
        this.totalBytes = totalBytes;
        this.usedBytes = usedBytes;
        this.fileCount = fileCount;
    }
}
