/*
 * Checked base exception of this package, holding a message and an optional cause.
 */
package milato.bx06;

/**
 * <p>Title: 控制卡异常</p>
 *
 */
public class Bx6GException extends Exception {

    private static final long serialVersionUID = 1L;

    public Bx6GException(String message, Throwable cause) {
        super(message, cause);
    }
}
