/*
 * Mutable holder for raw font bytes, stored and returned by reference.
 */
package milato.bx06.message.file;

/**
 * <p>Title: 字库数据</p>
 *
 */
public class FontData {

    private byte[] body;

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
