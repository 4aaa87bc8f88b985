/*
 * Supplies a new empty TreeMap, sorted by natural key order, on each create call.
 */
package unnamed;

import java.util.TreeMap;

public class TreeMapFactory implements ValueProvider {

  public TreeMapFactory(ConstructorFactory constructorFactory) {}

  @Override
  public Object create() {
    return new TreeMap();
  }

}
