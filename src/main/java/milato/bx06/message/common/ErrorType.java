/*
 * Error codes from a reply's error byte, with typeof mapping a byte back to its constant.
 */
package milato.bx06.message.common;

/**
 * <p>Title: 错误类型</p>
 *
 */
public enum ErrorType {
    NO(0x00),
    UNSUPPORTED(0x01),
    PARAMETER(0x02),
    FILE_NAME(0x03),
    FILE_NOT_FOUND(0x04),
    FILE_CRC(0x05),
    CONN_BROKEN(0xFE),
    TIMEOUT(0xFF);

    public final byte value;

    ErrorType(int value) {
        this.value = (byte) value;
    }

    public static ErrorType typeof(byte value) {
        for (ErrorType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        // Example: byte 0x10 matches no constant and gives UNSUPPORTED, the same as a real 0x01.
        return UNSUPPORTED;
    }
}
