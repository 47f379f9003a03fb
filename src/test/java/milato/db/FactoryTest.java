/*
 * Tests Factory's series lookups against the entries in Milato.xml: exact IDs given as bytes or as
 * text, fallback to a family entry, the name list and the per-series lists. The last test expects
 * each lookup to hand out a fresh copy, so setters on a returned object leave later results
 * unchanged.
 */
package milato.db;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import milato.db.xml.Bx06SeriesType;

import org.junit.Test;

/**
 * <p>Title: Factory lookups against Milato.xml</p>
 */
public class FactoryTest {

    @Test
    public void testExactId() throws Exception {
        Factory f = Factory.getIstance();
        // Bytes 0x51 0x48 give the text ID 51-48, the same entry the string form finds.
        Bx06SeriesType t = f.findSeries(new byte[] { 0x51, 0x48 });
        assertEquals("51-48", t.getId());
        assertEquals("Alpha 1", t.getName());
        assertEquals(1024, t.getWriteBuffer());
        assertEquals(3000, t.getShortTimeout());
        assertEquals(6000, t.getLongTimeout());

        t = f.findSeries("61-02");
        assertEquals(2, t.getFixedPhyType());
        assertEquals(0, t.getFixedSeqNo());

        // The family entry 51 has its own values: 400 here against 1024 for 51-48.
        assertEquals(400, f.findSeries("51").getWriteBuffer());
    }

    @Test
    public void testFamilyFallback() throws Exception {
        Factory f = Factory.getIstance();
        // 51-4A has no entry of its own, so the family entry 51 comes back; 99-01 matches neither
        // and gives null.
        Bx06SeriesType t = f.findSeries("51-4A");
        assertEquals("51", t.getId());
        assertEquals("Alpha", t.getName());
        assertNull(f.findSeries("99-01"));
        // The cast selects the byte[] overload, and a null array is expected to give null rather
        // than throw.
        assertNull(f.findSeries((byte[]) null));
    }

    @Test
    public void testSeriesNames() throws Exception {
        // Four series share only two names, so each name comes back once, in this order.
        assertEquals(Arrays.asList("Alpha", "Beta"),
                new ArrayList<String>(Factory.getIstance().findSeriesNames()));
    }

    @Test
    public void testSeriesList() throws Exception {
        Factory f = Factory.getIstance();
        List<Bx06SeriesType> beta = f.fineSeriesList("Beta");
        assertEquals(2, beta.size());
        for (Bx06SeriesType t : beta) {
            assertEquals("Beta", t.getSeries());
        }
        assertEquals(4, f.fineSeriesList().size());
    }

    @Test
    public void testCopiesAreIsolated() throws Exception {
        Factory f = Factory.getIstance();
        Bx06SeriesType t = f.findSeries("51-48");
        t.setName("changed");
        t.setWriteBuffer(1);
        assertEquals("Alpha 1", f.findSeries("51-48").getName());
        assertEquals(1024, f.findSeries("51-48").getWriteBuffer());

        t = f.fineSeriesList().get(0);
        t.setName("changed");
        t.setWriteBuffer(1);
        assertEquals("Alpha 1", f.fineSeriesList().get(0).getName());
        assertEquals(1024, f.fineSeriesList().get(0).getWriteBuffer());
    }
}
