/*
 * Fieldless WiFi restore request, group 0xA6, code 0x03.
 */
package milato.bx06.message.wifi;

import milato.bx06.message.Body;

/**
 * <p>Title: 恢复WiFi出厂设置</p>
 *
 */
public class RestoreWiFi extends Body {

    public RestoreWiFi() {
        super(0xA6, 0x03);
    }
}
