/*
 * Keeps a singleton tree of CoT type segments, each node optionally holding a description, built
 * at class load from the /TypeTree.xml resource. Type strings are checked against TYPE_PATTERN,
 * cut at the first ';', split on '-', and walked from the root one segment per level. addToTree is
 * the single writer: the resource loader and setDescription both go through it. getDescription
 * falls back to the nearest described ancestor, while MAYDAY types always read as "MAYDAY" and
 * cannot be edited.
 */
package mil.af.cursorOnTarget;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CotTypeTree {

  /**
   * Eagerly built, so the resource is read when the class is first loaded.
   */
  private static final CotTypeTree instance = new CotTypeTree();

  private TypeTreeNode root;

  private CotTypeTree() {
    revertToDefaultTree();
  }

  public static CotTypeTree getInstance() {
    return instance;
  }

  private static boolean isMayday(final String type) {
    return MAYDAY_PATTERN.matcher(type).matches();
  }

  /**
   * A null description is stored as given, which is how clearDescription erases one, but a blank
   * one is rejected before any node is created. Existing nodes are reused and missing ones are
   * appended. For example, adding a-f-G when only a exists creates f and G, and only G gets the
   * description.
   */
  private synchronized void addToTree(TypeTreeNode startPoint, final String[] splitString, final String description) {
    // From startpoint, we'll create the new type following splitString.
    // In case the certain levels of type already exist we'll use those nodes
    // as the "parent" for the succeeding level types.

    if (description != null && description.trim().length() == 0)
      throw new IllegalArgumentException("You may not set a type description to a blank value.");

    for (String segment : splitString) {
      TypeTreeNode preexisting = startPoint.getChild(segment);

      // if this segment of the type already exists...
      TypeTreeNode target;

      if (preexisting != null)
        target = preexisting;
      else
        target = startPoint.extend(segment);

      startPoint = target;
    }

    // If the last node has a description already, we'll just change
    // it instead.
    startPoint.setDescription(description);
  }

  /**
   * Reads one line at a time and keeps the chain of open term values as the current path, so
   * nesting in the file becomes depth in the tree.
   */
  private void loadTypeTreeInstance() {
    // load the type tree resource into the tree
    InputStream typetree = this.getClass().getResourceAsStream("/TypeTree.xml");
    Scanner s = new Scanner(typetree);
    Scanner sc = s.useDelimiter("\n");
    ArrayList<String> hierarchy = new ArrayList<String>();

    while (sc.hasNext()) {
      String line = sc.next();

      if (line.startsWith("<term ")) {
        // The offset 7 skips past value=" and the value ends at the next quote.
        String segment = line.substring(line.indexOf("value=") + 7);
        hierarchy.add(segment.substring(0, segment.indexOf("\"")));
        // The offset 13 skips past description=" in the same way.
        String description = line.substring(line.indexOf("description=") + 13);
        try {
          description = description.substring(0, description.indexOf("\""));
          // The segment is pushed before this call, so a term skipped for a blank description
          // still acts as the parent of its nested terms until its closing tag pops it.
          addToTree(root, hierarchy.toArray(new String[hierarchy.size()]), description);
        } catch (IllegalArgumentException iae) {
          // terms with a blank description are skipped
        }
      }

      // A line that both opens and closes a term pushes and pops it, leaving a leaf.
      if (line.contains("</term>")) {
        hierarchy.remove(hierarchy.size() - 1);
      }
    }

    sc.close();
    s.close();
    try {
      typetree.close();
    } catch (IOException e) {
      throw new RuntimeException();
    }
  }

  public synchronized void revertToDefaultTree() {
    root = new TypeTreeNode("");
    root.setDescription("Unknown");
    loadTypeTreeInstance();
  }

  static boolean isValidType(final String candidate) {
    Pattern p = TYPE_PATTERN;
    Matcher m = p.matcher(candidate);

    return m.matches();
  }

  /**
   * For example, "a-f-G;extra" passes the pattern and returns "a-f-G".
   */
  private String extractValidType(final String fullString) {
    if (fullString == null)
      throw new IllegalArgumentException("CoT type string is null.");
    else if (!TYPE_PATTERN.matcher(fullString).matches())
      throw new IllegalArgumentException("Invalid CoT type string.");

    String[] half = fullString.split(";");

    return half[0];
  }

  public String getDescription(final String fullType) {
    return getDescription(fullType, false);
  }

  /**
   * Starts from the root's "Unknown" and lets each deeper described node override it. If a-f has a
   * description and a-f-X is absent, a-f-X yields that description, or null when allowNull is
   * true.
   */
  public String getDescription(final String fullType, boolean allowNull) {
    final String type = extractValidType(fullType);
    String description;

    if (isMayday(type))
      return "MAYDAY";

    TypeTreeNode target = root;
    description = target.getDescription();

    final String[] splitType = type.split("-");

    for (String typeSegment : splitType) {
      target = target.getChild(typeSegment);

      if (target == null) {
        if (allowNull)
          description = null;
        break;
      }

      String targetDescription = target.getDescription();

      // With allowNull, a node without a description overwrites the inherited one with null.
      if ((targetDescription != null) || allowNull)
        description = targetDescription;
    }

    return description;
  }

  public synchronized void setDescription(String fullType, final String description) {
    final String type = extractValidType(fullType);

    if (isMayday(type))
      throw new IllegalArgumentException("MAYDAY types may not have their descriptions changed.");

    String[] full = type.split("-");

    addToTree(root, full, description);
  }

  public synchronized void clearDescription(String type) {
    setDescription(type, null);
  }

  /**
   * True only when every segment exists and the last node itself has a description; inherited
   * descriptions do not count.
   */
  public boolean hasDescriptionInTree(String fullType) {
    String type = extractValidType(fullType);

    TypeTreeNode target = root;

    for (String typeSegment : type.split("-")) {
      target = target.getChild(typeSegment);

      if (target == null)
        return false;
    }

    if (target.getDescription() != null)
      return true;

    return false;
  }

  private static final Pattern TYPE_PATTERN = Pattern.compile("^" + // start
      "\\w+" + 		  // a word is the root type
      "(-\\w+)*" + 	// as many hyphen'd words as needed
      "(;[^;]*)?" +	// finally optionally have a ;[anything]
      "$");

  /**
   * For example, "a-f-G-9-1-1" matches, because any hyphen segments may follow "a" and come after
   * "-9-1-1".
   */
  private static final Pattern MAYDAY_PATTERN = Pattern.compile("^" +
      "a" +
      "(-\\w+)*" +
      "-9-1-1" +
      "(-\\w+)*" +
      "$");
}
