package uia.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * <p>Title: Stand-in for the uia.comm TCP connection (not served by any registry)</p>
 * One connection. A frame on the stream is a 4-byte big-endian length and the bytes. A frame
 * whose command name has a registered call-in goes to it; any other frame is the reply to the
 * request that send() is waiting on.
 */
public class SocketDataController {

    private final String name;
    private final Socket socket;
    private final DataOutputStream out;
    private final Function<byte[], String> cmdNameOf;
    private final Map<String, MessageCallIn<SocketDataController>> callIns = new ConcurrentHashMap<String, MessageCallIn<SocketDataController>>();
    private final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
    private volatile boolean connected = true;

    public SocketDataController(String name, Socket socket, Function<byte[], String> cmdNameOf) throws IOException {
        this.name = name;
        this.socket = socket;
        this.out = new DataOutputStream(socket.getOutputStream());
        this.cmdNameOf = cmdNameOf;
    }

    public String getName() {
        return name;
    }

    public void register(MessageCallIn<SocketDataController> callIn) {
        callIns.put(callIn.getCmdName(), callIn);
    }

    /**
     * Starts reading frames; closed is told once the connection ends.
     */
    public void start(final Consumer<SocketDataController> closed) {
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = readFrame(in);
                    MessageCallIn<SocketDataController> callIn = callIns.get(cmdNameOf.apply(frame));
                    if (callIn != null) {
                        new Thread(() -> callIn.execute(frame, this)).start();
                    } else {
                        replies.offer(frame);
                    }
                }
            } catch (IOException ex) {
                disconnect();
                if (closed != null) {
                    closed.accept(this);
                }
            }
        }, name);
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Sends a frame and waits for the reply; null on timeout or when the connection is gone.
     */
    public synchronized byte[] send(byte[] frame, int timeout) {
        if (!connected) {
            return null;
        }
        replies.clear();
        try {
            writeFrame(out, frame);
            byte[] reply = replies.poll(timeout, TimeUnit.MILLISECONDS);
            return reply == null || reply.length == 0 ? null : reply;
        } catch (IOException | InterruptedException ex) {
            return null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
        replies.offer(new byte[0]);
        try {
            socket.close();
        } catch (IOException ex) {
            // already closed
        }
    }

    public static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        return frame;
    }

    public static void writeFrame(DataOutputStream out, byte[] frame) throws IOException {
        synchronized (out) {
            out.write(ByteBuffer.allocate(4 + frame.length).putInt(frame.length).put(frame).array());
            out.flush();
        }
    }
}
