/*
 * Reply with two int counters, working seconds and request count. The client test expects the
 * count to include the very read that asks for it.
 */
package milato.bx06.message.led;

import milato.bx06.message.Response;

/**
 * <p>Title: 控制卡运行信息回复</p>
 *
 */
public class ReturnControllerWorking extends Response {

    private int workingSeconds;
    private int requestCount;

    public ReturnControllerWorking() {
        super(0xA1, 0x85);
    }

    public ReturnControllerWorking(int workingSeconds, int requestCount) {
        this();
        this.workingSeconds = workingSeconds;
        this.requestCount = requestCount;
    }
}
