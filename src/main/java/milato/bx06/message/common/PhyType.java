/*
 * Physical link types, each stored as one byte.
 */
package milato.bx06.message.common;

/**
 * <p>Title: 物理链路类型</p>
 *
 */
public enum PhyType {
    TCP(0x00),
    UDP(0x01),
    SERIAL(0x02),
    WIFI(0x03);

    public final byte value;

    PhyType(int value) {
        this.value = (byte) value;
    }
}
