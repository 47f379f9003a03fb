/*
 * Root of the Milato.xml document, holding its single Bx06SeriesSpace element, from which Factory
 * reads the series list.
 */
package milato.db.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <p>Title: XML类 </p>
 *
 */
@Root(name="Milato")
public class MilatoType {
    @Element(name="Bx06SeriesSpace")
    protected Bx06SeriseSpaceType bx06SeriesSpace;

    public Bx06SeriseSpaceType getBx06SeriesSpace() {
        return bx06SeriesSpace;
    }

    public void setBx06SeriesSpace(Bx06SeriseSpaceType value) {
        this.bx06SeriesSpace = value;
    }

    
}
