/*
 * Marker interface with two type parameters and no methods.
 */
package unnamed;

public interface TypePair<T, U> {
}
