/*
 * Delete request that keeps its list of file names by reference; the bare constructor leaves the
 * list null. In the client test, deletePrograms() with no names empties both the program listing
 * and the data listing.
 */
package milato.bx06.message.ofs;

import java.util.List;

import milato.bx06.message.Body;

/**
 * <p>Title: 删除文件: 不给文件名时删除全部节目</p>
 *
 */
public class FileDelete extends Body {

    private List<String> fileNames;

    public FileDelete() {
        super(0xA2, 0x01);
    }

    public FileDelete(List<String> fileNames) {
        this();
        this.fileNames = fileNames;
    }

    public List<String> getFileNames() {
        return fileNames;
    }
}
