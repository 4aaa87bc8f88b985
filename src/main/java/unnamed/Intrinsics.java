package unnamed;

/**
 * kotlin.jvm.internal.Intrinsics as the other version's transfer screens call it (obfuscated a(x, msg)
 * and a(name)), each handed on to the real class.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /** A non-null expression value (checkNotNullExpressionValue). */
    public static void a(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A parameter that is null: throws the parameter NullPointerException. */
    public static void a(String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, name);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwParameterIsNullException(String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, name);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
