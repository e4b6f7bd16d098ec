/*
 * Serializes a DOM node to its XML text without a leading XML declaration, using the Load-and-Save
 * serializer of the node's owning document.
 */
package ua.lannodor.handbook;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

public class DOM {
    public static String node2String(Node node) throws TransformerException {
        LSSerializer serializer = ((DOMImplementationLS) node.getOwnerDocument().getImplementation()).createLSSerializer();
        serializer.getDomConfig().setParameter("xml-declaration", false);
        return serializer.writeToString(node);
    }
}
