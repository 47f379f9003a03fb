/*
 * Locks or unlocks a named program for a duration and expects an ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.ProgramLock;

/**
 * <p>Title: 锁定节目命令</p>
 *
 */
public final class ProgramLockCmd implements Bx6GRequestCmd<ACK> {

    private final String programName;
    private final boolean lock;
    private final int duration;
    private final byte nonVolatile;

    public ProgramLockCmd(String programName, boolean lock, int duration) {
        // Without the extra argument, nonVolatile is 0.
        this(programName, lock, duration, (byte) 0);
    }

    public ProgramLockCmd(String programName, boolean lock, int duration, byte nonVolatile) {
        this.programName = programName;
        this.lock = lock;
        this.duration = duration;
        this.nonVolatile = nonVolatile;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // A fresh message per accept: lock becomes 1 or 0, while duration and nonVolatile pass
        // through unchanged.
        ProgramLock req=new ProgramLock(programName, (byte) (lock ? 1 : 0), duration, nonVolatile);
        byte[] data=controller.send(req, "led.ProgramLock");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
