/*
 * Sets the controller's network address settings. The command owns one EthernetSetIP message and
 * the codec name to send it under. The setters write straight into that message, so they must run
 * before accept, which sends it and decodes the answer as global.ACK. The protected constructor
 * lets a subclass supply another message and name.
 */
package milato.bx06.cmd.tcp;

import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.tcp.EthernetSetIP;

/**
 * <p>Title: 设置网络参数命令 </p>
 *
 */
public class SetupAddressCmd implements Bx6GRequestCmd<ACK> {

    private final EthernetSetIP message;

    private final String name;

    public SetupAddressCmd() {
        this(new EthernetSetIP(), "tcp.EthernetSetIP");
    }

    /**
     * The message and its codec name, for the udp command.
     */
    protected SetupAddressCmd(EthernetSetIP message, String name) {
        this.message = message;
        this.name = name;
    }

    public void setMode(int mode) {
        message.setMode(mode);
    }

    public void setStaticSetting(EthernetSetIP.StaticSetting staticSetting) {
        message.setStaticSetting(staticSetting);
    }

    public EthernetSetIP.ServerSetting getServerSetting() {
        return message.getServerSetting();
    }

    public void setServerSetting(EthernetSetIP.ServerSetting serverSetting) {
        message.setServerSetting(serverSetting);
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // Sends under the stored name, so a subclass's name takes effect here.
        byte[] data=controller.send(message, name);

        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
