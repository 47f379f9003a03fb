package milato.bx06;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import milato.bx06.area.DynamicBxArea;
import milato.bx06.file.ProgramBxFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ControllerCard;

/**
 * <p>Title: Server mode: the card connects, its heartbeat brings its screen online</p>
 */
public class Bx6GServerTest {

    private final BlockingQueue<Bx6GScreenServer> ready = new LinkedBlockingQueue<Bx6GScreenServer>();
    private Bx6GServer server;
    private ControllerCard card;
    private Bx6GScreenServer screen;

    @Before
    public void setUp() throws Exception {
        Bx6GEnv.initial();
        int port;
        // Port 0 makes the system pick a free port, and the probe socket closes before the server
        // binds that number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new Bx6GServer(port, ready::add);
        server.start();
        card = new ControllerCard("NET-42");
        card.connect("127.0.0.1", port);
        // poll gives null after ten seconds, so a card that never comes online fails the assert
        // instead of hanging the test.
        screen = ready.poll(10, TimeUnit.SECONDS);
        assertNotNull(screen);
    }

    @After
    public void tearDown() throws Exception {
        card.close();
        server.stop();
    }

    @Test
    public void testHeartbeatBringsTheScreenOnline() throws Exception {
        assertTrue(screen.isReady());
        assertTrue(screen.isConfigured());
        assertEquals("NET-42", screen.getNetId());
        assertEquals(Bx6GController.RunMode.SERVER, screen.getRunMode());
        assertEquals("Alpha 1", screen.getControllerType());
        assertSame(screen, server.getOnlineScreenBySocketId(screen.getAliasName()));
        assertNull(screen.checkHealth());
        assertTrue(screen.turnOff().isOK());
        // The card keeps its screen state in memory, so its status after turnOff shows screenOn=0.
        assertTrue(screen.checkControllerStatus().toString().contains("screenOn=0"));
        ProgramBxFile program = new ProgramBxFile(1, screen.getProfile());
        program.addArea(new DynamicBxArea(1, 0, 0, 64, 16, "Hi"));
        assertTrue(screen.writeProgram(program));
    }

    @Test
    public void testRepeatedHeartbeatChangesNothing() throws Exception {
        // the card sends its heartbeat every second
        assertNull(ready.poll(1500, TimeUnit.MILLISECONDS));
        // By now the card has sent its heartbeat again, yet no new screen was queued and the same
        // object stays registered.
        assertSame(screen, server.getOnlineScreenBySocketId(screen.getAliasName()));
        assertTrue(screen.isReady());
    }

    @Test
    public void testDroppedConnectionDropsTheScreen() throws Exception {
        card.close();
        // The server may notice the closed connection only later, so this polls every 50 ms, at
        // most 100 times (about five seconds), until the lookup gives null.
        for (int i = 0; i < 100 && server.getOnlineScreenBySocketId(screen.getAliasName()) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(server.getOnlineScreenBySocketId(screen.getAliasName()));
        assertFalse(screen.isConnected());
    }
}
