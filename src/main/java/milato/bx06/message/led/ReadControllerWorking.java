/*
 * Empty request for run information, group 0xA1, code 0x05.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 读取控制卡运行信息</p>
 *
 */
public class ReadControllerWorking extends Body {

    public ReadControllerWorking() {
        super(0xA1, 0x05);
    }
}
