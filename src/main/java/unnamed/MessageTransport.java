/*
 * The single operation plug-ins need from the engine: register or remove a handler by channel
 * name.
 */
package unnamed;

/**
 * The engine's messenger, which the host implements. A channel registers its handler (a
 * CallHandler or an EventStreamHandler) under the channel's name; null removes it.
 */
public interface MessageTransport {
    void setMessageHandler(String channel, Object handler);
}
