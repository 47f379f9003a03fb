/*
 * Request carrying one save flag byte for the play schedule. The byte is zero unless passed to the
 * one-argument constructor.
 */
package milato.bx06.message.led;

import milato.bx06.message.Body;

/**
 * <p>Title: 设置节目播放计划保存</p>
 *
 */
public class SetSaveProgramSch extends Body {

    private byte saveFlag;

    public SetSaveProgramSch() {
        super(0xA1, 0x15);
    }

    public SetSaveProgramSch(byte saveFlag) {
        this();
        this.saveFlag = saveFlag;
    }

    public byte getSaveFlag() {
        return saveFlag;
    }
}
