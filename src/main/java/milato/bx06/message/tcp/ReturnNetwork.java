/*
 * Network reply that reuses the tcp EthernetSetIP static and server setting types, along with a
 * mode byte, a WiFi mode and an SSID. The client test reads mode 2 after a static setting, mode 3
 * after switching to server mode, and an empty SSID after a WiFi restore.
 */
package milato.bx06.message.tcp;

import milato.bx06.message.Response;

/**
 * <p>Title: 网络参数回复</p>
 *
 */
public class ReturnNetwork extends Response {

    private byte mode;
    private EthernetSetIP.StaticSetting staticSetting;
    private EthernetSetIP.ServerSetting serverSetting;
    private byte wifiMode;
    private String wifiSsid;

    public ReturnNetwork() {
        super(0xA4, 0x81);
    }

    public ReturnNetwork(byte mode, EthernetSetIP.StaticSetting staticSetting, EthernetSetIP.ServerSetting serverSetting,
            byte wifiMode, String wifiSsid) {
        this();
        this.mode = mode;
        this.staticSetting = staticSetting;
        this.serverSetting = serverSetting;
        this.wifiMode = wifiMode;
        this.wifiSsid = wifiSsid;
    }
}
