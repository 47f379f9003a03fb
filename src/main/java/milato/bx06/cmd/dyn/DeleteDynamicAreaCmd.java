/*
 * Asks the card to delete dynamic areas, either the listed ids or all of them, and expects an ACK.
 */
package milato.bx06.cmd.dyn;

import java.util.ArrayList;
import java.util.List;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.dyn.DeleteDynamicArea;
import milato.bx06.message.global.ACK;

/**
 * <p>Title: 删除动态区命令 </p>
 *
 */
public final class DeleteDynamicAreaCmd implements Bx6GRequestCmd<ACK> {

    private final boolean all;

    /**
     * Returned live by getAreas; callers add ids here before execute.
     */
    private final List<Integer> areas = new ArrayList<Integer>();

    public DeleteDynamicAreaCmd() {
        this(false);
    }

    public DeleteDynamicAreaCmd(boolean all) {
        this.all = all;
    }

    public List<Integer> getAreas() {
        return areas;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        byte[] ids = new byte[areas.size()];
        for (int i = 0; i < ids.length; i++) {
            // Each id is cut to a byte, so 300 goes out as 44; an empty list sends no ids.
            ids[i] = areas.get(i).byteValue();
        }
        // The all flag travels as 1 or 0 next to the id list.
        byte[] data=controller.send(new DeleteDynamicArea((byte) (all ? 1 : 0), ids), "dyn.DeleteDynamicArea");

        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
