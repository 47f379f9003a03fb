/*
 * Holds raw voice bytes that BxFileWriter writes unchanged as V000.
 */
package milato.bx06.file;

/**
 * <p>Title: 语音文件 V000</p>
 *
 */
public class VoiceBxFile {

    final byte[] data;

    public VoiceBxFile(byte[] data) {
        this.data = data;
    }
}
