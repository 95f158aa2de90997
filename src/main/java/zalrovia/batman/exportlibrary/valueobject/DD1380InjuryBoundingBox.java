/*
 * Maps a point, in the same 0-to-1 coordinates as the box corners, to a named region of a body
 * diagram. Each box holds two corners and a label, and contains tests one point against one box.
 * getTqLocation checks the point against four fixed groups of limb boxes and returns only the
 * group name, or "Other". getAllBoxes returns a new list of finer labeled boxes for the whole
 * body, with coordinates that differ from the groups. Anterior boxes end at or before x 0.5 and
 * Posterior boxes start after it, so both figures share one coordinate space.
 */
package zalrovia.batman.exportlibrary.valueobject;

import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;

import java.util.ArrayList;

public class DD1380InjuryBoundingBox {

    /**
     * Opposite corners, stored as given. The constructor does not order them, and contains accepts
     * either order on each axis.
     */
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    /**
     * The region label returned by getText. getTqLocation ignores it and reports only its own
     * group name.
     */
    private String text;

    /**
     * The right arm group for getTqLocation: hands, lower arms, upper arms and shoulders of both
     * figures. Each lower arm is split into two stacked boxes (y 0.39–0.44 and 0.44–0.47) of
     * different widths that carry the same label.
     */
    private static DD1380InjuryBoundingBox[] rightArmBoxes = {
            new DD1380InjuryBoundingBox(0.01f, 0.5f, 0.14f, 0.63f, "Anterior Right Hand"),
            new DD1380InjuryBoundingBox(0.87f, 0.5f, 0.99f, 0.63f, "Posterior Right Hand"),
            new DD1380InjuryBoundingBox(0.04f, 0.44f, 0.17f, 0.47f, "Anterior Right Lower Arm"),
            new DD1380InjuryBoundingBox(0.04f, 0.39f, 0.19f, 0.44f, "Anterior Right Lower Arm"),
            new DD1380InjuryBoundingBox(0.84f, 0.44f, 0.97f, 0.47f, "Posterior Right Lower Arm"),
            new DD1380InjuryBoundingBox(0.825f, 0.39f, 0.965f, 0.44f, "Posterior Right Lower Arm"),
            new DD1380InjuryBoundingBox(0.07f, 0.15f, 0.195f, 0.3f, "Anterior Right Shoulder"),
            new DD1380InjuryBoundingBox(0.82f, 0.15f, 0.935f, 0.3f, "Posterior Right Shoulder"),
            new DD1380InjuryBoundingBox(0.055f, 0.30f, 0.195f, 0.39f, "Anterior Right Upper Arm"),
            new DD1380InjuryBoundingBox(0.82f, 0.30f, 0.955f, 0.39f, "Posterior Right Upper Arm")
        };

    /**
     * The left arm group. The anterior and posterior hands leave a gap: Anterior Left Hand ends at
     * x 0.50 and Posterior Left Hand starts at 0.51. So (0.505, 0.55) matches neither box.
     */
    private static DD1380InjuryBoundingBox[] leftArmBoxes = {
            new DD1380InjuryBoundingBox(0.325f, 0.44f, 0.46f, 0.47f, "Anterior Left Lower Arm"),
            new DD1380InjuryBoundingBox(0.31f, 0.39f, 0.45f, 0.44f, "Anterior Left Lower Arm"),
            new DD1380InjuryBoundingBox(0.545f, 0.44f, 0.685f, 0.47f, "Posterior Left Lower Arm"),
            new DD1380InjuryBoundingBox(0.55f, 0.39f, 0.7f, 0.44f, "Posterior Left Lower Arm"),
            new DD1380InjuryBoundingBox(0.295f, 0.30f, 0.43f, 0.39f, "Anterior Left Upper Arm"),
            new DD1380InjuryBoundingBox(0.565f, 0.30f, 0.705f, 0.39f, "Posterior Left Upper Arm"),
            new DD1380InjuryBoundingBox(0.295f, 0.17f, 0.425f, 0.30f, "Anterior Left Shoulder"),
            new DD1380InjuryBoundingBox(0.590f, 0.17f, 0.705f, 0.30f, "Posterior Left Shoulder"),
            new DD1380InjuryBoundingBox(0.35f, 0.50f, 0.50f, 0.63f, "Anterior Left Hand"),
            new DD1380InjuryBoundingBox(0.51f, 0.50f, 0.66f, 0.63f, "Posterior Left Hand")
    };

    /**
     * The left leg group: feet, ankles, lower legs, knees and upper legs. The knee and upper-leg
     * bands overlap at y 0.655–0.66. This has no effect here, because only the group name is
     * returned.
     */
    private static DD1380InjuryBoundingBox[] leftLegBoxes = {
            new DD1380InjuryBoundingBox(0.25f, 0.90f, 0.36f, 0.98f, "Anterior Left Foot"),
            new DD1380InjuryBoundingBox(0.66f, 0.90f, 0.765f, 0.98f, "Posterior Left Foot"),
            new DD1380InjuryBoundingBox(0.255f, 0.86f, 0.345f, 0.90f, "Anterior Left Ankle"),
            new DD1380InjuryBoundingBox(0.67f, 0.86f, 0.755f, 0.90f, "Posterior Left Ankle"),
            new DD1380InjuryBoundingBox(0.26f, 0.71f, 0.38f, 0.86f, "Anterior Left Lower Leg"),
            new DD1380InjuryBoundingBox(0.64f, 0.71f, 0.75f, 0.86f, "Posterior Left Lower Leg"),
            new DD1380InjuryBoundingBox(0.2451f, 0.47f, 0.385f, 0.66f, "Anterior Left Upper Leg"),
            new DD1380InjuryBoundingBox(0.62f, 0.47f, 0.765f, 0.66f, "Posterior Left Upper Leg"),
            new DD1380InjuryBoundingBox(0.255f, 0.655f, 0.37f, 0.72f, "Anterior Left Knee"),
            new DD1380InjuryBoundingBox(0.64f, 0.655f, 0.76f, 0.72f, "Posterior Left Knee")
    };

    /**
     * The right leg group. Its Anterior Right Upper Leg ends at x 0.2451, where Anterior Left
     * Upper Leg begins, and its Anterior Right Foot ends at x 0.25, where Anterior Left Foot
     * begins. Points on those shared edges belong to both groups.
     */
    private static DD1380InjuryBoundingBox[] rightLegBoxes = {
            new DD1380InjuryBoundingBox(0.765f, 0.90f, 0.87f, 0.98f, "Posterior Right Foot"),
            new DD1380InjuryBoundingBox(0.21f, 0.86f, 0.24f, 0.90f, "Anterior Right Ankle"),
            new DD1380InjuryBoundingBox(0.765f, 0.86f, 0.87f, 0.90f, "Posterior Right Ankle"),
            new DD1380InjuryBoundingBox(0.12f, 0.71f, 0.24f, 0.86f, "Anterior Right Lower Leg"),
            new DD1380InjuryBoundingBox(0.77f, 0.71f, 0.89f, 0.86f, "Posterior Right Lower Leg"),
            new DD1380InjuryBoundingBox(0.125f, 0.655f, 0.235f, 0.72f, "Anterior Right Knee"),
            new DD1380InjuryBoundingBox(0.77f, 0.655f, 0.88f, 0.72f, "Posterior Right Knee"),
            new DD1380InjuryBoundingBox(0.11f, 0.47f, 0.2451f, 0.66f, "Anterior Right Upper Leg"),
            new DD1380InjuryBoundingBox(0.765f, 0.47f, 0.900f, 0.66f, "Posterior Right Upper Leg"),
            new DD1380InjuryBoundingBox(0.14f, 0.90f, 0.25f, 0.98f, "Anterior Right Foot")
    };

    public DD1380InjuryBoundingBox(float x1, float y1, float x2, float y2, String text) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.text = text;
    }

    /**
     * Tests each axis on its own and needs both to match. When the first corner is lower, the
     * point must lie in [first, second], otherwise in [second, first]. Equal corners match only
     * that exact coordinate. Both edges are inclusive: for the group box (0.01, 0.5)–(0.14, 0.63),
     * the point (0.14, 0.63) is inside but (0.1401, 0.6) is not.
     */
    public boolean contains(SimplePoint point) {
        boolean xContains = false;
        if (x1 < x2) {
            if (point.getX() < x1 || point.getX() > x2) {
                xContains = false;
            } else {
                xContains = true;
            }
        } else {
            // The corners run high to low here, so the range is read from the second corner up to
            // the first, keeping the same inclusive test.
            if (point.getX() > x1 || point.getX() < x2) {
                xContains = false;
            } else {
                xContains = true;
            }
        }

        boolean yContains = false;
        if (y1 < y2) {
            if (point.getY() < y1 || point.getY() > y2) {
                yContains = false;
            } else {
                yContains = true;
            }
        } else {
            if (point.getY() > y1 || point.getY() < y2) {
                yContains = false;
            } else {
                yContains = true;
            }
        }

        return xContains && yContains;
    }

    public String getText() {
        return text;
    }

    /**
     * Checks the groups in a fixed order (right arm, left arm, right leg, left leg) and returns
     * the first group that contains the point, so that order settles overlaps. For example,
     * (0.2451, 0.5) lies on the shared edge of both anterior upper legs, and the method returns
     * "Right Leg".
     */
    public static String getTqLocation(SimplePoint point) {

        for (DD1380InjuryBoundingBox box : rightArmBoxes) {
            if (box.contains(point)) {
                return "Right Arm";
            }
        }
        for (DD1380InjuryBoundingBox box : leftArmBoxes) {
            if (box.contains(point)) {
                return "Left Arm";
            }
        }
        // The right leg is tested before the left leg, although the left group is declared first.
        // Swapping these loops would change the result on the shared edges at x 0.2451 and x 0.25,
        // such as (0.25, 0.95).
        for (DD1380InjuryBoundingBox box : rightLegBoxes) {
            if (box.contains(point)) {
                return "Right Leg";
            }
        }
        for (DD1380InjuryBoundingBox box : leftLegBoxes) {
            if (box.contains(point)) {
                return "Left Leg";
            }
        }
        // Reached when no group box contains the point. For example, (0.1, 0.48), which
        // getAllBoxes labels Anterior Right Wrist, and (0.25, 0.3), labeled Anterior Upper Torso
        // there, both give "Other".
        return "Other";
    }

    /**
     * Builds a new list on each call, so a caller can edit it without changing later results. Its
     * coordinates differ from the group arrays: Anterior Right Hand spans x 0.03–0.11 here but
     * 0.01–0.14 there. So the label found here and the group from getTqLocation can disagree near
     * edges. Several labels belong to more than one box, so a label alone does not identify a box.
     */
    public static ArrayList<DD1380InjuryBoundingBox> getAllBoxes() {

        ArrayList<DD1380InjuryBoundingBox> allBoxes = new ArrayList<>();

        allBoxes.add(new DD1380InjuryBoundingBox(0.03f, 0.5f, 0.11f, 0.6f, "Anterior Right Hand"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.38f, 0.5f, 0.47f, 0.6f, "Anterior Left Hand"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.54f, 0.5f, 0.63f, 0.6f, "Posterior Left Hand"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.9f, 0.5f, 0.98f, 0.6f, "Posterior Right Hand"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.17f, 0.9f, 0.25f, 0.95f, "Anterior Right Foot"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.25f, 0.9f, 0.33f, 0.95f, "Anterior Left Foot"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.69f, 0.9f, 0.765f, 0.95f, "Posterior Left Foot"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.765f, 0.9f, 0.84f, 0.95f, "Posterior Right Foot"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.18f, 0.86f, 0.24f, 0.9f, "Anterior Right Ankle"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.255f, 0.86f, 0.315f, 0.9f, "Anterior Left Ankle"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.7f, 0.86f, 0.755f, 0.9f, "Posterior Left Ankle"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.765f, 0.86f, 0.83f, 0.9f, "Posterior Right Ankle"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.15f, 0.71f, 0.24f, 0.86f, "Anterior Right Lower Leg"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.26f, 0.71f, 0.35f, 0.86f, "Anterior Left Lower Leg"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.67f, 0.71f, 0.75f, 0.86f, "Posterior Left Lower Leg"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.77f, 0.71f, 0.86f, 0.86f, "Posterior Right Lower Leg"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.155f, 0.655f, 0.235f, 0.72f, "Anterior Right Knee"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.255f, 0.655f, 0.34f, 0.72f, "Anterior Left Knee"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.67f, 0.655f, 0.76f, 0.72f, "Posterior Left Knee"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.77f, 0.655f, 0.85f, 0.72f, "Posterior Right Knee"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.14f, 0.5f, 0.2451f, 0.66f, "Anterior Right Upper Leg"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.2451f, 0.5f, 0.355f, 0.66f, "Anterior Left Upper Leg"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.65f, 0.5f, 0.765f, 0.66f, "Posterior Left Upper Leg"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.765f, 0.5f, 0.87f, 0.66f, "Posterior Right Upper Leg"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.14f, 0.44f, 0.21f, 0.5f, "Anterior Right Hip"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.285f, 0.44f, 0.355f, 0.5f, "Anterior Left Hip"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.655f, 0.44f, 0.72f, 0.5f, "Posterior Left Hip"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.8f, 0.44f, 0.87f, 0.5f, "Posterior Right Hip"));

        // Anterior Groin reaches y 0.55, below the hips beside it. It overlaps both anterior upper
        // legs between y 0.5 and 0.55.
        allBoxes.add(new DD1380InjuryBoundingBox(0.21f, 0.44f, 0.285f, 0.55f, "Anterior Groin"));
        // This label is also used by the larger box at y 0.33–0.44. This box adds the strip
        // between Posterior Left Hip and Posterior Right Hip.
        allBoxes.add(new DD1380InjuryBoundingBox(0.72f, 0.44f, 0.8f, 0.5f, "Posterior Lower Torso"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.06f, 0.47f, 0.125f, 0.5f, "Anterior Right Wrist"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.375f, 0.47f, 0.445f, 0.5f, "Anterior Left Wrist"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.575f, 0.47f, 0.635f, 0.5f, "Posterior Left Wrist"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.89f, 0.47f, 0.95f, 0.5f, "Posterior Right Wrist"));

        // Two boxes share each lower-arm label, one on top of the other. They meet at y 0.44, so a
        // point on that line lies in both.
        allBoxes.add(new DD1380InjuryBoundingBox(0.07f, 0.44f, 0.14f, 0.47f, "Anterior Right Lower Arm"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.07f, 0.39f, 0.16f, 0.44f, "Anterior Right Lower Arm"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.355f, 0.44f, 0.43f, 0.47f, "Anterior Left Lower Arm"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.34f, 0.39f, 0.42f, 0.44f, "Anterior Left Lower Arm"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.575f, 0.44f, 0.655f, 0.47f, "Posterior Left Lower Arm"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.58f, 0.39f, 0.67f, 0.44f, "Posterior Left Lower Arm"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.87f, 0.44f, 0.94f, 0.47f, "Posterior Right Lower Arm"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.855f, 0.39f, 0.935f, 0.44f, "Posterior Right Lower Arm"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.085f, 0.30f, 0.165f, 0.39f, "Anterior Right Upper Arm"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.325f, 0.30f, 0.410f, 0.39f, "Anterior Left Upper Arm"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.595f, 0.30f, 0.675f, 0.39f, "Posterior Left Upper Arm"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.850f, 0.30f, 0.925f, 0.39f, "Posterior Right Upper Arm"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.1f, 0.20f, 0.165f, 0.30f, "Anterior Right Shoulder"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.325f, 0.20f, 0.395f, 0.30f, "Anterior Left Shoulder"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.62f, 0.2f, 0.675f, 0.3f, "Posterior Left Shoulder"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.85f, 0.2f, 0.905f, 0.3f, "Posterior Right Shoulder"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.165f, 0.33f, 0.325f, 0.44f, "Anterior Lower Torso"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.165f, 0.21f, 0.325f, 0.33f, "Anterior Upper Torso"));

        allBoxes.add(new DD1380InjuryBoundingBox(0.675f, 0.33f, 0.85f, 0.44f, "Posterior Lower Torso"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.675f, 0.21f, 0.85f, 0.33f, "Posterior Upper Torso"));

        // The anterior neck and head meet at y 0.17, and the posterior ones meet at y 0.16.
        allBoxes.add(new DD1380InjuryBoundingBox(0.2f, 0.17f, 0.300f, 0.21f, "Anterior Neck"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.19f, 0.05f, 0.31f, 0.17f, "Anterior Head"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.710f, 0.16f, 0.810f, 0.21f, "Posterior Neck"));
        allBoxes.add(new DD1380InjuryBoundingBox(0.7f, 0.05f, 0.82f, 0.16f, "Posterior Head"));


        return allBoxes;
    }
}
