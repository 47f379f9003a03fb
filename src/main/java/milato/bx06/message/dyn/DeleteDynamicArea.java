/*
 * Request to delete dynamic areas, command group 0xA3 code 0x02, carrying an all flag and the area
 * ids.
 */
package milato.bx06.message.dyn;

import milato.bx06.message.Body;

/**
 * <p>Title: 删除动态区</p>
 *
 */
public class DeleteDynamicArea extends Body {

    private byte all;
    private byte[] areaIds;

    public DeleteDynamicArea() {
        super(0xA3, 0x02);
    }

    public DeleteDynamicArea(byte all, byte[] areaIds) {
        // this() sets group and code first.
        this();
        this.all = all;
        this.areaIds = areaIds;
    }

    public byte getAll() {
        return all;
    }

    public byte[] getAreaIds() {
        return areaIds;
    }
}
