/*
 * Checks that WordBinary.encode followed by decode returns each word with the same width, pixel
 * width, height and bitmap that create gives for that word alone. It also checks that the reverse
 * flag inverts every byte.
 */
package milato.bx06.utils;

import static org.junit.Assert.*;

import java.awt.Font;
import java.util.List;

import milato.bx06.utils.WordBinary.WordInfo;

import org.junit.Test;

/**
 * <p>Title: WordBinary encode/decode round trip</p>
 */
public class WordBinaryTest {

    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 12);

    @Test
    public void testEncodeDecode() {
        String[] words = { "0", "12", "Ab" };
        List<WordInfo> decoded = WordBinary.decode(WordBinary.encode(words, FONT, false).getBody());
        assertEquals(words.length, decoded.size());
        for (int i = 0; i < words.length; i++) {
            WordInfo expected = WordBinary.create(words[i], FONT, false);
            WordInfo actual = decoded.get(i);
            assertEquals(expected.width, actual.width);
            assertEquals(expected.pixelWidth, actual.pixelWidth);
            assertEquals(expected.height, actual.height);
            assertArrayEquals(expected.data, actual.data);
        }
    }

    @Test
    public void testReverse() {
        byte[] plain = WordBinary.create("Ab", FONT, false).data;
        WordInfo wi = WordBinary.create("Ab", FONT, true);
        assertEquals(plain.length, wi.data.length);
        for (int i = 0; i < plain.length; i++) {
            // ~ gives the bitwise complement as an int, hence the cast back to byte: 0x0F becomes
            // (byte) 0xF0.
            assertEquals((byte) ~plain[i], wi.data[i]);
        }
        // The bytes are copied because reverse may change data in place; two reversals must
        // restore the original bytes.
        byte[] before = wi.data.clone();
        wi.reverse();
        wi.reverse();
        assertArrayEquals(before, wi.data);
    }
}
