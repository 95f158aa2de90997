package mil.af.cursorOnTarget;

/**
 * The third segment of an atom's CoT type (as "G" in "a-f-G"): where the thing is.
 */
public enum Domain {
  SPACE("P"), AIR("A"), GROUND("G"), SEA_SURFACE("S"), SUBSURFACE("U"), SOF("F"), OTHER("X");

  private final String code;

  Domain(final String code) {
    this.code = code;
  }

  /**
   * @return whether the type is an atom in this domain.
   */
  public boolean matches(final String type) {
    return RootType.ATOM.matches(type) && RootType.segment(type, 2).equals(code);
  }
}
