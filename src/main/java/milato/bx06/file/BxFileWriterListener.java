/*
 * Callbacks from BxFileWriter: writeDone on success, writeFailed with the cause.
 */
package milato.bx06.file;

/**
 * <p>Title: 写文件结果通知</p>
 *
 */
public interface BxFileWriterListener<T> {

    void writeDone(T owner, String fileName);

    void writeFailed(T owner, String fileName, Exception ex);
}
