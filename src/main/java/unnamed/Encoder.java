package unnamed;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    void encode(TValue tValue, TContext tContext) throws IOException;
}
