package app.nullsafe;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks that the merged listener classes call (the Kotlin compiler's own
 * checks, under the short names those classes use).
 */
public final class c_2 {
    private c_2() {
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void j(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static String i(String self, Object other) {
        return Intrinsics.stringPlus(self, other);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
