/*
 * Handles an incoming health report from a socket: the payload is parsed as a tcp.ReturnHealth
 * reply, and when it is OK the screen bound to that socket is brought online with the reported net
 * id.
 */
package milato.bx06;

import milato.bx06.message.tcp.ReturnHealth;

import uia.comm.MessageCallIn;
import uia.comm.SocketDataController;

/**
 * <p>Title: 屏幕连接上线检测</p>
 *
 */
public class CheckHealthIn implements MessageCallIn<SocketDataController> {
    //bx06s控制屏幕服务对象
    private Bx6GServer server;

    CheckHealthIn(Bx6GServer server) {
        this.server=server;
    }

    public String getCmdName() {
        return "A4-82";
    }

    @Override
    public void execute(byte[] data, SocketDataController controller) {
        Bx6GResponseCmd<ReturnHealth> result=Bx6GResponseCmd.create("tcp.ReturnHealth", data);

        if (result.isOK()) {
            String socketId=controller.getName();
            //拿到屏幕控制对象，如果已经准备好直接忽略
            Bx6GScreenServer screen=(Bx6GScreenServer)server.getOnlineScreenBySocketId(socketId);
            // A null screen means none is registered for this socket; a ready screen is skipped so
            // online is not called again.
            if (screen!=null && !screen.isReady()) {
                server.online(socketId, new String(result.reply.getNetId()));
            }
        }
    }
}
