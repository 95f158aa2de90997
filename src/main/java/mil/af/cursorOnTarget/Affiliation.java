package mil.af.cursorOnTarget;

/**
 * The second segment of an atom's CoT type (as "f" in "a-f-G"): whose side the thing is on.
 */
public enum Affiliation {
  PENDING("p"), UNKNOWN("u"), ASSUMED_FRIEND("a"), FRIEND("f"), NEUTRAL("n"), SUSPECT("s"), HOSTILE("h"),
  JOKER("j"), FAKER("k"), NONE("o"), OTHER("x");

  private final String code;

  Affiliation(final String code) {
    this.code = code;
  }

  /**
   * @return whether the type is an atom of this affiliation.
   */
  public boolean matches(final String type) {
    return RootType.ATOM.matches(type) && RootType.segment(type, 1).equals(code);
  }
}
