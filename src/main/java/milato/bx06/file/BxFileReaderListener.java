/*
 * Callbacks from readProgramAsync: readDone with the saved path, or readFailed with the exception.
 */
package milato.bx06.file;

/**
 * <p>Title: 读文件结果通知</p>
 *
 */
public interface BxFileReaderListener<T> {

    void readDone(T owner, String fileName, String filePath);

    void readFailed(T owner, String fileName, Exception ex);
}
