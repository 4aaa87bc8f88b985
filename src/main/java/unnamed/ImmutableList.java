/*
 * Random-access list that can be frozen, report whether it is frozen, and give a tail from an
 * index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableList<E> extends List<E>, RandomAccess {
    void freeze();

    boolean isFrozen();

    ImmutableList<E> tail(int index);
}
