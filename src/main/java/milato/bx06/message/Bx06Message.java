/*
 * A frame holds a header with destination and source addresses, link type, protocol type and
 * sequence number, plus the encoded body bytes; reply builds the header for the answer.
 */
package milato.bx06.message;

/**
 * <p>Title: 通讯帧: 帧头与消息体</p>
 *
 */
public class Bx06Message {

    public static class Header {
        /**
         * Addresses default to two zero bytes.
         */
        private byte[] dstAddr = new byte[2];
        private byte[] srcAddr = new byte[2];
        private byte phyType;
        private byte protocolType;
        private short seq;

        public Header() {
        }

        public Header(byte[] dstAddr, byte[] srcAddr, byte phyType, byte protocolType, short seq) {
            this.dstAddr = dstAddr;
            this.srcAddr = srcAddr;
            this.phyType = phyType;
            this.protocolType = protocolType;
            this.seq = seq;
        }

        /**
         * The header of the answer: the addresses swapped, the rest kept.
         */
        public Header reply() {
            // The arrays are handed over, not copied, so the two headers share them.
            return new Header(srcAddr, dstAddr, phyType, protocolType, seq);
        }
    }

    private Header header = new Header();
    /**
     * Null until given through the constructor.
     */
    private byte[] body;

    public Bx06Message() {
    }

    public Bx06Message(Header header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    public Header getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }
}
