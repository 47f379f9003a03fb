/*
 * Sets the controller's WiFi parameters. The constructor builds the SetWiFiParameter message once,
 * and each accept sends that same message and decodes the answer as global.ACK.
 */
package milato.bx06.cmd.wifi;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.wifi.SetWiFiParameter;

/**
 * <p>Title: 设置WiFi参数命令 </p>
 *
 */
public final class SetWiFiParameterCmd implements Bx6GRequestCmd<ACK> {

    private final SetWiFiParameter req;

    /**
     * A null isDHCP counts as false.
     */
    public SetWiFiParameterCmd(int wifiMode, String ssid, String pwd, int encryptType, String ip, int port,
            Boolean isDHCP, String mask, String gateway) {
        // wifiMode and encryptType keep only their low 8 bits, so 300 would go out as 44; the port
        // stays an int.
        this.req = new SetWiFiParameter((byte) wifiMode, ssid, pwd, (byte) encryptType, ip, port,
                (byte) (Boolean.TRUE.equals(isDHCP) ? 1 : 0), mask, gateway);
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        byte[] data=controller.send(req, "wifi.SetWiFiParameter");

        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
