/*
 * Fieldless storage query under group 0xA2 and code 0x02.
 */
package milato.bx06.message.ofs;

import milato.bx06.message.Body;

/**
 * <p>Title: 读取存储空间</p>
 *
 */
public class GetMemVolume extends Body {

    public GetMemVolume() {
        super(0xA2, 0x02);
    }
}
