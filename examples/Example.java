/*
 * Command-line demo that opens a screen either as a client dialing a controller that listens, or
 * as a server waiting for one to dial in. Both paths then run the same fixed sequence of calls
 * through run. Both register the message codecs first and end by closing what they opened.
 */
import java.util.concurrent.CountDownLatch;

import milato.bx06.Bx6GEnv;
import milato.bx06.Bx6GScreen;
import milato.bx06.Bx6GScreenClient;
import milato.bx06.Bx6GServer;
import milato.bx06.area.DynamicBxArea;
import milato.bx06.file.ProgramBxFile;

/**
 * <p>Title: Example: a few calls on a screen of the controller card stand-in</p>
 * client HOST PORT: connects a Bx6GScreenClient to a card that listens.
 * server PORT: starts a Bx6GServer and waits for a card to connect and come online.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Registers the message codecs; every later serialize or deserialize depends on it, so it
        // must come before connect or start.
        Bx6GEnv.initial();
        if (args.length == 3 && "client".equals(args[0])) {
            Bx6GScreenClient screen = new Bx6GScreenClient("example");
            System.out.println("connect: " + screen.connect(args[1], Integer.parseInt(args[2])));
            // connect has already pinged once; run goes ahead only when the screen reports itself
            // configured, otherwise the program prints the connect result and disconnects.
            if (screen.isConfigured()) {
                run(screen);
            }
            screen.disconnect();
        } else if (args.length == 2 && "server".equals(args[0])) {
            // Count 1: main blocks until the first screen to come online has been run, then stops
            // the server; a countDown on a latch already at zero does nothing.
            CountDownLatch done = new CountDownLatch(1);
            Bx6GServer server = new Bx6GServer(Integer.parseInt(args[1]), screen -> {
                run(screen);
                done.countDown();
            });
            server.start();
            System.out.println("waiting for a controller on port " + args[1]);
            done.await();
            server.stop();
        } else {
            System.out.println("usage: client HOST PORT | server PORT");
        }
    }

    private static void run(Bx6GScreen screen) {
        System.out.println(screen + ", net id " + screen.getNetId() + ", type " + screen.getControllerType()
                + ", address " + screen.getControllerAddress() + ", screen " + screen.getProfile());
        System.out.println("turnOff: " + screen.turnOff());
        System.out.println("status: " + screen.checkControllerStatus());
        System.out.println("turnOn: " + screen.turnOn());
        try {
            // Program errors are caught here so the memory check below still runs; the single area
            // is id 1 at 0,0, 64 wide and 16 high.
            ProgramBxFile program = new ProgramBxFile(1, screen.getProfile());
            program.addArea(new DynamicBxArea(1, 0, 0, 64, 16, "Hello"));
            System.out.println("writeProgram: " + screen.writeProgram(program));
            System.out.println("programs: " + screen.readProgramList());
        } catch (Exception ex) {
            System.out.println("program: " + ex);
        }
        System.out.println("memory: " + screen.checkMemVolumes());
    }
}
