package uia.comm;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * <p>Title: Stand-in for the uia.comm TCP accepting side (not served by any registry)</p>
 * Each accepted socket becomes a SocketDataController with the registered call-ins, named after
 * its remote address.
 */
public class SocketServer {

    private final int port;
    private final Function<byte[], String> cmdNameOf;
    private final List<MessageCallIn<SocketDataController>> callIns = new ArrayList<MessageCallIn<SocketDataController>>();
    private ServerSocket serverSocket;

    public SocketServer(int port, Function<byte[], String> cmdNameOf) {
        this.port = port;
        this.cmdNameOf = cmdNameOf;
    }

    public void registerCallin(MessageCallIn<SocketDataController> callIn) {
        callIns.add(callIn);
    }

    /**
     * connected is told of each new connection before its first frame is read.
     */
    public void start(final Consumer<SocketDataController> connected, final Consumer<SocketDataController> closed)
            throws IOException {
        serverSocket = new ServerSocket(port);
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    SocketDataController controller = new SocketDataController(
                            socket.getRemoteSocketAddress().toString(), socket, cmdNameOf);
                    for (MessageCallIn<SocketDataController> callIn : callIns) {
                        controller.register(callIn);
                    }
                    connected.accept(controller);
                    controller.start(closed);
                } catch (IOException ex) {
                    // closed by stop(), or one failed accept
                }
            }
        }, "server:" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ex) {
            // already closed
        }
    }
}
