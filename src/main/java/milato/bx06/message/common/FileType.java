/*
 * File types by their letter, which names files as the letter plus three digits.
 */
package milato.bx06.message.common;

/**
 * <p>Title: 文件类型: 文件名为类型字母加三位数字, 如 P001</p>
 *
 */
public enum FileType {
    PROGRAM('P'),
    DATA('D'),
    CONFIG('C'),
    SCAN('S'),
    FIRMWARE('F'),
    VOICE('V');

    public final byte value;

    FileType(char letter) {
        this.value = (byte) letter;
    }

    public String create(int id) {
        // Example: PROGRAM with id 7 gives P007; id 1234 gives P1234, which validate then rejects.
        return String.format("%c%03d", (char) value, id);
    }

    public boolean validate(String name) {
        return name != null && name.matches((char) value + "\\d{3}");
    }
}
