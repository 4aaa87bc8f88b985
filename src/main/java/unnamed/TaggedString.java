/*
 * Thin TaggedBase subclass that passes its string content straight to the superclass.
 */
package unnamed;

public final class TaggedString extends TaggedBase {
  public TaggedString(String content) {
    super(content);
  }
}
