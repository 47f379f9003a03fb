/*
 * Searches for the controller's network settings: accept sends an empty SearchNetwork and decodes
 * the answer bytes under tcp.ReturnNetwork; the command holds no state.
 */
package milato.bx06.cmd.tcp;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.tcp.ReturnNetwork;
import milato.bx06.message.tcp.SearchNetwork;

/**
 * <p>Title: 搜索网络参数命令 </p>
 *
 */
public final class SearchNetworkCmd implements Bx6GRequestCmd<ReturnNetwork> {

    @Override
    public Bx6GResponseCmd<ReturnNetwork> accept(Bx6GController controller) {
        byte[] data=controller.send(new SearchNetwork(), "tcp.SearchNetwork");

        return Bx6GResponseCmd.create("tcp.ReturnNetwork", data);
    }
}
