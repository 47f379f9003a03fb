/*
 * Rebuilds a program from a decoded P file whose D bytes are set. Each area's text is the UTF-8
 * slice of the D data at its offset and length, undoing ProgramBxFile's layout.
 */
package milato.bx06.file.nd;

import java.nio.charset.StandardCharsets;

import milato.bx06.Bx6GScreenProfile;
import milato.bx06.area.DynamicBxArea;
import milato.bx06.file.ProgramBxFile;
import milato.bx06.message.file.ProgramFile;

/**
 * <p>Title: 从控制卡读回的节目</p>
 *
 */
public class ProgramBxFileND extends ProgramBxFile {

    public ProgramBxFileND(ProgramFile pf, Bx6GScreenProfile profile) {
        super(pf.getProgramId(), profile);
        for (ProgramFile.Area a : pf.getAreas()) {
            addArea(new DynamicBxArea(a.getId(), a.getX(), a.getY(), a.getWidth(), a.getHeight(),
                    new String(pf.getData(), a.getDataOffset(), a.getDataLength(), StandardCharsets.UTF_8)));
        }
    }
}
