/*
 * Deletes files on the controller: accept sends the names currently held in the list as a
 * FileDelete message and decodes the answer as global.ACK.
 */
package milato.bx06.cmd.ofs;

import java.util.ArrayList;
import java.util.List;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.ofs.FileDelete;

/**
 * <p>Title: 删除文件命令 </p>
 *
 */
public final class FileDeleteCmd implements Bx6GRequestCmd<ACK> {
    /**
     * No names deletes every program.
     */
    private List<String> fileNames = new ArrayList<String>();

    public List<String> getFileNames() {
        return fileNames;
    }

    /**
     * The given list is kept by reference, so later changes to it by the caller change what accept
     * sends.
     */
    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        byte[] data=controller.send(new FileDelete(fileNames), "ofs.FileDelete");

        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
