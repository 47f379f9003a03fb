/*
 * Asks the controller to keep or not keep the program play schedule, sending the flag given at
 * construction and decoding the answer as global.ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.SetSaveProgramSch;

/**
 * <p>Title: 设置节目播放计划保存命令</p>
 *
 */
public final class SetSaveProgramSchCmd implements Bx6GRequestCmd<ACK> {

    private final boolean saveFlag;

    public SetSaveProgramSchCmd(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // The flag goes out as one byte, 1 for true and 0 for false.
        SetSaveProgramSch req=new SetSaveProgramSch((byte) (saveFlag ? 1 : 0));
        byte[] data=controller.send(req, "led.SetSaveProgramSch");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
