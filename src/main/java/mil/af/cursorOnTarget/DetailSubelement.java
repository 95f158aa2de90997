package mil.af.cursorOnTarget;

/**
 * A subelement of an event's detail, such as {@link Image}.
 */
public interface DetailSubelement {

  /**
   * @return the subelement written as an XML element.
   */
  String toXml();

  /**
   * @return the element name of the subelement.
   */
  String getName();
}
