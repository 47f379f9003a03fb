/*
 * Fieldless id query sent as group 0xA1 with code 0x02.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 读取屏控制卡ID</p>
 *
 */
public class ReadControllerID extends Body {

    public ReadControllerID() {
        super(0xA1, 0x02);
    }
}
