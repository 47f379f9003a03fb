/*
 * Request to update dynamic areas, group 0xA3 code 0x01, carrying a list of items that each pair
 * an area with its run mode and timeout.
 */
package milato.bx06.message.dyn;

import java.util.List;

import milato.bx06.area.DynamicBxArea;
import milato.bx06.message.Body;

/**
 * <p>Title: 更新动态区</p>
 *
 */
public class UpdateDynamicArea extends Body {

    private List<UpdateDynamicArea.Item> items;

    public UpdateDynamicArea() {
        super(0xA3, 0x01);
    }

    public UpdateDynamicArea(List<UpdateDynamicArea.Item> items) {
        this();
        // The list is kept by reference.
        this.items = items;
    }

    public List<UpdateDynamicArea.Item> getItems() {
        return items;
    }

    /**
     * <p>Title: 动态区与其运行方式</p>
     *
     */
    public static class Item {

        /**
         * runMode and timeout are sent beside the area; a no-arg Item leaves them 0 and the area
         * null.
         */
        private byte runMode;
        private short timeout;
        private DynamicBxArea area;

        public Item() {
        }

        public Item(byte runMode, short timeout, DynamicBxArea area) {
            this.runMode = runMode;
            this.timeout = timeout;
            this.area = area;
        }

        public byte getRunMode() {
            return runMode;
        }

        public short getTimeout() {
            return timeout;
        }

        public DynamicBxArea getArea() {
            return area;
        }
    }
}
