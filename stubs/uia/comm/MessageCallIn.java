package uia.comm;

/**
 * <p>Title: Stand-in for the uia.comm call-in handler (not served by any registry)</p>
 * Handles the frames a peer sends by itself, by their command name.
 */
public interface MessageCallIn<C> {

    String getCmdName();

    void execute(byte[] data, C controller);
}
