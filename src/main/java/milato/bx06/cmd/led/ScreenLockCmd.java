/*
 * Locks or unlocks the screen and expects an ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.ScreenLock;

/**
 * <p>Title: 锁定屏幕命令</p>
 *
 */
public final class ScreenLockCmd implements Bx6GRequestCmd<ACK> {

    private final boolean lock;

    public ScreenLockCmd(boolean lock) {
        this.lock = lock;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // The flag travels as a byte, 1 for lock and 0 for unlock.
        byte[] data=controller.send(new ScreenLock((byte) (lock ? 1 : 0)), "led.ScreenLock");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
