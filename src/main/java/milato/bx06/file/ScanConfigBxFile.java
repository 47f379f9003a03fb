/*
 * Holds raw scan config bytes that BxFileWriter writes unchanged as S000.
 */
package milato.bx06.file;

/**
 * <p>Title: 扫描配置文件 S000</p>
 *
 */
public class ScanConfigBxFile {

    final byte[] data;

    public ScanConfigBxFile(byte[] data) {
        this.data = data;
    }
}
