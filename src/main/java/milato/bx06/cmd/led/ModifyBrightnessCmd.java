/*
 * Builds one brightness request up front and sends it on each accept. The constructor fixes the
 * mode, and the setup methods fill in manual, clock or sensor values.
 */
package milato.bx06.cmd.led;

import milato.bx06.Bx6GBrightnessClockEnv;
import milato.bx06.Bx6GBrightnessSensorEnv;
import milato.bx06.Bx6GController;
import milato.bx06.Bx6GRequestCmd;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.global.ACK;
import milato.bx06.message.led.ModifyBrightness;

/**
 * <p>Title: 调整亮度命令</p>
 *
 */
public final class ModifyBrightnessCmd implements Bx6GRequestCmd<ACK> {

    /**
     * The mode byte sent is the ordinal.
     */
    public enum ModeType {
        /**
         * Order matters: MANUAL goes out as 0, CLOCK as 1, SENSOR_AUTO as 2 and SENSOR_WITH_ENV as
         * 3, so inserting a constant shifts the later codes.
         */
        MANUAL,
        CLOCK,
        SENSOR_AUTO,
        SENSOR_WITH_ENV
    }

    private final ModifyBrightness req = new ModifyBrightness();

    public ModifyBrightnessCmd(ModeType mode) {
        req.setMode((byte) mode.ordinal());
    }

    public void setupManualBrightness(byte level) {
        req.setLevel(level);
    }

    public void setupClockBrightnessEnv(Bx6GBrightnessClockEnv env) {
        // getLevels returns a copy, so changing the env afterwards does not alter this request.
        req.setClockLevels(env.getLevels());
    }

    public void setupSensorBrightnessEnv(Bx6GBrightnessSensorEnv env) {
        req.setMinLevel(env.getMinLevel());
        req.setMaxLevel(env.getMaxLevel());
    }

    @Override
    public Bx6GResponseCmd<ACK> accept(Bx6GController controller) {
        // The same request object is sent each time, carrying whatever the setup calls left in it.
        byte[] data=controller.send(req, "led.ModifyBrightness");
        return Bx6GResponseCmd.create("global.ACK", data);
    }
}
