package milato.bx06.cmd.dyn;

/**
 * <p>Title: 动态区运行规则 </p>
 *
 */
public final class DynamicBxAreaRule {
    /**
     * 0: loops with the programs, 1: shown once.
     */
    private final int runMode;
    /**
     * Seconds.
     */
    private final int timeout;

    public DynamicBxAreaRule(int runMode, int timeout) {
        this.runMode = runMode;
        this.timeout = timeout;
    }

    public int getRunMode() {
        return runMode;
    }

    public int getTimeout() {
        return timeout;
    }
}
