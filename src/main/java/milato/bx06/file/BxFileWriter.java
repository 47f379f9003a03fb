/*
 * Writes files to the controller. writeFile sends FileStart with name, type, length and CRC, then
 * the data in blocks no larger than the controller's output buffer, then FileEnd, each answered by
 * an ACK. A NACK ends the file with false, while a timeout throws. Program writing sends each
 * program's P and D file and may then list both directories to confirm them. The async methods run
 * the same work on a new thread, so results reach only the listeners.
 */
package milato.bx06.file;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import milato.bx06.Bx6GCommException;
import milato.bx06.Bx6GController;
import milato.bx06.Bx6GEnv;
import milato.bx06.Bx6GException;
import milato.bx06.Bx6GResponseCmd;
import milato.bx06.message.Body;
import milato.bx06.message.common.ErrorType;
import milato.bx06.message.common.FileType;
import milato.bx06.message.global.ACK;
import milato.bx06.message.ofs.FileBlock;
import milato.bx06.message.ofs.FileEnd;
import milato.bx06.message.ofs.FileStart;
import milato.bx06.message.ofs.ReturnDirBlock;

import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;

/**
 * <p>Title: 写入控制卡文件</p>
 *
 */
public class BxFileWriter<T> {

    private final Bx6GController controller;
    private final T owner;
    /**
     * Listeners are called on whichever thread runs the write, the caller's or an async one.
     */
    private final List<BxFileWriterListener<T>> listeners = new ArrayList<>();

    public BxFileWriter(Bx6GController controller, T owner) {
        this.controller = controller;
        this.owner = owner;
    }

    public void addListener(BxFileWriterListener<T> listener) {
        listeners.add(listener);
    }

    /**
     * The config goes out as C000; the CRC covers the encoded bytes, not the object.
     */
    public boolean writeConfig(ControllerConfigBxFile file) throws Bx6GException {
        byte[] data = encode("file.ControllerConfigFile", file.config);
        return writeFile(FileType.CONFIG.create(0), FileType.CONFIG, data, crc(data));
    }

    /**
     * Scan and voice data are sent as given, under S000 and V000.
     */
    public boolean writeScan(ScanConfigBxFile file) throws Bx6GException {
        return writeFile(FileType.SCAN.create(0), FileType.SCAN, file.data, crc(file.data));
    }

    public boolean writeVoice(VoiceBxFile file) throws Bx6GException {
        return writeFile(FileType.VOICE.create(0), FileType.VOICE, file.data, crc(file.data));
    }

    /**
     * FileStart, the blocks, FileEnd. False, and writeFailed, at the first NACK; every failure,
     * a missing answer included, is told to the listeners.
     */
    public boolean writeFile(String name, FileType type, byte[] data, byte[] crc) throws Bx6GException {
        try {
            int size = controller.getOutputBuffer();
            ErrorType error = send(new FileStart(name, type.value, data.length, crc), "ofs.FileStart", name);
            // Example: 2500 bytes with a 1024-byte buffer send blocks at 0, 1024 and 2048, the
            // last 452 bytes long; empty data sends only FileStart and FileEnd.
            for (int offset = 0; error == null && offset < data.length; offset += size) {
                byte[] block = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + size));
                error = send(new FileBlock(offset, block), "ofs.FileBlock", name);
            }
            if (error == null) {
                error = send(new FileEnd(name), "ofs.FileEnd", name);
            }
            // A NACK is reported as a Bx6GCommException carrying the error, yet the method returns
            // false rather than throwing it.
            report(name, error == null ? null : new Bx6GCommException(name + ": " + error));
            return error == null;
        } catch (Bx6GException | RuntimeException ex) {
            // Exceptions, timeouts included, are reported for this file and then rethrown
            // unchanged.
            report(name, ex);
            throw ex;
        }
    }

    public void writeFileAsync(String name, FileType type, byte[] data, byte[] crc) {
        new Thread(() -> {
            try {
                writeFile(name, type, data, crc);
            } catch (Bx6GException | RuntimeException ex) {
                // writeFile has told the listeners
            }
        }).start();
    }

    public boolean writePrograms(List<ProgramBxFile> pfs) throws Bx6GException {
        return writePrograms(pfs, true);
    }

    public boolean writeProgramsQuickly(List<ProgramBxFile> pfs) throws Bx6GException {
        return writePrograms(pfs, false);
    }

    public int writeProgramsAsync(List<ProgramBxFile> pfs) {
        return writeProgramsAsync(pfs, true);
    }

    public int writeProgramsAsyncQuickly(List<ProgramBxFile> pfs) {
        return writeProgramsAsync(pfs, false);
    }

    private int writeProgramsAsync(List<ProgramBxFile> pfs, boolean check) {
        new Thread(() -> {
            try {
                writePrograms(pfs, check);
            } catch (Bx6GException | RuntimeException ex) {
                // the listeners have been told
            }
        }).start();
        // The count is the files the list asks for, one P and one D per program, returned before
        // any is written.
        return 2 * pfs.size();
    }

    /**
     * Each program's P and D file; with check, every file written must then be listed by the
     * controller.
     */
    private boolean writePrograms(List<ProgramBxFile> pfs, boolean check) throws Bx6GException {
        boolean ok = true;
        List<String> written = new ArrayList<>();
        for (ProgramBxFile pf : pfs) {
            String pName = pf.getName();
            // Example: P003 gives D003; the D file takes the P file's number.
            String dName = pName.replace("P", "D");
            // Both files are encoded before either is sent; a codec failure throws
            // IllegalArgumentException and stops the whole list.
            byte[] program = encode("file.ProgramFile", pf.createProgramFile());
            byte[] data = pf.createData();
            // A failed P file does not stop its D file; only an exception ends the loop.
            if (writeFile(pName, FileType.PROGRAM, program, crc(program))) {
                written.add(pName);
            } else {
                ok = false;
            }
            if (writeFile(dName, FileType.DATA, data, crc(data))) {
                written.add(dName);
            } else {
                ok = false;
            }
        }
        // Each directory is listed up to 1000 entries and every listed name is struck from the
        // acknowledged ones; names left over were acknowledged yet not found.
        if (check) {
            BxFileReader<T> reader = new BxFileReader<>(controller, owner);
            List<String> missing = new ArrayList<>(written);
            try {
                for (FileType type : new FileType[] { FileType.PROGRAM, FileType.DATA }) {
                    for (ReturnDirBlock.FileInfo fi : reader.browse(type, 1000)) {
                        missing.remove(fi.getFileName());
                    }
                }
            } catch (Bx6GCommException ex) {
                // If listing fails, every name not yet found is reported failed, even one already
                // given writeDone, and the exception is rethrown.
                missing.forEach(name -> report(name, ex));
                throw ex;
            }
            for (String name : missing) {
                report(name, new Bx6GCommException(name + ": " + ErrorType.FILE_NOT_FOUND));
            }
            ok = ok && missing.isEmpty();
        }
        return ok;
    }

    /**
     * Null when the controller ACKs, else the error of its NACK; no answer throws.
     */
    private ErrorType send(Body message, String name, String fileName) throws Bx6GCommException {
        Bx6GResponseCmd<ACK> result = Bx6GResponseCmd.create("global.ACK", controller.send(message, name, true));
        if (result.isOK()) {
            return null;
        }
        // TIMEOUT is taken as no answer at all and thrown, so writeFile stops instead of returning
        // false.
        if (result.getError() == ErrorType.TIMEOUT) {
            throw new Bx6GCommException(fileName + ": " + ErrorType.TIMEOUT);
        }
        return result.getError();
    }

    /**
     * A null exception means success.
     */
    private void report(String name, Exception ex) {
        for (BxFileWriterListener<T> l : listeners) {
            if (ex == null) {
                l.writeDone(owner, name);
            } else {
                l.writeFailed(owner, name, ex);
            }
        }
    }

    private static byte[] encode(String name, Object content) {
        try {
            return DataExFactory.serialize(Bx6GEnv.DOMAIN, name, content);
        } catch (BlockCodecException ex) {
            // Codec failures become unchecked, so callers see IllegalArgumentException with the
            // codec name.
            throw new IllegalArgumentException(name, ex);
        }
    }

    /**
     * CRC32 of the content, 4 bytes little-endian.
     */
    private static byte[] crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        // getValue holds the unsigned 32-bit value in a long; the int cast keeps those bits, e.g.
        // 0x12345678 gives bytes 78 56 34 12.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue()).array();
    }
}
