package unnamed;

import java.util.Map;

/** One method call from Dart. */
public final class ChannelCall {
    public final Object method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** One value of a map of arguments; null when there are none or the key is absent. */
    public Object argument(String key) {
        return arguments == null ? null : ((Map) arguments).get(key);
    }
}
