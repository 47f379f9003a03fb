/*
 * Lock request naming a program, with a lock byte, an int duration and a nonVolatile byte. The
 * four-argument constructor sets all of them after this() has set group and code. The bare
 * constructor leaves the name null and the numbers zero.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 锁定节目</p>
 *
 */
public class ProgramLock extends Body {

    private String programName;
    private byte lock;
    private int duration;
    private byte nonVolatile;

    public ProgramLock() {
        super(0xA1, 0x0D);
    }

    public ProgramLock(String programName, byte lock, int duration, byte nonVolatile) {
        this();
        this.programName = programName;
        this.lock = lock;
        this.duration = duration;
        this.nonVolatile = nonVolatile;
    }

    public String getProgramName() {
        return programName;
    }

    public byte getLock() {
        return lock;
    }

    public byte getNonVolatile() {
        return nonVolatile;
    }
}
