/*
 * Same command as the TCP one, but it sends a UDP EthernetSetIP under udp.EthernetSetIP.
 */
package milato.bx06.cmd.udp;

import milato.bx06.message.udp.EthernetSetIP;

/**
 * <p>Title: 设置网络参数命令(UDP) </p>
 *
 */
public final class SetupAddressCmd extends milato.bx06.cmd.tcp.SetupAddressCmd {

    public SetupAddressCmd() {
        super(new EthernetSetIP(), "udp.EthernetSetIP");
    }
}
