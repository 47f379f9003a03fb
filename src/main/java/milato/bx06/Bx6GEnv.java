package milato.bx06;

import uia.message.DataExFactory;

/**
 * <p>Title: 环境: 注册消息编解码</p>
 *
 */
public final class Bx6GEnv {

    /**
     * The codec domain of every message in milato.bx06.message.
     */
    public static final String DOMAIN = "BXG6";

    private static boolean loaded;

    private Bx6GEnv() {
    }

    public static synchronized void initial() {
        DataExFactory.register(DOMAIN, "milato.bx06.message");
        loaded = true;
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }
}
