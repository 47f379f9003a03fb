/*
 * Holds one Bx06Series entry of the catalogue, filled in by Simple XML from child elements of the
 * names shown. Id, Series, Name and Description must be present in the XML. The other elements are
 * optional and keep their field initialisers when absent; for example, an entry without
 * ShortTimeout reads back 7000. The int and boolean accessors unbox the wrapper fields, so callers
 * work with plain values.
 */
package milato.db.xml;

import org.simpleframework.xml.Element;

/**
 * <p>Title: XML类 </p>
 *
 */
public class Bx06SeriesType {
    @Element(name="Id",required=true)
    protected String id;
    
    @Element(name="Series",required=true)
    protected String series;
    
    @Element(name="Name",required=true)
    protected String name;
    
    @Element(name="Description",required=true)
    protected String description;
    
    /**
     * Stays 400 when the element is absent.
     */
    @Element(name="WriteBuffer",required=false)
    protected Integer writeBuffer=400;
    
    /**
     * The explicit Boolean type lets the optional element map onto the wrapper field.
     */
    @Element(name="SupportFullColor",required=false,type=Boolean.class)
    protected Boolean supportFullColor=false;
    
    @Element(name="SupportColor565",required=false,type=Boolean.class)
    protected Boolean supportColor565=false;
    
    /**
     * Stays -1 when the element is absent, as does FixedSeqNo below.
     */
    @Element(name="FixedPhyType",required=false)
    protected Integer fixedPhyType=-1;
    
    @Element(name="FixedSeqNo",required=false)
    protected Integer fixedSeqNo=-1;
    
    /**
     * Both timeouts keep their defaults (7000 and 15000) when their elements are absent.
     */
    @Element(name="ShortTimeout",required=false)
    protected Integer shortTimeout=7000;

    @Element(name="LongTimeout",required=false)
    protected Integer longTimeout=15000;    
    
    /**
     * Named _abstract because abstract is a Java keyword; it maps to the Abstract element.
     */
    @Element(name="Abstract",required=false,type=Boolean.class)
    protected Boolean _abstract=false;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getSeries() {
        return series;
    }
    
    public void setSeries(String value) {
        this.series = value;
    }    

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public int getWriteBuffer() {
        return writeBuffer;
    }
    
    public void setWriteBuffer(int value) {
        this.writeBuffer = value;
    }       
    
    public boolean isSupportFullColor() {
        return supportFullColor;
    }
    
    public void setSupportFullColor(boolean value) {
        this.supportFullColor = value;
    }       

    public boolean isSupportColor565() {
        return supportColor565;
    }
    
    public void setSupportColor565(boolean value) {
        this.supportColor565 = value;
    }     
    
    public int getFixedPhyType() {
        return fixedPhyType;
    }
    
    public void setFixedPhyType(int value) {
        this.fixedPhyType = value;
    }      

    public int getFixedSeqNo() {
        return fixedSeqNo;
    }
    
    public void setFixedSeqNo(int value) {
        this.fixedSeqNo = value;
    }     

    public int getShortTimeout() {
        return shortTimeout;
    }

    public void setShortTimeout(int value) {
        this.shortTimeout = value;
    }
    
    public int getLongTimeout() {
        return longTimeout;
    }

    public void setLongTimeout(int value) {
        this.longTimeout = value;
    }    
    
    public boolean isAbstract() {
        return _abstract;
    }

    public void setAbstract(boolean value) {
        this._abstract = value;
    }
   
}
