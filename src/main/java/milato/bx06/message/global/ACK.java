/*
 * Reply with no payload, built with group 0xA0 and code 0x00.
 */
package milato.bx06.message.global;

import milato.bx06.message.Response;

/**
 * <p>Title: 确认回复</p>
 *
 */
public class ACK extends Response {

    public ACK() {
        super(0xA0, 0x00);
    }
}
