package unnamed;

import java.util.Map;

/**
 * Entry for map that implements Java Map.Entry interface.
 */
public final class MapEntry implements Comparable, Map.Entry {

  public final SortedArrayMap owner;
  public final Comparable key;
  public Object value;

  /**
   * Creates a map entry based on a key and a value.
   * @param key The key of the entry.
   * @param value The value of the entry.
   */
  public MapEntry(SortedArrayMap owner, Comparable key, Object value) {
    this.owner = owner;
    this.key = key;
    this.value = value;
  }

  /**
   * Creates a map entry based on a map entry instance.
   * @param other The initialization entry
   */
  public MapEntry(SortedArrayMap owner, Map.Entry other) {
    this(owner, (Comparable) other.getKey(), other.getValue());
  }

  @Override
  public int compareTo(Object other) {
    MapEntry o = (MapEntry) other;
    return this.key.compareTo(o.key);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Map.Entry)) {
      return false;
    }
    Map.Entry<Comparable, Object> e = (Map.Entry<Comparable, Object>) o;
    return eq(key, e.getKey()) && eq(value, e.getValue());
  }

  private static boolean eq(Object o1, Object o2) {
    return (o1 == null) ? o2 == null : o1.equals(o2);
  }

  @Override
  public Object getKey() {
    return key;
  }

  @Override
  public Object getValue() {
    return value;
  }

  @Override
  public int hashCode() {
    return ((key == null) ? 0 : key.hashCode()) ^ ((value == null) ? 0 : value.hashCode());
  }

  @Override
  public Object setValue(Object newVal) {
    owner.checkMutable();

    Object oldVal = value;
    this.value = newVal;
    return oldVal;
  }

  @Override
  public String toString() {
    return String.valueOf(key) + '=' + String.valueOf(value);
  }
}
