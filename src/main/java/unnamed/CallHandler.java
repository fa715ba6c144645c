/*
 * Receives one decoded method call and answers it through the given CallResult.
 */
package unnamed;

public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
