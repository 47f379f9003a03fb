/*
 * Describes one program as an id, a width and height, and a list of areas, each with a rectangle
 * plus the offset and length of its bytes in a separate data array. The area list is stored and
 * returned by reference, not copied. The data array is marked transient, so serializers that honor
 * that keyword leave it out, and it is attached afterwards through setData rather than through the
 * constructor.
 */
package milato.bx06.message.file;

import java.util.List;

/**
 * <p>Title: 节目文件内容: 各区域的位置与其文字在数据文件中的位置</p>
 *
 */
public class ProgramFile {

    /**
     * No setters follow the full constructor, so an area keeps the values it was built with. For
     * example dataOffset 5 with dataLength 3 covers data[5] through data[7] of the owning program.
     */
    public static class Area {
        private byte id;
        private short x;
        private short y;
        private short width;
        private short height;
        private int dataOffset;
        private int dataLength;

        public Area() {
        }

        public Area(byte id, short x, short y, short width, short height, int dataOffset, int dataLength) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.dataOffset = dataOffset;
            this.dataLength = dataLength;
        }

        public byte getId() {
            return id;
        }

        public short getX() {
            return x;
        }

        public short getY() {
            return y;
        }

        public short getWidth() {
            return width;
        }

        public short getHeight() {
            return height;
        }

        public int getDataOffset() {
            return dataOffset;
        }

        public int getDataLength() {
            return dataLength;
        }
    }

    private short programId;
    private short width;
    private short height;
    private List<ProgramFile.Area> areas;
    /**
     * The content of the D file; not part of the P file.
     */
    private transient byte[] data;

    public ProgramFile() {
    }

    /**
     * The bare constructor leaves every field zero or null, and neither constructor takes the data
     * bytes.
     */
    public ProgramFile(short programId, short width, short height, List<ProgramFile.Area> areas) {
        this.programId = programId;
        this.width = width;
        this.height = height;
        this.areas = areas;
    }

    public short getProgramId() {
        return programId;
    }

    public List<ProgramFile.Area> getAreas() {
        return areas;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
