/*
 * Creates a new, empty TreeSet on each call, so its elements are kept in natural order.
 */
package unnamed;

import java.util.TreeSet;

public class SortedSetFactory implements SetFactory {
  public SortedSetFactory(SetConfig config) {}

  @Override
  public Object create() {
    return new TreeSet<>();
  }
}
