/*
 * A Dart method call, made of a method name and one untyped arguments object.
 */
package unnamed;

import java.util.Map;

/** One method call from Dart. */
public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** One value of a map of arguments; null when there are none or the key is absent. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Arguments that are not a Map throw ClassCastException here; the cast to T is unchecked,
        // so a wrong value type fails only where the caller uses the value.
        return arguments == null ? null : (T) ((Map) arguments).get(key);
    }
}
