package mil.af.cursorOnTarget;

import java.io.IOException;
import java.io.InputStream;

/**
 * Models the geoid of the Earth, which dictates the relationship between the
 * ellipsoid height and mean sea level altitude for any given latitude/longitude
 * pair.
 *
 * The model is read from the EGM96 grid file on the classpath.
 */
class Geoid
{
  //// Constants
  /** The file name (within the sources' classpath) for the geoid data. */
  private final String fileName = "/egm96.grd";
  /** The number of longitudinal values in the geoid model. */
  private int numGeoidCols = 1441;
  /** The number of latitudinal values in the geoid model. */
  private int numGeoidRows = 721;
  /** the minimum latitude defined for the data. */
  private double min_lat = -90.0;
  /** the maximum latitude defined for the data. */
  private double max_lat = 90.0;
  /** the minimum longitude defined for the data. */
  private double min_lon = 0.0;
  /** the maximum longitude defined for the data. */
  private double max_lon = 360.0;
  /** the distance between latitudinal data points. */
  private double lat_spacing = 0.25;
  /** the distance between longitudinal data points. */
  private double lon_spacing = 0.25;

  //// Fields
  /** the interpolation strategy that shall be used in getting a height
   * estimation. */
  private Interpolation interp = new BilinearInterpolation();

  private double[][] geom_data;

  /** Whether or not the Geoid data model has been initialized. */
  private boolean initialized = false;

  //// Constructor(s)
  public Geoid()
  {}

  //// Accessor(s) and mutator(s)
  /**
   * @return the interp
   */
  public Interpolation getInterpolation()
  {
    return interp;
  }

  /**
   * @param interp the interp to set
   */
  public void setInterpolation(Interpolation interp)
  {
    this.interp = interp;
  }

  //// Methods
  /**
   * Initializes the low-level geoid data model using the .grd file.
   */
  public synchronized void init()
  {
    try
    {
      if (!initialized)
      {
        InputStream input = getClass().getResourceAsStream(fileName);
        readHeader(input);
        readData(input);
        input.close();

        initialized	= true;
      }
    }
    catch (Exception e)
    {
      throw new RuntimeException("Error initializing the Geoid Data", e);
    }
  }

  /** Reads a big-endian 32-bit float from the stream. */
  private float readFloat(InputStream input) throws IOException
  {
    int i = 0;
    int b;
    for (int j = 0; j < 4; j++)
    {
      b = input.read();
      i = i << 8 | b;
    }
    return Float.intBitsToFloat(i);
  }

  private void readHeader(InputStream input) throws IOException
  {
    min_lat = readFloat(input);
    max_lat = readFloat(input);
    min_lon = readFloat(input);
    max_lon = readFloat(input);
    lat_spacing = readFloat(input);
    lon_spacing = readFloat(input);

    numGeoidRows = (int) ((max_lat - min_lat) / lat_spacing) + 1;
    numGeoidCols = (int) ((max_lon - min_lon) / lon_spacing) + 1;
    geom_data = new double[numGeoidRows][numGeoidCols];
  }

  private void readData(InputStream input) throws IOException
  {
    for (int i = 0; i < numGeoidRows; i++)
    {
      for (int j = 0; j < numGeoidCols; j++)
      {
        geom_data[i][j] = readFloat(input);
      }
    }
  }

  /**
   * Returns the height of the geoid relative to the ellipsoid at the specified
   * latitude and longitude.
   *
   * @param lat the latitude, in degrees.
   * @param lon the longitude, in degrees.
   * @return the height of the geiod at the specified position.
   */
  public double getGeiodHeight(double lat, double lon)
  {
    if (!this.initialized)
    {
      init();
    }
    while (lon < min_lon)
    {
      lon += 360.0;
    }
    while (lon > max_lon)
    {
      lon -= 360.0;
    }
    double ele_index_i = (max_lat - lat) / lat_spacing;
    double ele_index_j = lon / lon_spacing;
    int ele_i = Math.min((int) Math.floor(ele_index_i), numGeoidRows - 2);
    int ele_j = Math.min((int) Math.floor(ele_index_j), numGeoidCols - 2);
    double f11 = geom_data[ele_i][ele_j];
    double f12 = geom_data[ele_i][ele_j + 1];
    double f21 = geom_data[ele_i + 1][ele_j];
    double f22 = geom_data[ele_i + 1][ele_j + 1];
    double d1, d2;
    d1 = (ele_index_i - ele_i);
    d2 = (ele_index_j - ele_j);

    return interp.interpolate(f11, f12, f21, f22, d1, d2);
  }

  /**
   * Returns the mean sea level height at the specified latitude, longitude, and
   * HAE (height above ellipsoid).
   *
   * @param lat the latitude, in degrees
   * @param lon the longitude, in degrees
   * @param alt the height above the ellipsoid
   * @return the mean sea level height
   */
  public double haeToMsl(double lat, double lon, double alt)
  {
    double msl = alt - getGeiodHeight(lat, lon);
    return msl;
  }

  /**
   * Returns the height above the ellipsoid at the specified latitude, longitude
   * and mean sea level height.
   *
   * @param lat the latitude, in degrees
   * @param lon the longitude, in degrees
   * @param alt the mean sea level height
   * @return the height above the ellipsoid
   */
  public double mslToHae(double lat, double lon, double alt)
  {
    double hae = alt + getGeiodHeight(lat, lon);
    return hae;
  }

  /**
   * @return the fileName
   */
  public String getFileName()
  {
    return fileName;
  }
}
