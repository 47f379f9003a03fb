/*
 * Builds a program as two files. createProgramFile lists each area's place on screen and where its
 * text lies in the D content, and createData joins the texts in the same order. Both walk the area
 * list through text(), so the offsets match as long as the areas are not changed between the two
 * calls.
 */
package milato.bx06.file;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import milato.bx06.Bx6GScreenProfile;
import milato.bx06.area.DynamicBxArea;
import milato.bx06.message.common.FileType;
import milato.bx06.message.file.ProgramFile;

/**
 * <p>Title: 节目: 节目文件 P 与其数据文件 D</p>
 *
 */
public class ProgramBxFile {

    private final int id;
    private final Bx6GScreenProfile profile;
    private final List<DynamicBxArea> areas = new ArrayList<>();

    public ProgramBxFile(int id, Bx6GScreenProfile profile) {
        this.id = id;
        this.profile = profile;
    }

    public void addArea(DynamicBxArea area) {
        areas.add(area);
    }

    public List<DynamicBxArea> getAreas() {
        return areas;
    }

    public String getName() {
        // Example: id 7 gives P007.
        return FileType.PROGRAM.create(id);
    }

    /**
     * The P content: each area with where its text lies in the D content.
     */
    ProgramFile createProgramFile() {
        List<ProgramFile.Area> list = new ArrayList<>();
        int offset = 0;
        for (DynamicBxArea a : areas) {
            // Example: texts "AB" and "中" are 2 and 3 UTF-8 bytes, so they get offsets 0 and 2 and
            // the D content is 5 bytes.
            int length = text(a).length;
            list.add(new ProgramFile.Area((byte) a.getId(), (short) a.getX(), (short) a.getY(),
                    (short) a.getWidth(), (short) a.getHeight(), offset, length));
            offset += length;
        }
        return new ProgramFile((short) id, (short) profile.getWidth(), (short) profile.getHeight(), list);
    }

    /**
     * The D content: the areas' texts, UTF-8, one after another.
     */
    byte[] createData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (DynamicBxArea a : areas) {
            byte[] text = text(a);
            out.write(text, 0, text.length);
        }
        return out.toByteArray();
    }

    private static byte[] text(DynamicBxArea area) {
        // A null text counts as zero bytes; its area is still listed, with length 0.
        return area.getText() == null ? new byte[0] : area.getText().getBytes(StandardCharsets.UTF_8);
    }
}
