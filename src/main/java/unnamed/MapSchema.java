/*
 * Implements map-field operations for MutableMapField values, which serve as their own map view
 * and carry a mutable flag. toImmutable clears that flag in place. mergeFrom replaces a frozen
 * destination with a new field before writing, so mergeFrom never changes a frozen map.
 * getMetadata always throws NoSuchMethodError, and getSerializedSize throws it for any map that
 * has entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapSchema implements MapFieldOps {

  @Override
  public final Map<?, ?> toMapSnapshot(Object message) {
      return (MutableMapField) message;
  }

  @Override
  public final boolean isImmutable(Object message) {
    return !((MutableMapField) message).mutable;
  }

  @Override
  public final Object toImmutable(Object message) {
    ((MutableMapField) message).mutable = false;
    return message;
  }

  @Override
  public final Object mergeFrom(Object destField, Object sourceField) {
      MutableMapField dest = (MutableMapField) destField;
      MutableMapField src = (MutableMapField) sourceField;
      // An empty source returns the destination as it is, even when frozen. Merging {b=2} into a
      // frozen {a=1} builds a new field from {a=1} before adding {b=2}.
      if (!src.isEmpty()) {
        if (!dest.mutable) {
          if (dest.isEmpty()) {
            dest = new MutableMapField();
          } else {
            dest = new MutableMapField<>(dest);
          }
        }
        dest.ensureMutable();
        if (!src.isEmpty()) {
          dest.putAll(src);
        }
      }
      return dest;
    }

  @Override
  public final Map<?, ?> toMapView(Object message) {
      return (MutableMapField) message;
  }

  @Override
  public final MapMetadata<?, ?> getMetadata(Object argument) {
      MapEntryDefault defaultEntry = (MapEntryDefault) argument;
      throw new NoSuchMethodError();
  }

  @Override
  public final Object newEmptyMap(Object arg) {
    LinkedHashMap field = MutableMapField.EMPTY;
    // The shared EMPTY map is copied only when it holds entries, so each call returns a distinct
    // instance.
    return field.isEmpty() ? new MutableMapField() : new MutableMapField<>(field);
  }

  @Override
  public final int getSerializedSize(int number, Object mapField, Object defaultEntry) {
        MutableMapField map = (MutableMapField) mapField;
        MapEntryDefault entry = (MapEntryDefault) defaultEntry;
        if (map.isEmpty()) {
          return 0;
        }
        Iterator iterator = map.entrySet().iterator();
        if (!iterator.hasNext()) {
          return 0;
        }
        Map.Entry mapEntry = (Map.Entry) iterator.next();
        mapEntry.getKey();
        mapEntry.getValue();

        throw new NoSuchMethodError();
  }
}
