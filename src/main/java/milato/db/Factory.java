/*
 * Loads the series catalogue from the Milato.xml resource once, on the first getIstance call, and
 * answers lookups against that list. Every lookup returns copies made by clone, so callers can
 * change results without altering the shared list. findSeries takes an id as bytes (turned into
 * hex) or as a string, and tries an exact match before a two-character prefix match.
 */
package milato.db;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import milato.bx06.Bx6GException;
import milato.db.xml.Bx06SeriesType;
import milato.db.xml.MilatoType;

import org.simpleframework.xml.core.Persister;

import uia.utils.ByteUtils;

/**
 * <p>控制卡的数据库查询类</p>
 *
 */
public class Factory {

    /**
     * 单实例
     */
    private static Factory INSTANCE=null;

    /**
     * 获取Factory的单实例
     * 
     * @return Factory的实例
     * @throws Bx6GException 异常
     */
    public static synchronized Factory getIstance() throws Bx6GException {
        // Lazy creation under the class lock; if loading throws, INSTANCE stays null and the next
        // call tries again.
        if (INSTANCE==null) {
            // The resource name is resolved relative to this class's package.
            try (InputStream is=Factory.class.getResourceAsStream("Milato.xml")) {
                INSTANCE=new Factory(is);
            } catch (Exception e) {
                // Any parse or resource error, including a missing Milato.xml, is wrapped so
                // callers see only Bx6GException.
                throw new Bx6GException("initial XML database failed", e);
            }
        }
        return INSTANCE;
    }

    /**
     * Entries in document order, assigned only in the constructor and read by every lookup.
     */
    private List<Bx06SeriesType> seriesList;

    private Factory(final InputStream is) throws Exception {
        MilatoType obType=decode(is);
        seriesList=obType.getBx06SeriesSpace().getBx06Series();      
    }
    
    /**
     * The TreeSet both drops repeated series names and returns them sorted.
     */
    public Set<String> findSeriesNames() {
        TreeSet<String> result=new TreeSet<String>();
        for (Bx06SeriesType v : seriesList) {
            result.add(v.getSeries());
        }
        return result;    
    }
    
    /**
     * Null gives null; otherwise the hex string from ByteUtils goes to the string lookup below.
     */
    public Bx06SeriesType findSeries(byte[] id){
        if (id==null) {
            return null;
        }       
        return findSeries(ByteUtils.toHexString(id));
    }
    
    /**
     * Copies every entry, including those marked abstract.
     */
    public List<Bx06SeriesType> fineSeriesList(){
        ArrayList<Bx06SeriesType> result=new  ArrayList<Bx06SeriesType>();
        for (Bx06SeriesType t: seriesList) {
            result.add(clone(t));
        }
        return result;        
    }
    
    /**
     * Exact, case-sensitive match on the series field; a null argument throws NullPointerException
     * from equals.
     */
    public List<Bx06SeriesType> fineSeriesList(String series){
        ArrayList<Bx06SeriesType> result=new  ArrayList<Bx06SeriesType>();
        for (Bx06SeriesType t: seriesList) {
            if (series.equals(t.getSeries())) {
                result.add(clone(t));
            }           
        }
        return result;        
    }
    
    /**
     * Null gives null; otherwise the first entry whose Id equals the whole id wins.
     */
    public Bx06SeriesType findSeries(String id){
        if (id==null) {
            return null;
        }
        
        for (Bx06SeriesType t: seriesList) {
            if (id.equals(t.getId())) {
                return clone(t);
            }           
        }
        
        //没有完全匹配时，按ID前2个字符匹配
        String prefix=id.substring(0, 2);
        for (Bx06SeriesType t: seriesList) {
            if (prefix.equals(t.getId())) {
                return clone(t);
            }           
        }

        // Neither the full id nor its prefix matched any entry.
        return null;
    }
    
    /**
     * 解码XML
     * 
     * @param is InputStream
     * @return XML类
     * @throws Exception 异常
     */
    static MilatoType decode(final InputStream is) throws Exception {
        // Maps the XML root onto MilatoType using the Simple XML annotations on the xml classes.
        return new Persister().read(MilatoType.class, is);
    }

    /**
     * Copies one field at a time; a field added to Bx06SeriesType must be copied here too, or the
     * copy will carry that field's default instead.
     */
    private Bx06SeriesType clone(Bx06SeriesType s) {
        Bx06SeriesType result=new Bx06SeriesType();
        result.setAbstract(s.isAbstract());
        result.setId(s.getId());
        result.setName(s.getName());
        result.setDescription(s.getDescription());
        result.setFixedPhyType(s.getFixedPhyType());
        result.setFixedSeqNo(s.getFixedSeqNo());
        result.setWriteBuffer(s.getWriteBuffer());        
        result.setSupportFullColor(s.isSupportFullColor());
        result.setSupportColor565(s.isSupportColor565());
        result.setLongTimeout(s.getLongTimeout());
        result.setShortTimeout(s.getShortTimeout());
        result.setSeries(s.getSeries());
        return result;
    }

}
