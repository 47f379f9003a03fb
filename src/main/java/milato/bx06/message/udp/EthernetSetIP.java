/*
 * Same fields as the tcp network setting request, sent under group 0xA5 through its protected
 * constructor. The nested StaticSetting adds nothing and only forwards its three strings to the
 * parent.
 */
package milato.bx06.message.udp;

/**
 * <p>Title: 设置网络参数(UDP)</p>
 *
 */
public class EthernetSetIP extends milato.bx06.message.tcp.EthernetSetIP {

    public EthernetSetIP() {
        super(0xA5, 0x03);
    }

    /**
     * <p>Title: 静态地址</p>
     *
     */
    public static class StaticSetting extends milato.bx06.message.tcp.EthernetSetIP.StaticSetting {

        public StaticSetting() {
        }

        public StaticSetting(String ip, String mask, String gateway) {
            super(ip, mask, gateway);
        }
    }
}
