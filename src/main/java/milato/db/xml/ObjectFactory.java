package milato.db.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Milato_QNAME = new QName("http://db.milato/xml", "Milato");

    
    public ObjectFactory() {
    }

    public MilatoType createMilatoType() {
        return new MilatoType();
    }

    public Bx06SeriesType createBx06SeriesType() {
        return new Bx06SeriesType();
    }

    public Bx06SeriseSpaceType createBx06SeriseSpaceType() {
        return new Bx06SeriseSpaceType();
    }

    @XmlElementDecl(namespace = "http://db.milato/xml", name = "Milato")
    public JAXBElement<MilatoType> createMilato(MilatoType value) {
        // The null scope makes this a global root element, so JAXB can marshal an MilatoType as
        // <Milato> in this namespace.
        return new JAXBElement<MilatoType>(_Milato_QNAME, MilatoType.class, null, value);
    }

}
