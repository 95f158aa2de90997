package mil.af.cursorOnTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * One segment of a CoT type (such as "f" in "a-f-G") in {@link CotTypeTree}, with its description
 * and the segments that may follow it.
 */
class TypeTreeNode {

  private final String value;
  private String description;
  private final Map<String, TypeTreeNode> children = new HashMap<String, TypeTreeNode>();

  TypeTreeNode(final String value) {
    this.value = value;
  }

  /**
   * @return the child for the given segment, or null if there is none.
   */
  TypeTreeNode getChild(final String segment) {
    return children.get(segment);
  }

  /**
   * Adds a child for the given segment, replacing any child it had.
   * 
   * @return the new child.
   */
  TypeTreeNode extend(final String segment) {
    TypeTreeNode child = new TypeTreeNode(segment);
    children.put(segment, child);
    return child;
  }

  String getDescription() {
    return description;
  }

  void setDescription(final String description) {
    this.description = description;
  }

  @Override
  public String toString() {
    return value;
  }
}
