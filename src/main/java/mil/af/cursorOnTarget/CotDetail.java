package mil.af.cursorOnTarget;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The 'detail' element of a {@link CotEvent}: the XML document fragment held inside it.
 */
public class CotDetail {

  private static final String DETAIL = "detail";

  private final String content;

  private CotDetail(final String content) {
    this.content = content;
  }

  /**
   * Creates a copy of the given detail.
   */
  public CotDetail(final CotDetail target) {
    this(target.content);
  }

  /**
   * Reads a 'detail' element, keeping its contents as XML text.
   * 
   * @throws IllegalArgumentException when the element is not a 'detail' element or its contents
   *           can not be written out.
   */
  static CotDetail parse(final Element detail) {
    if (!DETAIL.equals(detail.getNodeName()))
      throw new IllegalArgumentException("Expected a detail element, not " + detail.getNodeName());

    StringWriter writer = new StringWriter();
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      NodeList children = detail.getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);
        transformer.transform(new DOMSource(child), new StreamResult(writer));
      }
    } catch (TransformerException e) {
      throw new IllegalArgumentException("The detail element could not be written out.", e);
    }
    return new CotDetail(writer.toString());
  }

  /**
   * @return the 'detail' element as XML.
   */
  String toXml() {
    return "<" + DETAIL + ">" + content + "</" + DETAIL + ">";
  }

  @Override
  public int hashCode() {
    return content.hashCode();
  }
}
