/*
 * WiFi request holding mode, SSID, password, encryption type, IP, port, DHCP flag, mask and
 * gateway, all fixed by the nine-argument constructor. Only mode and SSID have getters. The client
 * test reads those two back from the network reply after changing the parameters and restarting
 * WiFi.
 */
package milato.bx06.message.wifi;

import milato.bx06.message.Body;

/**
 * <p>Title: 设置WiFi参数</p>
 *
 */
public class SetWiFiParameter extends Body {

    private byte wifiMode;
    private String ssid;
    private String password;
    private byte encryptType;
    private String ip;
    private int port;
    private byte dhcp;
    private String mask;
    private String gateway;

    public SetWiFiParameter() {
        super(0xA6, 0x01);
    }

    public SetWiFiParameter(byte wifiMode, String ssid, String password, byte encryptType, String ip, int port,
            byte dhcp, String mask, String gateway) {
        this();
        this.wifiMode = wifiMode;
        this.ssid = ssid;
        this.password = password;
        this.encryptType = encryptType;
        this.ip = ip;
        this.port = port;
        this.dhcp = dhcp;
        this.mask = mask;
        this.gateway = gateway;
    }

    public byte getWifiMode() {
        return wifiMode;
    }

    public String getSsid() {
        return ssid;
    }
}
