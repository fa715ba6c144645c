/*
 * Names a channel on a messenger and registers either a call handler or a stream handler under
 * that name; kind records which of the two the channel is meant for.
 */
package unnamed;

/** A named channel to Dart: kind 0 carries an event stream, kind 1 method calls. */
public final class DartChannel {
    public final MessageTransport messenger;
    public final String name;
    public final int kind;

    public DartChannel(MessageTransport messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.kind = kind;
    }

    /**
     * The codec argument is not stored, and channels built this way are kind 1.
     */
    public DartChannel(MessageTransport messenger, String name, ChannelCodec codec) {
        this(messenger, name, 1);
    }

    public void setMethodCallHandler(CallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void setStreamHandler(EventStreamHandler handler) {
        messenger.setMessageHandler(name, handler);
    }
}
