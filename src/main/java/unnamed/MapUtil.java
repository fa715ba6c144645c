/*
 * Builds an insertion-ordered map from name and value pairs.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtil {
    /** A map of the entries in the given order. */
    public static Map mapOf(NamedValue... entries) {
        LinkedHashMap map = new LinkedHashMap(entries.length);
        for (NamedValue entry : entries) {
            // A repeated name keeps its first position in the map but takes the later value.
            map.put(entry.name, entry.value);
        }
        return map;
    }
}
