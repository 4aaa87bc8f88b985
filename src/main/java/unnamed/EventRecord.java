/*
 * AutoValue event value that holds a transport name, code, priority, two timestamps and a string
 * map of extras, with typed readers over the extras and a builder for making modified copies.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.HashMap;
import java.util.Map;

@AutoValue
public abstract class EventRecord {

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract EventRecord build();

        public abstract Map<String, String> extras();

        public final Builder put(String key, String value) {
            extras().put(key, value);
            return this;
        }
    }

    public abstract Integer code();

    public abstract Map<String, String> extras();

    public final String getString(String name) {
        String value = extras().get(name);
        // A missing key gives "" rather than null.
        return value == null ? "" : value;
    }

    public final int getInt(String name) {
        String value = extras().get(name);
        if (value == null) {
            return 0;
        }
        // A missing key gives 0; a present value that is not a decimal int makes Integer.valueOf
        // throw NumberFormatException.
        return Integer.valueOf(value).intValue();
    }

    public abstract Priority priority();

    public abstract long eventMillis();

    public abstract String transportName();

    public abstract long uptimeMillis();

    public Builder toBuilder() {
        AutoValue_EventRecord.Builder builder = new AutoValue_EventRecord.Builder();
        builder.setTransportName(transportName());
        builder.code = code();
        builder.setPriority(priority());
        builder.setEventMillis(eventMillis());
        builder.setUptimeMillis(uptimeMillis());
        // The extras map is copied, so puts on the new builder do not change this record's map.
        builder.extras = new HashMap<>(extras());
        return builder;
    }
}
