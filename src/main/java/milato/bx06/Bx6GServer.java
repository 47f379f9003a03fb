/*
 * Accepts connections from controller cards and tracks one screen per open socket, keyed by the
 * socket's name. A screen is created on connect and dropped on disconnect. It is handed to the
 * listener only after online pings it successfully, and then only once.
 */
package milato.bx06;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import uia.comm.SocketServer;

/**
 * <p>Title: 服务器模式: 控制卡连接本库, 心跳到达后屏幕上线</p>
 *
 */
public class Bx6GServer {

    private final SocketServer server;
    private final Consumer<Bx6GScreenServer> readyListener;
    private final Map<String, Bx6GScreenServer> screens = new ConcurrentHashMap<String, Bx6GScreenServer>();

    /**
     * readyListener is handed each screen once its heartbeat has brought it online.
     */
    public Bx6GServer(int port, Consumer<Bx6GScreenServer> readyListener) {
        this.readyListener = readyListener;
        this.server = new SocketServer(port, Bx6GController::cmdName);
        // The health-check handler is given this server instance.
        this.server.registerCallin(new CheckHealthIn(this));
    }

    public void start() throws IOException {
        server.start(connection -> {
            Bx6GScreenServer screen = new Bx6GScreenServer(connection.getName());
            screen.setController(new Bx6GController(Bx6GController.RunMode.SERVER, connection));
            screens.put(connection.getName(), screen);
        }, connection -> screens.remove(connection.getName()));
    }

    public void stop() {
        server.stop();
        for (Bx6GScreenServer screen : screens.values()) {
            screen.disconnect();
        }
    }

    public Bx6GScreen getOnlineScreenBySocketId(String socketId) {
        return screens.get(socketId);
    }

    synchronized void online(String socketId, String netId) {
        Bx6GScreenServer screen = screens.get(socketId);
        // synchronized plus the isReady check means a screen is reported at most once even if
        // calls overlap. If the ping fails, the screen stays not ready and the next call tries
        // again. Unknown socket ids are ignored.
        if (screen != null && !screen.isReady() && screen.ready(netId)) {
            readyListener.accept(screen);
        }
    }
}
