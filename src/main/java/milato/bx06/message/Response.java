/*
 * A reply message: adds one error byte after group and code, read back as an ErrorType.
 */
package milato.bx06.message;

import milato.bx06.message.common.ErrorType;

/**
 * <p>Title: 回复消息</p>
 *
 */
public class Response extends Body {

    private byte error;

    protected Response(int group, int code) {
        super(group, code);
    }

    public ErrorType getError() {
        // An unknown byte reads as UNSUPPORTED.
        return ErrorType.typeof(error);
    }

    public void setError(ErrorType error) {
        this.error = error.value;
    }
}
