package mil.af.cursorOnTarget;

import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * CotEvent represents a Cursor-on-Target XML Event. This Event may be a message
 * being sent to or received from another entity, or it may represent a
 * cursor-on-target representation of entity information, such as location,
 * status, health, etc.
 */
public class CotEvent {

  /**
   * Creates a new {@code CotEvent} instance. The point parameter is set to have
   * an HAE of 0 meters, a latitude of 0 degrees, and a longitude of 0 degrees.
   * The linear error is set to undefined. The circular error is set to
   * undefined.
   * <p>
   * The 'how' attribute is given a default value of "m-g".
   * <p>
   * A new unique identifier is generated for the 'uid' attribute.
   * <p>
   * The remaining attributes are set to their default values.
   */
  public CotEvent() {
    // Field initializers have already run, so time and start_time are two Date objects made
    // moments apart. Copying the millisecond value makes start equal time exactly.
    this.start_time.setTime(time.getTime());
    // stale_time has no initializer, so it must be created here before setTime is called on it.
    this.stale_time = new Date();
    this.stale_time.setTime(this.time.getTime() + 3600000); // equivalent to
                                                            // one hour

    this.qos = null;
    this.opex = null;
    this.access = null;
    this.point = new CotPoint();
    this.point.setLatitude(0.0);
    this.point.setLongitude(0.0);
    this.point.setHAE(0.0);
    this.point.setLinearErrorUndefined();
    this.point.setCircularErrorUndefined();
  }

  /**
   * Returns a string representing the {@code 'uid'} attribute.
   * 
   * @return The value of the {@code 'uid'} attribute of this {@code CotEvent}.
   */
  public String getUID() {
    return uid;
  }

  /**
   * Sets the value of the {@code 'uid'} attribute of this {@code CotEvent}.
   * 
   * @param uid The new {@code 'uid'} attribute value.
   * @throws NullPointerException When the provided value is null.
   * @throws IllegalArgumentException When the provided value consists entirely
   *           of whitespace.
   */
  public void setUID(final String uid) {
    // Null and blank are rejected separately. Because of this, parse, which reads a missing uid
    // attribute as an empty string, fails with IllegalArgumentException.
    if (uid == null)
      throw new NullPointerException("The UID attribute may not be set to null.");
    else if (isNullOrWhiteSpace(uid))
      throw new IllegalArgumentException("UID is a required attribute and may not be set to a string consisting entirely of whitespace.");
    else
      this.uid = uid;
  }

  /**
   * Returns a reference to the string representing the value of the
   * {@code 'type'} attribute.
   * 
   * @return Reference to the value of the {@code 'type'} attribute of this
   *         {@code CotEvent}.
   */
  public String getType() {
    return type;
  }

  /**
   * Sets the value of the {@code 'type'} attribute of this {@code CotEvent}.
   * 
   * @param type The replacement value for the {@code 'type'} attribute.
   * @throws NullPointerException When the provided value is null.
   * @throws IllegalArgumentException When the provided value is not a valid
   *           {@code 'type'} attribute.
   */
  public void setType(final String type) {
    // Calling CotTypeTree.isValidType first initializes CotTypeTree, which loads the type tree
    // resource. The check is only syntactic: a word, any hyphenated words and an optional ";"
    // suffix. The type need not exist in the tree, so "a-f-G;x" passes.
    if (type == null)
      throw new NullPointerException("the 'type' attribute may not be null");
    else if (!CotTypeTree.isValidType(type))
      throw new IllegalArgumentException(type + " is not valid for the 'type' attribute");
    else
      this.type = type;
  }

  /**
   * Returns a reference to the string representing the value of the
   * {@code 'how'} attribute.
   * 
   * @return Reference to the value of the {@code 'how'} attribute of this
   *         {@code CotEvent}.
   */
  public String getHow() {
    return how;
  }

  /**
   * Sets the value of the {@code 'how'} attribute of this {@code CotEvent} to
   * the provided value.
   * 
   * @param how A well-formatted string to assign to this attribute.
   * @throws NullPointerException When the provided value is null.
   * @throws IllegalArgumentException If the provided value does not match the
   *           regular expression {@code \w+(-\w+)*}.
   */
  public void setHow(final String how) {
    if (how == null)
      throw new NullPointerException("the 'how' attribute may not be null");
    else if (!HOW_PATTERN.matcher(how).matches())
      throw new IllegalArgumentException(how + " is not valid for the 'how' attribute.");
    else
      this.how = how;
  }

  /**
   * Returns a reference to the string representing the value of the
   * {@code 'qos'} attribute.
   * 
   * @return Reference to the value of the {@code 'qos'} attribute of this
   *         {@code CotEvent} instance. If the event has no specified value for
   *         the {@code 'qos'} attribute, then this method will return null.
   */
  public String getQos() {
    return qos;
  }

  /**
   * Sets the value of the {@code 'qos'} attribute of this {@code CotEvent} to
   * the provided string.
   * 
   * @param qos A well-formatted string to use as the value for the {@code 'qos'}
   *          attribute.
   * @throws IllegalArgumentException The value must be a three segmented string,
   *           with each segment being numbers or characters separated by hyphens,
   *           matching the regex: {@code \d-\w-\w}
   */
  public void setQos(final String qos) {
    // Null clears qos without validation. Any other value must match the whole pattern, a digit, a
    // word character and a word character joined by hyphens, e.g. "1-r-c". Both "" and "12-r-c"
    // are rejected.
    if (qos != null) {
      boolean isValid = QOS_PATTERN.matcher(qos).matches();
      if (!isValid)
        throw new IllegalArgumentException("The provided quality of service value is invalid.");
    }

    this.qos = qos;
  }

  /**
   * Returns a reference to the string representing the value of the
   * {@code 'opex'} attribute.
   * 
   * @return Reference to the value of the {@code 'opex'} attribute of this
   *         {@code CotEvent} instance. If the event has no specified value for
   *         the {@code 'opex'} attribute, then this method will return null.
   */
  public String getOpex() {
    return opex;
  }

  /**
   * Sets the value of the {@code 'opex'} attribute of this {@code CotEvent} to
   * the provided string.
   * 
   * @param opex A well-formatted string to use as the value for the
   *          {@code 'opex'} attribute.
   */
  public void setOpex(final String opex) {
    // Any string is accepted here, including the empty string, and toXml escapes it on output.
    if (opex == null)
      this.opex = null;
    else
      this.opex = opex;
  }

  /**
   * Returns a reference to the string representing the value of the
   * {@code 'access'} attribute.
   * 
   * @return Reference to the value of the {@code 'access'} attribute of this
   *         {@code CotEvent} instance. If the event has no specified value for
   *         the {@code 'access'} attribute, then this method will return null.
   */
  public String getAccess() {
    return access;
  }

  /**
   * Sets the value of the {@code 'access'} attribute of this {@code CotEvent}
   * to the provided string.
   * 
   * @param access A well-formatted string to use as the value for the
   *          {@code 'access'} attribute.
   */
  public void setAccess(String access) {
    // Any string is accepted here, including the empty string, and toXml escapes it on output.
    if (access == null)
      this.access = null;
    else
      this.access = access;
  }

  /**
   * Returns a reference to the {@code Date} instance representing the value of
   * the {@code 'time'} attribute.
   * 
   * @return Reference to the value of the {@code 'time'} attribute of this
   *         {@code CotEvent}.
   */
  public Date getTime() {
    return time;
  }

  /**
   * Sets the value of the 'time' attribute of this {@code CotEvent} to the date
   * and time represented by the provided {@code Date} instance.
   * 
   * @param time The new value of the 'time' attribute.
   * @throws NullPointerException When the 'time' attribute is set to null.
   */
  public void setTime(final Date time) {
    // The Date is stored by reference, so later changes to the caller's object, or to the one
    // getTime returns, change this event.
    if (time == null)
      throw new NullPointerException("A CotEvent's 'time' attribute may not be null.");
    else
      this.time = time;
  }

  /**
   * Returns a reference to the {@code Date} instance representing the value of
   * the {@code 'start'} attribute.
   * 
   * @return Reference to the value of the {@code 'start'} attribute of this
   *         {@code CotEvent}.
   */
  public Date getStart() {
    return start_time;
  }

  /**
   * Sets the value of the {@code 'start'} attribute of this {@code CotEvent} to
   * the date and time represented by the provided {@code Date} instance.
   * 
   * @param start The new value of the {@code 'start'} attribute.
   * @throws NullPointerException When the {@code 'start'} attribute is explicitly
   *           set to null.
   */
  public void setStart(final Date start) {
    // Stored by reference like time. Start, time and stale are not checked against one another.
    if (start == null)
      throw new NullPointerException("A CotEvent's 'start' attribute may not be null.");
    else
      this.start_time = start;
  }

  /**
   * Returns a reference to the {@code Date} instance representing the value of
   * the {@code 'stale'} attribute.
   * 
   * @return Reference to the value of the {@code 'stale'} attribute of this
   *         {@code CotEvent}.
   */
  public Date getStale() {
    return stale_time;
  }

  /**
   * Sets the value of the {@code 'stale'} attribute of this {@code CotEvent} to
   * the date and time represented by the provided {@code Date} instance.
   * 
   * @param stale The new value of the {@code 'stale'} attribute.
   * @throws NullPointerException When the {@code 'stale'} attribute is explicitly
   *           set to null.
   */
  public void setStale(final Date stale) {
    // Stored by reference like time, so the stale instant can change through any holder of this
    // Date.
    if (stale == null)
      throw new NullPointerException("A CotEvent's 'stale' attribute may not be null.");
    else
      this.stale_time = stale;
  }

  /**
   * Returns a reference to the {@code CotDetail} instance representing the
   * detail of the event.
   * 
   * @return The Detail element of this event, or null if this event does not
   *         currently have a detail element.
   */
  public CotDetail getDetail() {
    return detail;
  }

  /**
   * Sets the detail of the event to the provided detail instance. If the
   * parameter is set to null, then the {@code CotEvent} instance will have no
   * associated detail.
   * <p>
   * If a non-null value is provided for the detail parameter, then a copy of
   * the 'detail' parameter will be made and stored internally.
   * 
   * @param target An instance of the {@code CotDetail} class containing the XML
   *          document fragment to be associated with this event, or null if this
   *          event is not to have a detail element.
   */
  public void setDetail(final CotDetail target) {
    // The CotDetail copy constructor keeps later changes to the caller's detail from reaching this
    // event. getDetail still returns the internal copy itself.
    if (target != null)
      this.detail = new CotDetail(target);
    else
      this.detail = null;
  }

  /**
   * Returns a reference to the {@code CotPoint} instance containing the
   * positional data associated with the event.
   * 
   * @return Reference to the {@code CotPoint} instance that stores the event's
   *         positional information.
   */
  public CotPoint getPoint() {
    // This is the internal instance, so setters called through it alter this event directly.
    return point;
  }

  /**
   * Sets the CotPoint of the event to the provided {@code CotPoint} instance. A
   * copy of all of the attributes of the provided point instance is made and
   * separately stored. This means that future changes made to the provided point
   * instance will not affect the CotEvent.
   * 
   * @param target The new {@code CotPoint} to associate with this event.
   * @throws NullPointerException When null is passed in for the {@code CotPoint}
   *           parameter.
   */
  public void setPoint(final CotPoint target) {
    // clone gives an independent copy because CotPoint holds only primitive doubles.
    if (target == null)
      throw new NullPointerException("Point can not be null");
    else
      this.point = target.clone();
  }

  /**
   * Creates a copy of the supplied {@code CotEvent}. The point and detail are
   * copied by their set methods; the date values are shared with the supplied
   * {@code CotEvent} object.
   * 
   * @param target The {@code CotEvent} object to be copied.
   * @return A copy of the supplied {@code CotEvent} instance.
   */
  public static CotEvent copy(CotEvent target) {
    // Uses the get and set methods to copy each attribute.
    CotEvent copy = new CotEvent();

    // Every value passes back through the setters, so each one is validated again. A value a
    // setter rejects makes copy throw.
    copy.setUID(target.getUID());
    copy.setType(target.getType());
    copy.setHow(target.getHow());
    // After these three calls, time, start and stale are the same Date objects as in target.
    copy.setTime(target.getTime());
    copy.setStart(target.getStart());
    copy.setStale(target.getStale());
    copy.setPoint(target.getPoint()); // the set method clones the point,
                                      // so don't clone here
    copy.setQos(target.getQos());

    copy.setOpex(target.getOpex());

    copy.setAccess(target.getAccess());

    copy.setDetail(target.getDetail());

    return copy;
  }

  /**
   * Constructs and returns a {@code CotEvent} instance by parsing a well-formed
   * xml document fragment.
   * 
   * @param xml A well-formed xml document fragment, represented by an instance
   *          of the {@code String} class, to be parsed into a {@code CotEvent}
   *          instance.
   * @return Reference to a newly constructed {@code CotEvent} instance.
   * @throws IllegalArgumentException When the attributes of the 'event' element
   *           are invalid, when the parameter consists entirely of whitespace, or
   *           any element or attribute is missing or formatted improperly.
   * @throws UnsupportedCotVersionException Thrown when the CoT version is not
   *           supported by this parser.
   */
  public static CotEvent parse(final String xml) throws UnsupportedCotVersionException {
    // Whenever loadXmlDocument yields null, this defaulted event is returned unchanged rather than
    // raising an error.
    final CotEvent result = new CotEvent(); // default setting of all members
                                            // occurs here
    final Document document = XmlUtils.loadXmlDocument(xml);

    if (document != null) {

      // should have exactly one root node named "event"
      NodeList eventList = document.getChildNodes();

      // A Document's child nodes include top-level comments and processing instructions, so any of
      // these next to the root element also fails this check.
      if (eventList.getLength() != 1)
        throw new IllegalArgumentException("The XML document should have exactly one root element.");

      // A single root that is not an element named event is rejected with an exception.
      if (eventList.item(0).getNodeType() != Node.ELEMENT_NODE || !eventList.item(0).getNodeName().equals(CotEvent.EVENT))
        throw new IllegalArgumentException("The root element of the XML document should be named event.");

      final Element eventNode = (Element) eventList.item(0);
      Double version;

      // Parse the version number of the message
      try {
        // A missing version reads as "" and fails to parse, so version is required. Both "2" and
        // "2.0" parse to 2.0. The value must equal 2.0 exactly, or UnsupportedCotVersionException
        // follows.
        version = Double.parseDouble(eventNode.getAttribute(VERSION));
      } catch (Exception exp) {
        throw new IllegalArgumentException("The version number was not able to be parsed properly.");
      }

      // Compare the version number to the supported version number
      if (version != VERSION_NUMBER) {
        throw new UnsupportedCotVersionException();
      }

      result.setUID(eventNode.getAttribute(UID)); // uid and type are required
                                                  // attributes, and
                                                  // not providing them should
                                                  // throw an
                                                  // IllegalArgumentException
      result.setType(eventNode.getAttribute(COTTYPE));
      result.setHow(eventNode.getAttribute(HOW));
      String qos = eventNode.getAttribute(QOS);

      // getAttribute returns "" for an absent attribute, so an empty qos is treated as absent and
      // stays null.
      if (!qos.equals("")) {
        result.setQos(qos);
      }

      String opex = eventNode.getAttribute(OPEX);

      // As with qos, an empty or absent opex leaves the field null.
      if (!opex.equals("")) {
        result.setOpex(opex);
      }

      String access = eventNode.getAttribute(ACCESS);

      if (!access.equals("")) {
        result.setAccess(access);
      }
      // If the date attributes (time, stale, start) are not parseable
      // into a date, an IllegalArgumentException will be thrown.
      try {
        // DateTime8601.createDate is the counterpart of formatDate in writeEventStart, so the
        // times written by toXml read back here.
        result.setTime(DateTime8601.createDate(eventNode.getAttribute(TIME)));
        result.setStart(DateTime8601.createDate(eventNode.getAttribute(START)));
        result.setStale(DateTime8601.createDate(eventNode.getAttribute(STALE)));
      } catch (IllegalArgumentException e) {
        throw new IllegalArgumentException("One or more date attributes did not parse properly.");
      }

      // There should be exactly one Point node
      NodeList pointList = eventNode.getElementsByTagName(POINT);

      // getElementsByTagName searches all descendants, so a point element anywhere under event,
      // including inside detail, counts toward the required one.
      if (pointList.getLength() != 1)
        throw new IllegalArgumentException("There should be exactly one Point element");

      // Assigned directly rather than through setPoint, since the parsed point is new and held by
      // nothing else.
      result.point = CotPoint.parse((Element) pointList.item(0));

      // There can be at most one Detail node
      Node detailNode;
      // The same descendant search applies, so nested detail elements also count toward the limit.
      NodeList detailNodeList = eventNode.getElementsByTagName(DETAIL);
      int detailChildren = detailNodeList.getLength();

      if (detailChildren > 1)
        throw new IllegalArgumentException("There can be at most one Detail element.");

      else if (detailChildren == 1) {
        detailNode = detailNodeList.item(0);

        try {
          // setDetail copies the parsed detail again. Any exception from parsing or copying
          // becomes IllegalArgumentException.
          result.setDetail(CotDetail.parse((Element) detailNode));
        } catch (Exception e) {
          throw new IllegalArgumentException("The Detail element failed to parse properly.");
        }
      }

    }

    return result;
  }

  /**
   * Transforms the {@code CotEvent} instance into a well-formed xml String.
   * 
   * @return An instance of the {@code String} class containing a well-formed
   *         xml document fragment representing the {@code CotEvent} instance.
   */
  public String toXml() {
    // Order is fixed: start tag with attributes, then point, then optional detail, then the end
    // tag.
    StringBuffer sbuff = new StringBuffer();

    sbuff.append(writeEventStart());
    sbuff.append(point.toXml());

    if (detail != null) {
      sbuff.append(detail.toXml());
    }

    sbuff.append(writeEventEnd());

    return sbuff.toString();
  }

  /**
   * Determines if the event is of a particular affiliation.
   * 
   * @param affiliation The {@code Affiliation} object to apply to the event's type
   *          value.
   * @return true if the event's type is an affiliation; false if it is not.
   */
  public boolean is(final Affiliation affiliation) {
    return affiliation.matches(this.type);
  }

  /**
   * Determines if the event is of a particular domain.
   * 
   * @param domain The {@code Domain} object to apply to the event's type value.
   * @return true if the event's type is of the specified domain; false if it
   *         is not.
   */
  public boolean is(final Domain domain) {
    return domain.matches(this.type);
  }

  /**
   * Determines if the event is of a particular root type.
   * 
   * @param type The {@code RootType} object to apply to the event's type value.
   * @return true if the event's type is of the specified root type; false if it
   *         is not.
   */
  public boolean is(final RootType type) {
    return type.matches(this.type);
  }

  /**
   * Builds a String representing the beginning of a {@code CotEvent} instance
   * as an XML document fragment.
   * 
   * @return A half-way built {@code String} representing the {@code CotEvent}
   *         instances as an XML document fragment.
   */
  private StringBuffer writeEventStart() {
    StringBuffer sbuff = new StringBuffer();

    sbuff.append("<?xml version='1.0'?>");
    sbuff.append("<" + EVENT + " ");
    // Double.toString(2.0) gives "2.0", which parse reads back as the supported version.
    writeAttribute(sbuff, VERSION, Double.toString(getVersion()));
    writeAttribute(sbuff, COTTYPE, XmlUtils.escapeAttribute(type));

    if (access != null) {
      writeAttribute(sbuff, ACCESS, XmlUtils.escapeAttribute(access));
    }

    if (qos != null) {
      // qos is written unescaped because QOS_PATTERN admits only digits, letters, underscores and
      // hyphens, none of which need escaping.
      writeAttribute(sbuff, QOS, qos);
    }

    if (opex != null) {
      writeAttribute(sbuff, OPEX, XmlUtils.escapeAttribute(opex));
    }

    writeAttribute(sbuff, UID, XmlUtils.escapeAttribute(uid));
    writeAttribute(sbuff, TIME, DateTime8601.formatDate(time));
    writeAttribute(sbuff, START, DateTime8601.formatDate(start_time));
    writeAttribute(sbuff, STALE, DateTime8601.formatDate(stale_time));
    writeAttribute(sbuff, HOW, XmlUtils.escapeAttribute(how));
    sbuff.append(">");

    return sbuff;
  }

  /**
   * Adds an attribute to the XML document fragment of the event.
   * 
   * @param sbuff Reference to a {@code String} under construction.
   * @param attName {@code String} instance representing the attribute name.
   * @param attValue {@code String} instance representing the attribute value.
   */
  private void writeAttribute(StringBuffer sbuff, String attName, String attValue) {
    // attValue is inserted as given, so callers escape it first. Each attribute supplies its own
    // leading space.
    sbuff.append(" " + attName + "=\"" + attValue + "\"");
  }

  /**
   * Builds the final bit of a {@code CotEvent} instance as an XML document
   * fragment.
   * 
   * @return {@code String} instance representing the end of the {@code CotEvent}
   *         as an XML document fragment.
   */
  private StringBuffer writeEventEnd() {
    return new StringBuffer().append("</" + EVENT + ">");
  }

  /**
   * Checks whether a string is null or consists solely of whitespace.
   * 
   * @param target The {@code String} instance to check.
   * @return A boolean value of true, if the string is null or if it contains only
   *         whitespace; false otherwise.
   */
  private boolean isNullOrWhiteSpace(final String target) {
    // trim removes every character up to U+0020, so tabs and newlines count as whitespace, and ""
    // is blank.
    if (target == null)
      return true;
    else
      return target.trim().isEmpty();
  }

  private static final String EVENT = "event";
  private static final String VERSION = "version";
  private static final String UID = "uid";
  private static final String START = "start";
  private static final String COTTYPE = "type";
  private static final String TIME = "time";
  private static final String ACCESS = "access";
  private static final String QOS = "qos";
  private static final String OPEX = "opex";
  private static final String HOW = "how";
  private static final String STALE = "stale";
  private static final String DETAIL = "detail";
  private static final String POINT = "point";
  private static final double VERSION_NUMBER = 2.0;

  private static final Pattern QOS_PATTERN = Pattern.compile("\\d-\\w-\\w");

  private static final Pattern HOW_PATTERN = Pattern.compile("\\w+(-\\w+)*");

  private String access;
  private String opex;
  private String qos;
  private Date start_time = new Date();
  private Date stale_time;
  private Date time = new Date();
  /**
   * The default "a" is a single root segment and matches the type pattern.
   */
  private String type = "a";
  /**
   * Each instance draws a fresh random UUID, so default events get distinct uids.
   */
  private String uid = UUID.randomUUID().toString();
  private String how = "m-g";
  private CotDetail detail;
  private CotPoint point;

  /**
   * Returns the CoT version of this message.
   * 
   * @return 2.0
   */
  public double getVersion() {
    return VERSION_NUMBER;
  }

  @Override
  public int hashCode() {
    final double prime = 59;
    // Computed in double, then reduced modulo Integer.MAX_VALUE so the int cast stays in range;
    // the result can be negative. The Date fields are included, so changing a shared Date changes
    // this hash.
    double result = 0;
    result = prime * result + ((access == null) ? 0 : access.hashCode());
    result = prime * result + ((detail == null) ? 0 : detail.hashCode());
    result = prime * result + ((how == null) ? 0 : how.hashCode());
    result = prime * result + ((opex == null) ? 0 : opex.hashCode());
    result = prime * result + ((point == null) ? 0 : point.hashCode());
    result = prime * result + ((qos == null) ? 0 : qos.hashCode());
    result = prime * result + ((stale_time == null) ? 0 : stale_time.hashCode());
    result = prime * result + ((start_time == null) ? 0 : start_time.hashCode());
    result = prime * result + ((time == null) ? 0 : time.hashCode());
    result = prime * result + ((type == null) ? 0 : type.hashCode());
    result = prime * result + ((uid == null) ? 0 : uid.hashCode());
    return (int) (result % Integer.MAX_VALUE);
  }
}
