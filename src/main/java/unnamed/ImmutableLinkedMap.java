/*
 * LinkedHashMap in insertion order whose clear, put, remove and putAll each call checkMutable
 * first, so setting the mutable flag to false freezes the map against them; EMPTY is built already
 * frozen. put and putAll also reject null keys and values, and equals and hashCode treat
 * byte-array values by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {

    public static final ImmutableLinkedMap EMPTY;

    static {
        EMPTY = new ImmutableLinkedMap();
        EMPTY.mutable = false;
    }

    public boolean mutable = true;

    /**
     * Constructs an empty map.
     */
    public ImmutableLinkedMap() {}

    /**
     * Constructs a map with the given elements.
     * @param m content to build map from
     */
    public ImmutableLinkedMap(Map<K, V> m) {
        super(m);
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map hands out the shared empty set rather than its own entry set.
        return isEmpty() ? Collections.<Map.Entry<K, V>>emptySet() : super.entrySet();
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final V put(K k, V v) {
        checkMutable();
        Objects.requireNonNull(k);
        Objects.requireNonNull(v);
        return super.put(k, v);
    }

    @Override
    public final V remove(Object o) {
        checkMutable();
        return super.remove(o);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> m) {
        checkMutable();

        // All entries are checked before any is inserted, so a null key or value leaves the map
        // untouched.
        for (K key : m.keySet()) {
            Objects.requireNonNull(key);
            Objects.requireNonNull(m.get(key));
        }

        super.putAll(m);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Map)) {
            return false;
        }
        final Map m = (Map) o;
        if (this != m) {
            if (size() != m.size()) {
                return false;
            }
            for (Map.Entry<K, V> entry : entrySet()) {
                // This check comes first because m.get alone returns null both for a missing key
                // and for a null value.
                if (!m.containsKey(entry.getKey())) {
                    return false;
                }

                V lhs = entry.getValue();
                Object rhs = m.get(entry.getKey());
                boolean lhsByteBuffer = lhs instanceof byte[];
                boolean rhsByteBuffer = rhs instanceof byte[];

                // Byte arrays on both sides are compared by content; any other pairing falls to
                // lhs.equals, so an array against a non-array is unequal.
                boolean equals = lhsByteBuffer && rhsByteBuffer
                    ? Arrays.equals((byte[]) lhs, (byte[]) rhs)
                    : lhs.equals(rhs);
                if (!equals) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        for (Map.Entry<K, V> e : entrySet()) {
            // Summing key-hash XOR value-hash for each entry makes the result independent of
            // iteration order.
            hashCode += hashOf(e.getKey()) ^ hashOf(e.getValue());
        }
        return hashCode;
    }

    public static int hashOf(Object e) {
        if (e instanceof byte[]) {
            return calcHash((byte[]) e);
        } else if (e instanceof Tagged) {
            throw new UnsupportedOperationException();
        }
        return e.hashCode();
    }

    private static int calcHash(byte[] source) {
        // Seeded with the length and folded by 31; for example {1, 2} gives (31*2+1)*31+2 = 1955,
        // and a zero result becomes 1.
        int result = source.length;
        for (final byte v : source) {
            result = 31 * result + v;
        }

        return result == 0 ? 1 : result;
    }

    public final void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

}
