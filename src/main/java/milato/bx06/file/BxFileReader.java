/*
 * Reads files from the controller by request and reply. read fetches a file in blocks, asking at
 * the current byte offset for at most the controller's output buffer, until it has gathered the
 * size the replies name. request decodes every reply and throws on a not-OK answer. readConfig and
 * readProgram decode what read returns, and readProgramAsync saves the raw bytes on a new thread
 * and reports to the listeners.
 */
package milato.bx06.file;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import milato.bx06.Bx6GCommException;
import milato.bx06.Bx6GController;
import milato.bx06.Bx6GEnv;
import milato.bx06.Bx6GException;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.Body;
import milato.bx06.message.Response;
import milato.bx06.message.common.FileType;
import milato.bx06.message.file.ControllerConfigFile;
import milato.bx06.message.file.ProgramFile;
import milato.bx06.message.ofs.ReadDir;
import milato.bx06.message.ofs.ReadFile;
import milato.bx06.message.ofs.ReturnDirBlock;
import milato.bx06.message.ofs.ReturnFileBlock;

import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;

/**
 * <p>Title: 读取控制卡文件</p>
 *
 */
public class BxFileReader<T> {

    private final Bx6GController controller;
    private final T owner;
    private final List<BxFileReaderListener<T>> listeners = new ArrayList<>();

    public BxFileReader(Bx6GController controller, T owner) {
        this.controller = controller;
        this.owner = owner;
    }

    public void addListener(BxFileReaderListener<T> listener) {
        listeners.add(listener);
    }

    /**
     * maxCount is cast to short, so counts above 32767 wrap; the type's enum name labels any
     * error.
     */
    public List<ReturnDirBlock.FileInfo> browse(FileType type, int maxCount) throws Bx6GCommException {
        ReturnDirBlock dir = request(new ReadDir(type.value, (short) maxCount), "ofs.ReadDir", "ofs.ReturnDirBlock",
                type.name());
        return dir.getFiles();
    }

    public ControllerConfigFile readConfig(String name) throws Bx6GException {
        try {
            return (ControllerConfigFile) DataExFactory.deserialize(Bx6GEnv.DOMAIN, "file.ControllerConfigFile",
                    read(name));
        } catch (BlockCodecException ex) {
            // A codec failure is wrapped in Bx6GException carrying the file name.
            throw new Bx6GException(name, ex);
        }
    }

    public byte[] readScan(String name) throws Bx6GException {
        return read(name);
    }

    /**
     * The P file, with its D file (the name with P replaced by D) as the data.
     */
    public ProgramFile readProgram(String name) throws Bx6GException, BlockCodecException {
        ProgramFile pf = (ProgramFile) DataExFactory.deserialize(Bx6GEnv.DOMAIN, "file.ProgramFile", read(name));
        // The D name comes from replacing P with D, e.g. P001 gives D001.
        pf.setData(read(name.replace("P", "D")));
        return pf;
    }

    /**
     * Saves the P file's bytes to filePath on a new thread, then tells the listeners.
     */
    public void readProgramAsync(String name, String filePath) {
        // The caller returns at once; the outcome reaches only the listeners, on this new thread.
        new Thread(() -> {
            try {
                Files.write(Paths.get(filePath), read(name));
            } catch (Exception ex) {
                // Any failure, in reading or in writing the path, goes to readFailed, and readDone
                // is skipped.
                listeners.forEach(l -> l.readFailed(owner, name, ex));
                return;
            }
            listeners.forEach(l -> l.readDone(owner, name, filePath));
        }).start();
    }

    private byte[] read(String name) throws Bx6GCommException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int fileSize;
        // Example: a 2500-byte file with a 1024-byte buffer takes requests at offsets 0, 1024 and
        // 2048; a 0-byte file takes one request and yields an empty array.
        do {
            ReturnFileBlock block = request(new ReadFile(name, out.size(), (short) controller.getOutputBuffer()),
                    "ofs.ReadFile", "ofs.ReturnFileBlock", name);
            fileSize = block.getFileSize();
            // An empty block before the end would leave the offset unchanged and loop forever, so
            // it throws instead.
            if (block.getData().length == 0 && out.size() < fileSize) {
                throw new Bx6GCommException(name + ": no data at offset " + out.size() + " of " + fileSize);
            }
            out.write(block.getData(), 0, block.getData().length);
        } while (out.size() < fileSize);
        return out.toByteArray();
    }

    private <R extends Response> R request(Body message, String name, String replyName, String fileName)
            throws Bx6GCommException {
        // The reply is decoded under replyName; a not-OK reply throws with fileName in front, else
        // the decoded reply is returned.
        Bx6GResponseCmd<R> result = Bx6GResponseCmd.create(replyName, controller.send(message, name));
        if (!result.isOK()) {
            throw new Bx6GCommException(fileName + ": " + result.getError());
        }
        return result.reply;
    }
}
