package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The Kotlin null checks that the 0.11.3 screens call, handed on to kotlin.jvm.internal.Intrinsics. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwNpe() {
        Intrinsics.throwNpe();
    }
}
