/*
 * A single shared instance stands for the codec, which has no fields.
 */
package unnamed;

/** The standard method codec; messages pass as objects, so it holds no state. */
public final class ChannelCodec {
    public static final ChannelCodec INSTANCE = new ChannelCodec();
}
