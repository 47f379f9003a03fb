/*
 * Wraps a decoded controller config; BxFileWriter reads the package-private field, encodes it and
 * writes it as C000.
 */
package milato.bx06.file;

import milato.bx06.message.file.ControllerConfigFile;

/**
 * <p>Title: 控制卡配置文件 C000</p>
 *
 */
public class ControllerConfigBxFile {

    final ControllerConfigFile config;

    public ControllerConfigBxFile(ControllerConfigFile config) {
        this.config = config;
    }
}
