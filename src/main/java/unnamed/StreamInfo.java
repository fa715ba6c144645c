/*
 * Immutable value holding a stream id, a state code (1 active, 2 inactive) and optional
 * transformation info. equals, hashCode and toString all use these three fields. Shared constants
 * give an inactive instance, an active instance wrapped in a ValueHolder, and the set of unset ids
 * {0, -1}.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** 视频流信息。 */
public final class StreamInfo {

    /** 默认 ID 的集合 */
    public static final Set UNSET_IDS;

    public static final StreamInfo INACTIVE;

    /**
     * 当流活跃时，缺省提供的 StreamInfo。
     */
    public static final ValueHolder ACTIVE;

    static {
        INACTIVE = new StreamInfo(0, 2, null);
        // The set is unmodifiable, so adding to it throws UnsupportedOperationException.
        UNSET_IDS =
                Collections.unmodifiableSet(new HashSet(Arrays.asList(0, -1)));
        StreamInfo active = new StreamInfo(0, 1, null);
        ACTIVE = new ValueHolder(active);
    }

    /** 流 ID */
    public final int streamId;

    /** 流状态：1 为活跃，2 为不活跃 */
    public final int streamState;

    /** 变换信息，若没有则为 null */
    public final TransformationInfo inProgressTransformationInfo;

    public StreamInfo(int streamId, int streamState, TransformationInfo inProgressTransformationInfo) {
        this.streamId = streamId;
        // A state of 0 counts as missing and is rejected with a NullPointerException, so every
        // instance holds a nonzero state.
        if (streamState == 0) {
            throw new NullPointerException("Null streamState");
        } else {
            this.streamState = streamState;
            this.inProgressTransformationInfo = inProgressTransformationInfo;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof StreamInfo) {
                StreamInfo other = (StreamInfo) o;
                // The states are compared through EnumInts.equal, not with ==.
                if (this.streamId == other.streamId && EnumInts.equal(this.streamState, other.streamState)) {
                    TransformationInfo info = this.inProgressTransformationInfo;
                    TransformationInfo otherInfo = other.inProgressTransformationInfo;
                    // A null transformation info equals only another null; a non-null one is
                    // compared with its own equals.
                    if (info == null) {
                        if (otherInfo == null) {
                            return true;
                        }
                    } else if (info.equals(otherInfo)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int idHash = this.streamId;
        int stateHash = EnumInts.hash(this.streamState);
        int infoHash = this.inProgressTransformationInfo == null ? 0 : this.inProgressTransformationInfo.hashCode();
        // Each step multiplies by 1000003 and XORs in the next field, wrapping on int overflow, so
        // the result depends on field order.
        return ((idHash ^ 1000003) * 1000003 ^ stateHash) * 1000003 ^ infoHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StreamInfo{id=").append(this.streamId).append(", streamState=");
        String state;
        // Only 1 and 2 have names; any other nonzero state prints as "null".
        switch(this.streamState) {
            case 1:
                state = "ACTIVE";
                break;
            case 2:
                state = "INACTIVE";
                break;
            default:
                state = "null";
        }

        return builder.append(state).append(", inProgressTransformationInfo=").append(this.inProgressTransformationInfo)
                .append("}").toString();
    }
}
