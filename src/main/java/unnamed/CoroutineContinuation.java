/*
 * Holds a suspended call's saved state. invokeSuspend stores the result, sets the top bit of
 * labelBits and re-enters the owner's execute with itself as the continuation.
 */
package unnamed;

public final class CoroutineContinuation extends ContinuationImpl {
    public SuspendFunctionHolder state;
    public SuspendContinuationState frame;
    public boolean started;
    public Object result;
    public int labelBits;

    public final SuspendFunctionHolder owner;

    public CoroutineContinuation(SuspendFunctionHolder owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelBits |= 0x80000000;
        return SuspendFunctionHolder.execute(owner, false, this);
    }
}
