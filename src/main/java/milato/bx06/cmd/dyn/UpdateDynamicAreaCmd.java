/*
 * Collects dynamic areas with their run rules and sends them in one update request that expects an
 * ACK.
 */
package milato.bx06.cmd.dyn;

import java.util.ArrayList;
import java.util.List;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.area.DynamicBxArea;
import milato.bx06.message.dyn.UpdateDynamicArea;
import milato.bx06.message.global.ACK;

/**
 * <p>Title: 更新动态区命令 </p>
 *
 */
public final class UpdateDynamicAreaCmd implements Bx6GRequestCmd<ACK> {

    private final List<UpdateDynamicArea.Item> items = new ArrayList<UpdateDynamicArea.Item>();

    public void addArea(DynamicBxArea area, DynamicBxAreaRule rule) {
        // Run mode is cut to a byte and timeout to a short, so a 40000 second timeout goes out as
        // -25536.
        items.add(new UpdateDynamicArea.Item((byte) rule.getRunMode(), (short) rule.getTimeout(), area));
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // Every added item goes in one message; with none added the request carries an empty list.
        byte[] data=controller.send(new UpdateDynamicArea(items), "dyn.UpdateDynamicArea");

        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
