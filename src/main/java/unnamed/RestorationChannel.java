/*
 * Opens the restoration method channel and holds its restore flags, reply and data. Incoming calls
 * go to a dispatching handler built around this object. buildMessage forms a reply map that is
 * always marked enabled and carries the given bytes under data.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class RestorationChannel
{
    public final DartChannel channel;
    public final boolean active;
    public boolean hasRestored;
    public boolean hasPending;
    public CallResult reply;
    public byte[] restorationData;

    public RestorationChannel(@NonNull MessageTransport messenger, boolean active)
    {
        this.channel = new DartChannel(messenger, "flutter/restoration", ChannelCodec.INSTANCE);
        this.hasRestored = false;
        this.hasPending = false;
        DispatchingHandler handler = new DispatchingHandler(14, this);
        this.active = active;
        this.channel.setMethodCallHandler(handler);
    }

    public static HashMap buildMessage(byte[] restorationData)
    {
        HashMap message = new HashMap();
        message.put("enabled", Boolean.TRUE);
        message.put("data", restorationData);
        return message;
    }
}
