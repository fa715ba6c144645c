/*
 * Stand-in for the app's UI engine, which loads the plug-ins and is not to be had here. It is the
 * engine's messenger: channels register their handlers here by name, and a caller plays Dart's
 * part, sending method calls to a channel, listening to and cancelling an event channel, and
 * reading what came back.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EngineHost implements MessageTransport {
    private final Map<String, Object> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Sends a method call; a channel with no handler answers not implemented, as Dart sees it. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        Object handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            ((CallHandler) handler).onMethodCall(new ChannelCall(method, arguments), reply);
        }
        return reply;
    }

    public Events listen(String channel, Object arguments) {
        Events events = new Events();
        ((EventStreamHandler) handlers.get(channel)).onListen(arguments, events);
        return events;
    }

    public void cancel(String channel) {
        ((EventStreamHandler) handlers.get(channel)).onCancel();
    }

    /** The answer to one call: kind is null until it comes, then success, error or notImplemented. */
    public static final class Reply implements CallResult {
        public String kind;
        public Object value;
        public String errorCode;
        public String errorMessage;

        @Override
        public void success(Object result) {
            // A later answer overwrites this one, whereas Flutter throws when a call is replied to
            // twice.
            kind = "success";
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            // `details` is dropped, while Flutter passes it to Dart with the error.
            kind = "error";
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            return kind == null ? "pending" : "error".equals(kind) ? kind + " " + errorCode + ": " + errorMessage : kind + " " + value;
        }
    }

    /** What an event stream sent: its events, and its errors as "code: message". */
    public static final class Events implements EventEmitter {
        public final List<Object> events = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();

        @Override
        public void success(Object event) {
            events.add(event);
        }

        @Override
        public void error(String code, String message) {
            errors.add(code + ": " + message);
        }
    }
}
