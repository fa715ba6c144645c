/*
 * Routes method calls by a fixed id. The restoration case keeps the channel's data and state
 * directly on the RestorationChannel, where a put updates them and a get reads them. A get that
 * arrives before any put on an active channel is parked in channel.reply and answered later by
 * that put. Any other id or method is answered as not implemented.
 */
package unnamed;

/** A call handler that picks its behaviour by id; 14 serves a RestorationChannel. */
public final class DispatchingHandler implements CallHandler {
    public final int id;
    public final Object target;

    public DispatchingHandler(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onMethodCall(ChannelCall call, CallResult result) {
        switch (id) {
            case 14:
                onRestorationCall((RestorationChannel) target, call, result);
                break;
            default:
                result.notImplemented();
        }
    }

    private static void onRestorationCall(RestorationChannel channel, ChannelCall call, CallResult result) {
        switch (call.method) {
            case "put":
                // The put stores the argument bytes as given; its own reply is sent only after any
                // waiting get has been answered.
                channel.restorationData = (byte[]) call.arguments;
                channel.hasRestored = true;
                // A get that waited for data is answered by the put that brings it.
                if (channel.hasPending) {
                    CallResult waiting = channel.reply;
                    // Clearing the pending state before answering means the parked reply is used
                    // only once.
                    channel.hasPending = false;
                    channel.reply = null;
                    waiting.success(RestorationChannel.buildMessage(channel.restorationData));
                }
                result.success(null);
                break;
            case "get":
                // A channel that has restored data, or is not active, answers at once with
                // whatever data it holds.
                if (channel.hasRestored || !channel.active) {
                    result.success(RestorationChannel.buildMessage(channel.restorationData));
                } else {
                    // Trace: active, no put yet, so the get parks here; a later put of [1,2,3]
                    // answers it with those bytes and then answers itself with null.
                    channel.reply = result;
                    channel.hasPending = true;
                }
                break;
            default:
                result.notImplemented();
        }
    }
}
