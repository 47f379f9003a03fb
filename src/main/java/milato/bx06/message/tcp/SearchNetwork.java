/*
 * Empty network query built with group 0xA4 and code 0x01.
 */
package milato.bx06.message.tcp;

import milato.bx06.message.Body;

/**
 * <p>Title: 搜索网络参数</p>
 *
 */
public class SearchNetwork extends Body {

    public SearchNetwork() {
        super(0xA4, 0x01);
    }
}
