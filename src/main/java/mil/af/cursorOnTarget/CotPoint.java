package mil.af.cursorOnTarget;

import org.w3c.dom.Element;

/**
 * The CotPoint class is used to manage the positional information for a
 * CotEvent. A CotPoint instance has set of three attributes representing
 * a three-dimensional position: {@code 'hae'}, {@code 'lon'}, and
 * {@code 'lat'}. A second set of attributes ({@code 'le'} and {@code 'ce'})
 * provides measures of the accuracy or error of the position given by the 
 * first set.
 */
public class CotPoint implements Cloneable {
	
	/**
	 * This value is used to represent the undefined error bounds for linear
	 * or circular error bars. A value
	 * of {@code UNDEFINED_ERROR_BOUND} represents an error bound that is not
	 * defined.
	 */
	public static final double UNDEFINED_ERROR_BOUND = 9999999.0;

	
	/**
	 * Initializes a new instance of the {@code CotPoint} class.
	 * The latitude, longitude and HAE values are initialized to 0.
	 * The linear error and circular error are set to 
	 * {@code UNDEFINED_ERROR_BOUND}.
	 */
	public CotPoint() {
			latitude = 0.0;
			longitude = 0.0;
			hae = 0.0;
			linearError = UNDEFINED_ERROR_BOUND;
			circularError = UNDEFINED_ERROR_BOUND;
	}
	
	/**
	 * A double value that stores the latitude of the object represented
	 * by the {@code CotPoint}.
	 */
	private double latitude;
	
	/**
	 * A double value that stores the longitude of the object represented
	 * by the {@code CotPoint}.
	 */
	private double longitude;
	
	/**
	 * A double value that stores the Height Above Ellipsoid (HAE) of the 
	 * object represented by the {@code CotPoint}. HAE is specified in meters.
	 */
	private double hae;
	
	/**
	 * A double value that stores the circular error of the {@code CotPoint}.
	 * Values for {@code 'ce'} are specified in meters.
	 */
	private double circularError;
	
	/**
	 * A double value that stores the linear error of the {@code CotPoint}.
	 * Values for {@code 'le'} are specified in meters.
	 */
	private double linearError;
	
	/**
	 * Small value used for comparison of floating point numbers, primarily
	 * in the equals method of the CotPoint class.
	 */
	private static final double EPSILON = 0.00000001;
	
	/** 
	 * Value of the earth radius used in the GreatCircleDistance calculation.
	 */
	private static int earthRadius = 6378137;
	
	/**
	 * Returns the latitude of the {@code CotPoint} instance in degrees.
	 * Values less than 0 represent southerly latitudes.
	 * 
	 * @return A double value representing the latitude of the object
	 * represented by the {@code CotPoint} object. 
	 */
	public double getLatitude() {
		return latitude;
	}
	
	
	/**
	 * Sets the latitude value of the {@code CotPoint} instance. 
	 * 
	 * @param latitude The new value of the point's latitude, in degrees.
	 * @throws IllegalArgumentException When the new value is not a valid
	 *         latitude value. Legal values range from  -90.0 to +90.0, 
	 *         inclusive.
	 */
	public void setLatitude(double latitude) {
		// Both bounds are inclusive, so -90.0 and 90.0 are accepted.
		if(latitude < -90.0 || latitude > 90.0)
			throw new IllegalArgumentException("Latitude out of range: " + 
											   latitude);
		else
			this.latitude = latitude;
	}
	
	
	/**
	 * Returns the longitude of the {@code CotPoint} instance in degrees.
	 * Values less than 0 represent westerly longitudes.
	 * 
	 * @return A double value representing the longitude of the object 
	 * represented by the {@code CotPoint} object.
	 */
	public double getLongitude() {
		return longitude;
	}
	
	
	/**
	 * Sets the longitude value of the {@code CotPoint} instance to the provided
	 * value.
	 * 
	 * @param longitude The replacement longitude value, in degrees.
	 * @throws IllegalArgumentException When the new value is not a valid 
	 *         longitude value. Legal values range from -180.0 to +180.0, 
	 *         inclusive.
	 */
	public void setLongitude(double longitude) {
		// Both -180.0 and 180.0 are accepted; equals treats the two as the same longitude.
		if(longitude < -180.0 || longitude > 180.0)
			throw new IllegalArgumentException("Longitude out of range: " + 
											  longitude);
		else
			this.longitude = longitude;
	}
	
	
	/**
	 * Returns the Height Above Ellipsoid (HAE) of the object represented by 
	 * the {@code CotPoint} object.
	 * 
	 * @return a double value representing the Height Above Ellipsoid of the 
	 *         object represented by this object. Values greater than 0 
	 *         represent an altitude measured above the ellipsoid, and values
	 *         less than 0 represent an altitude measured below the ellipsoid.
	 */
	public double getHAE() {
		return hae;
	}
	
	
	/**
	 * Sets the Height Above Ellipsoid (HAE) for this {@code CotPoint}.
	 * 
	 * @param hae The new HAE value, in meters.
	 */
	public void setHAE(double hae) {
		// No range check is made. Negative values mean below the ellipsoid.
		this.hae = hae;
	}

	
	/**
	 * Returns the circular error value of the {@code CotPoint} object.
	 * Circular error is measured in meters and represents the radius of the 
	 * object's possible location.
	 * 
	 * @return A double value representing the circular error of the {@code CotPoint}.
	 */
	public double getCircularError() {
		return circularError;
	}
	
	
	/**
	 * Sets the circular error values of the {@code CotPoint} instance to the
	 * provided parameter. Circular error is provided in meters.
	 * 
	 * @param circularError A non-negative double value representing the
	 * horizontal accuracy of this {@code CotPoint}'s location.
	 * @throws IllegalArgumentException if a negative value is passed
	 * 			in to the method.
	 */
	public void setCircularError(double circularError) {
		// Zero is allowed; only negative values are rejected.
		if(circularError < 0)
			throw new IllegalArgumentException("Circular error values can not be negative: " 
												+ circularError);
		this.circularError = circularError;
	}

	/**
	 * Returns the linear error value of the {@code CotPoint} object.
	 * Linear error is measured in meters and is also referred to as the
	 * altitude accuracy of the object. The physical significance of linear
	 * error is the amount of uncertainty that exists in the altitude of 
	 * the object.
	 * 
	 * @return A double value representing the linear error of the {@code CotPoint}.
	 */
	public double getLinearError() {
		return linearError;
	}
	
	
	/**
	 * Sets the linear error values of the {@code CotPoint} instance to the
	 * provided parameter. Linear error is provided in meters.
	 * 
	 * @param linearError The linear error of this {@code CotPoint}'s location,
	 * in meters.
	 * @throws IllegalArgumentException if a negative value is passed
	 * 			in to the method.
	 */
	public void setLinearError(double linearError) {
		// Zero is allowed; only negative values are rejected.
		if(linearError < 0) {
			throw new IllegalArgumentException("Linear error values can not be negative: " + linearError);
		}
		this.linearError = linearError;
	}

	/**
	 * Sets the circular error of the {@code CotPoint} instance 
	 *  to undefined.
	 */
	public void setCircularErrorUndefined() {
		// This bypasses the negative check. Undefined is nothing more than this stored value.
		circularError = UNDEFINED_ERROR_BOUND;
	}

	/**
	 * Sets the linear error of the {@code CotPoint} instance 
	 *  to undefined.
	 */
	public void setLinearErrorUndefined() {
		this.linearError = UNDEFINED_ERROR_BOUND;
	}
	
	/**
	 * Determines whether another {@code CotPoint} instance's location
	 * intersects with this {@code CotPoint} instance's location. This
	 * is accomplished by establishing the amount of uncertainty that
	 * exists about the location of each {@code CotPoint} instance and 
	 * calculating the space about each point that could be occupied 
	 * by that location. The two locations intersect if they occupy
	 * any of the same space.
	 * <p>
	 * 	When the linear error for each location is added together, 
	 * the net difference of HAE value between two points must 
	 * not exceed this value (or the locations do not intersect).
	 * <p>
	 * 	When the circular error for each location is added
	 * together, the distance between the two points
	 * should be less than or equal to its value in order for
	 * the locations to intersect.
	 * 
	 * @param target The {@code CotPoint} object to compare to this
	 * {@code CotPoint}.
	 * @return true If the locations represented by the two
	 *         {@code CotPoint} instances intersect; false otherwise.
	 * @throws ErrorBoundUndefinedException If either the linear or circular
	 *         error of either {@code CotPoint} instance is undefined.
	 */
	public boolean intersects(CotPoint target)
	{
		// Undefined is detected by exact equality with 9999999.0, so an error explicitly set to
		// that value also counts as undefined.
		if(this.circularError == UNDEFINED_ERROR_BOUND ||
		   this.linearError == UNDEFINED_ERROR_BOUND  || 
		   target.circularError == UNDEFINED_ERROR_BOUND ||
		   target.linearError == UNDEFINED_ERROR_BOUND)
		{
			throw new ErrorBoundUndefinedException("the intersects() method may not " + 
										  	       "be called when one or both points " +
                                                   "has an undefined error value.");
		}
		else
		{
			// Both conditions must hold, and both bounds are inclusive. For example, HAE 100 and
			// 130 with le 10 and 20 gives |30| <= 30, which passes. The great-circle distance is
			// then compared with the sum of the ce values.
			if(Math.abs(this.hae - target.getHAE()) <= (this.linearError + target.getLinearError()) &&
			   this.distanceToPoint(target) <= (this.circularError + target.getCircularError()))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the distance to the given point using Great Circle Distance
	 * calculation.
	 * 
	 * @param target The {@code CotPoint} to measure distance to.
	 * @return A double value representing the distance in meters from this
	 *         point to the target point.
	 */
	public double distanceToPoint(CotPoint target)
	{
		return GreatCircleDistance(
			      this.latitude, 
			      this.longitude, 
			      target.getLatitude(), 
			      target.getLongitude());
	}



	/**
	 * Haversine distance on a sphere of radius earthRadius meters; HAE is ignored. From (0, 0) to
	 * (0, 1): delta longitude = 0.0174533 rad, a = sin²(0.0087266) ≈ 7.615e-5, c ≈ 0.0174533,
	 * distance ≈ 111,319 m.
	 */
	private static double GreatCircleDistance(double sLatitude, double sLongitude, double eLatitude, double eLongitude) {
		/*
		 * 	convert all of the latitude and longitude values from degrees to radians
		 * so that we can perform the trigonometry on them. 
		 */
		double deltaLatitude = Math.toRadians( (eLatitude - sLatitude) );
		double deltaLongitude = Math.toRadians( (eLongitude - sLongitude) );
		double pointALatitude = Math.toRadians( (sLatitude) );
		double pointBLatitude = Math.toRadians( (eLatitude) );
		
		double a = (Math.sin(deltaLatitude/2) *
					Math.sin(deltaLatitude/2)) 
				   + (Math.sin(deltaLongitude/2) * 
					  Math.sin(deltaLongitude/2) *
					  Math.cos(pointALatitude) *
					  Math.cos(pointBLatitude));
		
		// The atan2 form keeps c accurate both for nearby points and for nearly opposite ones.
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
		
		return earthRadius * c;
	}
	
	
	
	/**
	 * Creates a shallow copy of this {@code CotPoint} instance using 
	 * a covariant return type.
	 * 
	 * @return A shallow copy of this {@code CotPoint} instance.
	 */
	@Override
	public CotPoint clone() {
		CotPoint result = null;
		
		try {
			// A field-by-field copy is complete because every instance field is a primitive
			// double. CloneNotSupportedException cannot occur, since this class implements
			// Cloneable.
			result = (CotPoint) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError();
		}
		
		return result;
	}
	
	/**
	 * Builds and returns a {@code String} instance consisting of a valid
	 * xml fragment from the {@code CotPoint} instance.
	 * 
	 * @return A valid xml fragment representing the {@code CotPoint} instance.
	 */
	String toXml() {
		String result = "<" + CotPoint.POINT;
		// Doubles print via Double.toString, which uses scientific notation at 1e7 and above or
		// below 1e-3. The bound 9999999.0 stays plain, but 10000000.0 becomes "1.0E7";
		// Double.parseDouble in parse reads both forms.
		result += " " + CotPoint.POINTLAT + "=\"" + latitude + "\"";
		result += " " + CotPoint.POINTLON + "=\"" + longitude + "\"";
		result += " " + CotPoint.POINTHAE + "=\"" + hae + "\"";		
		result += " " + CotPoint.POINTLE + "=\"" + linearError + "\"";
		result += " " + CotPoint.POINTCE + "=\"" + circularError + "\"";
		
		result += " />";
		
		return result;
	}

	/**
	 * Constructs a {@code CotPoint} instance from an xml {@code Element}
	 * representing the point data for a {@code CotEvent}.
	 * 
	 * @param input The xml {@code Element} for a {@code CotPoint} instance.
	 * @return A newly constructed {@code CotPoint} instance.
	 * @throws IllegalArgumentException If a required attribute is missing
	 *              or holds an invalid value.
	 */
	static CotPoint parse(Element input) {
		final CotPoint result = new CotPoint();
		String lat, lon, hae, le, ce;
		
		lat = input.getAttribute(CotPoint.POINTLAT);	// required
		if(lat == "") {
			throw new IllegalArgumentException("point element is missing " + 
											   "latitude attribute.");
		}
		
		lon = input.getAttribute(CotPoint.POINTLON);	// required
		if(lon == "") {
			throw new IllegalArgumentException("point element is missing " +
										 	   "longitude attribute.");
		} 
		
		hae = input.getAttribute(CotPoint.POINTHAE);	// required
		if(hae == "") {
			throw new IllegalArgumentException("point element is missing " +
											   "HAE attribute.");
		}
		
		le = input.getAttribute(CotPoint.POINTLE);		// required
		if(le == "") {
			throw new IllegalArgumentException("point element is missing " + 
				 		 					   "linear error attribute.");
		}
				
		ce = input.getAttribute(CotPoint.POINTCE);		// required
		if(ce == "") {
			throw new IllegalArgumentException("point element is missing " +
											   "circular error attribute.");
		}
		
		// For non-numeric text, Double.parseDouble throws NumberFormatException, a subclass of
		// IllegalArgumentException. The setters then enforce the latitude and longitude ranges and
		// the non-negative errors.
		result.setLatitude(Double.parseDouble(lat));
		result.setLongitude(Double.parseDouble(lon));
		result.setHAE(Double.parseDouble(hae));
		result.setCircularError(Double.parseDouble(ce));
		result.setLinearError(Double.parseDouble(le));
		
		return result;
	}

	/*
	 * Two points are equal when all members differ by less than EPSILON;
	 * longitudes 360 degrees apart are treated as equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == null || !(o instanceof CotPoint))
		{
			return(false);
		}
		else
		{
			CotPoint target = (CotPoint)o;
			double difference;

			// Each member must differ by less than EPSILON (1e-8). Longitudes 360 apart within
			// EPSILON also match, e.g. -180 and 180.
			if(Math.abs(this.latitude - target.latitude) < EPSILON)
			{
				difference = Math.abs(this.longitude - target.longitude);
				if(difference < EPSILON || Math.abs(difference - 360) < EPSILON)
				{
					if(Math.abs(this.hae - target.hae) < EPSILON)
					{
						if(Math.abs(this.circularError - target.circularError) < EPSILON)
						{
							if(Math.abs(this.linearError - target.linearError) < EPSILON)
							{
								return(true);
							}
						}
					}
				}
			}
		}
		
		return(false);
	}

	@Override
	public int hashCode()
	{
		final double prime = 59;

		double result = 0;
		// equals accepts members that differ by less than EPSILON, and longitudes 360 apart, so
		// no value taken from the members is kept equal for all equal points; a constant is returned.
		result = prime * result + latitude;
		result = prime * result + longitude;
		result = prime * result + hae;
		result = prime * result + circularError;
		result = prime * result + linearError;

		return (int) prime;

	}
	
	
	private static final String POINT = "point";
	private static final String POINTLAT = "lat";
	private static final String POINTLON = "lon";
	private static final String POINTHAE = "hae";
	private static final String POINTLE = "le";
	private static final String POINTCE = "ce";
}
