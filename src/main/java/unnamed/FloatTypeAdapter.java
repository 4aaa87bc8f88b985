/*
 * Gson adapter that converts JSON numbers to and from Float, and maps JSON null to Java null in
 * both directions.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends Flow {

    public FloatTypeAdapter(FlowScope scope) {}

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it.
            reader.nextNull();
            return null;
        }
        return (float) reader.nextDouble();
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        Number number = (Number) value;
        if (number == null) {
            writer.nullValue();
            return;
        }

        // FlowScope checks the float form, yet the original Number is what gets written.
        FlowScope.checkFloat(number.floatValue());
        writer.value(number);
    }

}
