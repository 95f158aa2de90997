package zalrovia.batman.patientlibrary;

/**
 * BLUE is -1, outside the 0 to 3 range of the others.
 */
public class ColorWarning {
    //todo:: should have used an enum with values and they should have names; this class is bad
    public static final int GREEN_COLOR = 0;
    public static final int GRAY_COLOR = 1;
    public static final int YELLOW_COLOR = 2;
    public static final int RED_COLOR = 3;
    public static final int BLUE_COLOR = -1;
}
