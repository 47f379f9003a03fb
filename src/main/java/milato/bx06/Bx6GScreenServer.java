package milato.bx06;

/**
 * <p>Title: 服务器模式的屏幕: 由控制卡连接本库</p>
 *
 */
public class Bx6GScreenServer extends Bx6GScreen {

    private String netId;
    private boolean ready;

    Bx6GScreenServer(String aliasName) {
        super(aliasName);
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public String getNetId() {
        return netId;
    }

    /**
     * Pings once after the heartbeat; ready when the controller answered.
     */
    boolean ready(String netId) {
        this.netId = netId;
        this.ready = getController().ping().isOK();
        return ready;
    }
}
