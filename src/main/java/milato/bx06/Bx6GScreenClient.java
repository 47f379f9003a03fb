package milato.bx06;

import java.io.IOException;
import java.net.Socket;

import milato.bx06.message.led.ReturnPingStatus;
import milato.bx06.message.tcp.ReturnHealth;

import uia.comm.SocketDataController;

/**
 * <p>Title: 客户端模式的屏幕: 由本库连接控制卡</p>
 *
 */
public class Bx6GScreenClient extends Bx6GScreen {

    public Bx6GScreenClient(String aliasName) {
        super(aliasName);
    }

    /**
     * Connects and pings once; the screen is configured when the ping is OK.
     */
    public Result<ReturnPingStatus> connect(String host, int port) throws IOException {
        disconnect();
        Socket socket = new Socket(host, port);
        SocketDataController connection = new SocketDataController(host + ":" + port, socket, Bx6GController::cmdName);
        connection.start(null);
        setController(new Bx6GController(Bx6GController.RunMode.CLIENT, connection));
        return new Result<>(getController().ping());
    }

    /**
     * Client mode asks the controller for its net id.
     */
    @Override
    public String getNetId() {
        Result<ReturnHealth> health = checkHealth();
        return health.isOK() ? new String(health.reply.getNetId()) : null;
    }
}
