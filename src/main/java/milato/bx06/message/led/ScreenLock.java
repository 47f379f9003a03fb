/*
 * Screen lock request with a single lock byte. The byte is zero after the bare constructor and
 * taken from the caller otherwise.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 锁定屏幕</p>
 *
 */
public class ScreenLock extends Body {

    private byte lock;

    public ScreenLock() {
        super(0xA1, 0x0F);
    }

    public ScreenLock(byte lock) {
        this();
        this.lock = lock;
    }

    public byte getLock() {
        return lock;
    }
}
