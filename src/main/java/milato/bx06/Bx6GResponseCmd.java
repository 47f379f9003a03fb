/*
 * Result of one request: holds either the decoded reply or a NACK, and neither when the card sent
 * nothing. create sorts a raw frame into one of these by its command name. getError and isOK read
 * the outcome without throwing.
 */
package milato.bx06;

import milato.bx06.message.Bx06Message;
import milato.bx06.message.Response;
import milato.bx06.message.common.ErrorType;
import milato.bx06.message.global.NACK;

import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;
import uia.utils.ByteUtils;

/**
 * <p>Title: 回复: 回复消息或NACK, 两者皆无为逾时</p>
 *
 */
public class Bx6GResponseCmd<T> {

    /**
     * At most one of reply and nack is set; both null means a timeout.
     */
    public final T reply;
    public final NACK nack;

    Bx6GResponseCmd(T reply, NACK nack) {
        this.reply = reply;
        this.nack = nack;
    }

    /**
     * Decodes a reply frame; a null frame is a timeout.
     */
    @SuppressWarnings("unchecked")
    public static <T> Bx6GResponseCmd<T> create(String replyName, byte[] frame) {
        if (frame == null) {
            return new Bx6GResponseCmd<T>(null, null);
        }
        try {
            byte[] body = ((Bx06Message) DataExFactory.deserialize(Bx6GEnv.DOMAIN, "Bx06Message", frame)).getBody();
            // A body starting with the NACK command name is decoded as a NACK, whatever reply was
            // expected.
            if (Bx6GController.NACK_NAME.equals(ByteUtils.toHexString(ByteUtils.copy(body, 0, 2)))) {
                return new Bx6GResponseCmd<T>(null, (NACK) DataExFactory.deserialize(Bx6GEnv.DOMAIN, "global.NACK", body));
            }
            return new Bx6GResponseCmd<T>((T) DataExFactory.deserialize(Bx6GEnv.DOMAIN, replyName, body), null);
        } catch (BlockCodecException | RuntimeException ex) {
            return broken(ErrorType.UNSUPPORTED);
        }
    }

    /**
     * Local failures are shaped like a card NACK, so callers handle both the same way.
     */
    static <T> Bx6GResponseCmd<T> broken(ErrorType error) {
        NACK nack = new NACK();
        nack.setError(error);
        return new Bx6GResponseCmd<T>(null, nack);
    }

    /**
     * The NACK's error, else the reply's; TIMEOUT when neither came.
     */
    public ErrorType getError() {
        return nack != null ? nack.getError()
                : reply instanceof Response ? ((Response) reply).getError() : ErrorType.TIMEOUT;
    }

    public boolean isOK() {
        // A NACK, a timeout or a reply that is not a Response all give false.
        return reply instanceof Response && ((Response) reply).getError() == ErrorType.NO;
    }
}
