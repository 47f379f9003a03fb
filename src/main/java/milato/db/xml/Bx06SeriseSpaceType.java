/*
 * Holds the Bx06Series entries that appear inline, directly under the Bx06SeriesSpace element.
 */
package milato.db.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

/**
 * <p>Title: XML类 </p>
 *
 */
public class Bx06SeriseSpaceType {
    @ElementList(entry="Bx06Series",inline=true,required=false)
    protected List<Bx06SeriesType> bx06Series;

    /**
     * Creates an empty list on first access when the XML had no entries, so this never returns
     * null.
     */
    public List<Bx06SeriesType> getBx06Series() {
        if (bx06Series == null) {
            bx06Series = new ArrayList<Bx06SeriesType>();
        }
       
        return this.bx06Series;
    }

   
}
