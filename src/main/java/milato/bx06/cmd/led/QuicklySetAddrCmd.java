/*
 * Sends a new screen address to the card and expects an ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.QuicklySetAddr;

/**
 * <p>Title: 快速设置屏地址命令</p>
 *
 */
public final class QuicklySetAddrCmd implements Bx6GRequestCmd<ACK> {

    private final byte[] address;

    public QuicklySetAddrCmd(byte[] address) {
        // The array is kept by reference, so changing the caller's array before execute changes
        // what is sent.
        this.address = address;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        byte[] data=controller.send(new QuicklySetAddr(address), "led.QuicklySetAddr");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
