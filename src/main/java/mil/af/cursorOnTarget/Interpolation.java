package mil.af.cursorOnTarget;

/**
 * A strategy to estimate a value inside a grid cell from the values at its four corners.
 */
interface Interpolation {

  /**
   * @param f11 value at (row, column)
   * @param f12 value at (row, column + 1)
   * @param f21 value at (row + 1, column)
   * @param f22 value at (row + 1, column + 1)
   * @param d1 fraction of the cell from the first row toward the next, 0 to 1
   * @param d2 fraction of the cell from the first column toward the next, 0 to 1
   * @return the estimated value
   */
  double interpolate(double f11, double f12, double f21, double f22, double d1, double d2);
}
