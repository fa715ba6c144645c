/*
 * Small static helpers: a debug-level log check, a direct handler call and locale-independent
 * string formatting.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class Utils {
    /** Whether debug logging is on for the tag. */
    public static boolean isLoggable(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    /** Applies the handler to the argument in the given context. */
    public static void invokeHandler(UnaryFunction handler, Object argument, ExecutionContext context) {
        handler.apply(argument);
    }

    public static String format(String template, Object... args) {
        // Locale.ROOT keeps number formatting the same under every device locale, so decimals
        // never turn into commas.
        return String.format(Locale.ROOT, template, args);
    }
}
