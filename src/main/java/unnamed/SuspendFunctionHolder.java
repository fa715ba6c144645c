/*
 * Runs a static two-state suspend tied to an owner. The first call stores owner, flag and a new
 * SuspendContinuationState in the frame, parks the frame on owner.parked and returns SUSPENDED.
 * The resumed call clears parked and returns the delivered result or rethrows its failure.
 */
package unnamed;

/** Holds the suspending execute, in the compiled form CoroutineContinuation expects. */
public class SuspendFunctionHolder {
    /** The continuation of a suspended execute, which the resumer calls. */
    public CoroutineContinuation parked;

    public static Object execute(SuspendFunctionHolder owner, boolean flag, Continuation continuation) {
        CoroutineContinuation frame;
        // The top bit of labelBits marks a frame re-entering execute; clearing it gives the resume
        // label. Any other continuation, null included, gets a fresh frame wrapping it.
        if (continuation instanceof CoroutineContinuation
                && (((CoroutineContinuation) continuation).labelBits & 0x80000000) != 0) {
            frame = (CoroutineContinuation) continuation;
            frame.labelBits &= 0x7fffffff;
        } else {
            frame = new CoroutineContinuation(owner, continuation);
        }
        switch (frame.labelBits) {
            case 0:
                // Owner, flag and frame are kept in the continuation across the suspension.
                frame.state = owner;
                frame.started = flag;
                frame.frame = new SuspendContinuationState();
                frame.labelBits = 1;
                owner.parked = frame;
                return ContinuationImpl.SUSPENDED;
            case 1:
                // The owner is read from the frame, where the first call stored it, so parked is
                // cleared on the holder that was actually suspended.
                owner = frame.state;
                owner.parked = null;
                Results.throwIfFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
