/*
 * Stores the result of a suspended await and sets label's top bit. It then calls the owner's await
 * again with itself.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final ResumeHolder owner;

    public ResumeContinuation(ResumeHolder owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= 0x80000000;
        return owner.await(null, this);
    }
}
