/*
 * Fieldless WiFi restart request, group 0xA6, code 0x02.
 */
package milato.bx06.message.wifi;

import milato.bx06.message.Body;

/**
 * <p>Title: 重启WiFi</p>
 *
 */
public class RestartWiFi extends Body {

    public RestartWiFi() {
        super(0xA6, 0x02);
    }
}
