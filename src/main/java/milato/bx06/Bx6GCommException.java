/*
 * Bx6GException subtype built from a message alone, always with a null cause.
 */
package milato.bx06;

/**
 * <p>Title: 通讯异常: 控制卡拒绝或未回复</p>
 *
 */
public class Bx6GCommException extends Bx6GException {

    private static final long serialVersionUID = 1L;

    public Bx6GCommException(String message) {
        super(message, null);
    }
}
