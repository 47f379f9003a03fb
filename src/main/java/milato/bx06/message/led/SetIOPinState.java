/*
 * IO pin request naming a channel and the state for it. Nothing here limits the channel, though
 * the client test expects channel 8 to be refused.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 设置IO引脚状态</p>
 *
 */
public class SetIOPinState extends Body {

    private byte channel;
    private byte state;

    public SetIOPinState() {
        super(0xA1, 0x14);
    }

    public SetIOPinState(byte channel, byte state) {
        this();
        this.channel = channel;
        this.state = state;
    }

    public byte getChannel() {
        return channel;
    }

    public byte getState() {
        return state;
    }
}
