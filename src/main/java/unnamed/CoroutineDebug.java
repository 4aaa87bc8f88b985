/*
 * Reads two system properties once, when the class is initialized, and fixes the coroutine debug
 * and stack-trace-recovery flags. A missing debug property leaves debug off. Stack-trace recovery
 * can only be on when debug is on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class CoroutineDebug {
    public static final boolean DEBUG;
    public static final boolean STACK_TRACE_RECOVERY;
    public static final AtomicLong sequence = new AtomicLong(0);

    static {
        String property = AppUtils.getSystemProperty("kotlinx.coroutines.debug");
        boolean debug = false;
        if (property != null) {
            // "on" and an empty value enable debug mode, "off" and "auto" leave it off.
            boolean recognized = false;
            // Each hash-code branch is confirmed with equals, so a string with a colliding hash
            // still ends up unrecognized.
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
                    debug = true;
                    recognized = true;
                }
            } else if (property.equals("")) {
                debug = true;
                recognized = true;
            }
            if (!recognized) {
                StringBuilder sb = new StringBuilder();
                sb.append("System property 'kotlinx.coroutines.debug' has unrecognized value '");
                sb.append(property);
                sb.append('\'');
                // This is thrown from the static initializer, so the first use of the class fails
                // and every later use fails as well.
                throw new IllegalStateException(sb.toString().toString());
            }
        }
        DEBUG = debug;
        boolean stackTraceRecovery = DEBUG;
        if (stackTraceRecovery) {
            String recoveryProperty = AppUtils.getSystemProperty("kotlinx.coroutines.stacktrace.recovery");
            if (recoveryProperty == null) {
                // With debug on and no recovery property set, recovery defaults to on.
                stackTraceRecovery = true;
            } else {
                // parseBoolean gives true only for "true" in any letter case, so "yes" or "1" turn
                // recovery off.
                stackTraceRecovery = Boolean.parseBoolean(recoveryProperty);
            }
        }
        STACK_TRACE_RECOVERY = stackTraceRecovery;
    }
}
