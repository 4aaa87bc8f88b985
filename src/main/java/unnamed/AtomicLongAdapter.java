/*
 * Converts between AtomicLong and plain JSON numbers by wrapping a delegate adapter that reads and
 * writes the number itself.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.util.concurrent.atomic.AtomicLong;

/** Gson type adapter for {@link AtomicLong} objects. */
public
class AtomicLongAdapter extends Flow {

  public final Flow delegate;

  public AtomicLongAdapter(Flow delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object read(JsonReader reader) {
    // The delegate must yield a Number; longValue drops any fraction, so 3.9 becomes 3.
    Number value = (Number) delegate.read(reader);
    return new AtomicLong(value.longValue());
  }

  @Override
  public void write(JsonWriter writer, Object value) {
    AtomicLong al = (AtomicLong) value;
    // Writes a snapshot of the current value as a boxed Long.
    delegate.write(writer, al.get());
  }
}
