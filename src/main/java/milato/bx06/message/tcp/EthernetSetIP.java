/*
 * Network setting request with a mode byte and nested static-address and server settings. Both
 * nested settings are created empty, so their getters return null only after a setter has stored
 * null. The protected constructor lets a subclass send the same fields under another group and
 * code, as the udp subclass does with 0xA5. Both setMode methods take an int and keep only its low
 * byte, so 258 is stored as 2.
 */
package milato.bx06.message.tcp;

import milato.bx06.message.Body;

/**
 * <p>Title: 设置网络参数</p>
 *
 */
public class EthernetSetIP extends Body {

    private byte mode;
    private StaticSetting staticSetting = new StaticSetting();
    private ServerSetting serverSetting = new ServerSetting();

    public EthernetSetIP() {
        this(0xA4, 0x03);
    }

    protected EthernetSetIP(int group, int code) {
        super(group, code);
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = (byte) mode;
    }

    public StaticSetting getStaticSetting() {
        return staticSetting;
    }

    public void setStaticSetting(StaticSetting staticSetting) {
        this.staticSetting = staticSetting;
    }

    public ServerSetting getServerSetting() {
        return serverSetting;
    }

    public void setServerSetting(ServerSetting serverSetting) {
        this.serverSetting = serverSetting;
    }

    /**
     * <p>Title: 静态地址</p>
     *
     */
    public static class StaticSetting {

        private String ip;
        private String mask;
        private String gateway;

        public StaticSetting() {
        }

        public StaticSetting(String ip, String mask, String gateway) {
            this.ip = ip;
            this.mask = mask;
            this.gateway = gateway;
        }
    }

    /**
     * <p>Title: 服务器设置</p>
     *
     */
    public static class ServerSetting {

        /**
         * Not a constructor argument: it starts at zero and changes only through setMode.
         */
        private byte mode;
        private String ip;
        private int port;
        private String netId;

        public ServerSetting() {
        }

        public ServerSetting(String ip, int port, String netId) {
            this.ip = ip;
            this.port = port;
            this.netId = netId;
        }

        public String getNetId() {
            return netId;
        }

        public void setMode(int mode) {
            this.mode = (byte) mode;
        }
    }
}
