package mil.af.cursorOnTarget;

/**
 * The first segment of a CoT type: what kind of thing the event is about.
 */
public enum RootType {
  ATOM("a"), BIT("b"), TASKING("t"), CAPABILITY("c"), RESERVATION("r"), REPLY("y");

  private final String code;

  RootType(final String code) {
    this.code = code;
  }

  /**
   * @return whether the type (e.g. "a-f-G") is of this root type.
   */
  public boolean matches(final String type) {
    return segment(type, 0).equals(code);
  }

  /**
   * @return segment index of the type, ignoring any ";" suffix, or "" if it has no such segment.
   */
  static String segment(final String type, final int index) {
    String[] segments = type.split(";")[0].split("-");
    return index < segments.length ? segments[index] : "";
  }
}
