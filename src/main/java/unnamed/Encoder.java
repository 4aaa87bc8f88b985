/*
 * Writes a value into a context object and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    void encode(TValue value, TContext context) throws IOException;
}
