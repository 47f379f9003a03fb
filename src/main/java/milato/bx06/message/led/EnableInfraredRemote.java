/*
 * Fieldless request under group 0xA1, code 0x19, holding no on/off value.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 启用红外遥控</p>
 *
 */
public class EnableInfraredRemote extends Body {

    public EnableInfraredRemote() {
        super(0xA1, 0x19);
    }
}
