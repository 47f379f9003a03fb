package uia.message.codec;

/**
 * <p>Title: Stand-in for the uia.message codec error (not served by any registry)</p>
 */
public class BlockCodecException extends Exception {

    private static final long serialVersionUID = 1L;

    public BlockCodecException(String message) {
        super(message);
    }
}
