/*
 * Reply naming the current firmware and its version. Both strings stay null unless they are passed
 * to the two-argument constructor.
 */
package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: 当前固件回复</p>
 *
 */
public class ReturnCurrentFirmwareStatus extends Response {

    private String firmwareName;
    private String version;

    public ReturnCurrentFirmwareStatus() {
        super(0xA1, 0x89);
    }

    public ReturnCurrentFirmwareStatus(String firmwareName, String version) {
        this();
        this.firmwareName = firmwareName;
        this.version = version;
    }
}
