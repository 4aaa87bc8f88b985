package unnamed;

/**
 * Holds a pair of longs.
 */
public class LongPair {

  public long first;
  public long second;
}
