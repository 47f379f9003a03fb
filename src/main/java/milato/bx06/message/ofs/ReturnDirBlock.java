/*
 * Directory reply listing files as FileInfo entries. It keeps the caller's list itself, and the
 * list is null after the bare constructor.
 */
package milato.bx06.message.ofs;

import java.util.List;

import milato.bx06.message.Response;

/**
 * <p>Title: 文件目录回复</p>
 *
 */
public class ReturnDirBlock extends Response {

    /**
     * An entry with a name, an int size and a locked byte, where only the name has a getter. The
     * client test reads the lock state from Body.describe, whose text ends in locked=1} after a
     * lock and locked=0} after an unlock.
     */
    public static class FileInfo {
        private String fileName;
        private int fileSize;
        private byte locked;

        public FileInfo() {
        }

        public FileInfo(String fileName, int fileSize, byte locked) {
            this.fileName = fileName;
            this.fileSize = fileSize;
            this.locked = locked;
        }

        public String getFileName() {
            return fileName;
        }
    }

    private List<ReturnDirBlock.FileInfo> files;

    public ReturnDirBlock() {
        super(0xA2, 0x83);
    }

    public ReturnDirBlock(List<ReturnDirBlock.FileInfo> files) {
        this();
        this.files = files;
    }

    public List<ReturnDirBlock.FileInfo> getFiles() {
        return files;
    }
}
