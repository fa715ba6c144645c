/*
 * Runs a single suspending await as two states: the first call parks its frame in parked and
 * returns SUSPENDED, and the resumed call clears parked and returns the delivered result or
 * rethrows its failure.
 */
package unnamed;

/** Holds the suspending await, in the compiled form ResumeContinuation expects. */
public class ResumeHolder {
    /** The continuation of a suspended await, which the resumer calls. */
    public ResumeContinuation parked;

    public Object await(Object value, Continuation continuation) {
        ResumeContinuation frame;
        // A frame with the top label bit set is re-entering await; clearing the bit restores its
        // label. Any other continuation gets a fresh frame at label 0.
        if (continuation instanceof ResumeContinuation
                && (((ResumeContinuation) continuation).label & 0x80000000) != 0) {
            frame = (ResumeContinuation) continuation;
            frame.label &= 0x7fffffff;
        } else {
            frame = new ResumeContinuation(this, continuation);
        }
        switch (frame.label) {
            case 0:
                frame.label = 1;
                parked = frame;
                return ContinuationImpl.SUSPENDED;
            case 1:
                parked = null;
                Results.throwIfFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
