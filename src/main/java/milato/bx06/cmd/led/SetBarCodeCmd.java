/*
 * Request command that writes a barcode: accept puts the constructor's bytes into a SetBarCode
 * message, sends it through the controller and parses the reply as a global.ACK.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.SetBarCode;

/**
 * <p>Title: 写入条码命令 </p>
 *
 */
public final class SetBarCodeCmd implements Bx6GRequestCmd<ACK> {
    /**
     * Stored as the caller's array, so changes made to it before accept runs change what is sent.
     */
    private byte[] barCode;

    public SetBarCodeCmd(byte[] barCode) {
        this.barCode = barCode;
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        SetBarCode req=new SetBarCode();
        req.setBarCode(barCode);
        
        byte[] data=controller.send(req, "led.SetBarCode");
        
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
