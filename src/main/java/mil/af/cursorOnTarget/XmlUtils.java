package mil.af.cursorOnTarget;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reading and writing helpers for the XML of CoT events.
 */
final class XmlUtils {

  private XmlUtils() {
  }

  /**
   * Parses an XML document held in a string.
   * 
   * @param xml the document text.
   * @return the parsed document, or null when xml is null.
   * @throws IllegalArgumentException when xml is blank or is not well-formed XML.
   */
  static Document loadXmlDocument(final String xml) {
    if (xml == null)
      return null;
    if (xml.trim().isEmpty())
      throw new IllegalArgumentException("The XML document may not be blank.");

    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Network input: no external entities or DTDs where the parser allows it (Android's knows
      // none of these features)
      try {
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      } catch (ParserConfigurationException ignored) {
      }
      return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    } catch (SAXException e) {
      throw new IllegalArgumentException("The XML document is not well-formed.", e);
    } catch (IOException e) {
      throw new IllegalArgumentException("The XML document could not be read.", e);
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Escapes a value for use inside a double-quoted XML attribute.
   */
  static String escapeAttribute(final String value) {
    StringBuilder out = new StringBuilder(value.length());
    for (char c : value.toCharArray()) {
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&apos;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }
}
