package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: 版权信息回复</p>
 *
 */
public class ReturnCopyrightInfo extends Response {

    private String copyright;

    public ReturnCopyrightInfo() {
        super(0xA1, 0x86);
    }

    public ReturnCopyrightInfo(String copyright) {
        this();
        this.copyright = copyright;
    }
}
