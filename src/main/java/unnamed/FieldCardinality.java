/*
 * Four field shapes, each tagged with whether it is list-like.
 */
package unnamed;

public enum FieldCardinality {
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    FieldCardinality(boolean isList) {
    }
}
