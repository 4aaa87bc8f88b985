/*
 * Encoder whose output type is fixed to EncodedValue; declares nothing else.
 */
package unnamed;

public interface ResultMapper<T> extends Encoder<T, EncodedValue> {
}
