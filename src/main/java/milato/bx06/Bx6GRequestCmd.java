/*
 * A command that the controller's execute runs by calling accept once the socket is open.
 */
package milato.bx06;

/**
 * <p>Title: 请求命令</p>
 *
 */
public interface Bx6GRequestCmd<T> {

    Bx6GResponseCmd<T> accept(Bx6GController controller);
}
