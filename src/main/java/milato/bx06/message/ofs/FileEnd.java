/*
 * Closes a file write by naming the file again. The name is set only through the one-argument
 * constructor.
 */
package milato.bx06.message.ofs;

import milato.bx06.message.Body;

/**
 * <p>Title: 结束写文件</p>
 *
 */
public class FileEnd extends Body {

    private String fileName;

    public FileEnd() {
        super(0xA2, 0x06);
    }

    public FileEnd(String fileName) {
        this();
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
