package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class CoroutineDebug {
    public static final boolean DEBUG;
    public static final boolean STACK_TRACE_RECOVERY;
    public static final AtomicLong sequence = new AtomicLong(0);

    static {
        String property = AppUtils.getSystemProperty("kotlinx.coroutines.debug");
        boolean z = false;
        if (property != null) {
            // "on" and an empty value enable debug mode, "off" and "auto" leave it off.
            boolean recognized = false;
            // The switch on hashCode is only a fast path; each branch still confirms the exact
            // string with equals.
            int hashCode = property.hashCode();
            if (hashCode != 0) {
                if (hashCode != 3551) {
                    if (hashCode != 109935) {
                        if (hashCode == 3005871 && property.equals("auto")) {
                            recognized = true;
                        }
                    } else if (property.equals("off")) {
                        recognized = true;
                    }
                } else if (property.equals("on")) {
                    z = true;
                    recognized = true;
                }
            } else if (property.equals("")) {
                z = true;
                recognized = true;
            }
            // Any other value fails class initialization with an IllegalStateException.
            if (!recognized) {
                StringBuilder sb = new StringBuilder();
                sb.append("System property 'kotlinx.coroutines.debug' has unrecognized value '");
                sb.append(property);
                sb.append('\'');
                throw new IllegalStateException(sb.toString().toString());
            }
        }
        DEBUG = z;
        boolean z2 = DEBUG;
        // Stack trace recovery follows debug mode: it stays off without debug. With debug on, it
        // is on when the property is unset and otherwise only when it reads "true", ignoring case.
        if (z2) {
            String property2 = AppUtils.getSystemProperty("kotlinx.coroutines.stacktrace.recovery");
            if (property2 == null) {
                z2 = true;
            } else {
                z2 = Boolean.parseBoolean(property2);
            }
        }
        STACK_TRACE_RECOVERY = z2;
    }
}
