/*
 * Asks the controller for its storage space: accept sends an empty GetMemVolume and decodes the
 * answer bytes under ofs.ReturnMemVolume rather than global.ACK.
 */
package milato.bx06.cmd.ofs;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.ofs.GetMemVolume;
import milato.bx06.message.ofs.ReturnMemVolume;

/**
 * <p>Title: 读取存储空间命令 </p>
 *
 */
public final class GetMemVolumeCmd implements Bx6GRequestCmd<ReturnMemVolume> {

    @Override
    public Bx6GResponseCmd<ReturnMemVolume> accept(Bx6GController controller) {
        byte[] data=controller.send(new GetMemVolume(), "ofs.GetMemVolume");

        return Bx6GResponseCmd.create("ofs.ReturnMemVolume", data);
    }
}
