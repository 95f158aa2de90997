package mil.af.cursorOnTarget;

/**
 * Weights the four corners of a grid cell by the area opposite each of them.
 */
class BilinearInterpolation implements Interpolation {

  @Override
  public double interpolate(double f11, double f12, double f21, double f22, double d1, double d2) {
    return f11 * (1 - d1) * (1 - d2) + f12 * (1 - d1) * d2 + f21 * d1 * (1 - d2) + f22 * d1 * d2;
  }
}
