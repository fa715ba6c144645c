/*
 * The base frame for a suspending function. It stores the continuation to complete and the context
 * it runs in, and subclasses resume through invokeSuspend, which receives the result.
 */
package unnamed;

/** The frame of a suspending function: it resumes by invokeSuspend with the result. */
public abstract class ContinuationImpl implements Continuation {
    /** Answered by a suspending function that has parked its continuation. */
    public static final Object SUSPENDED = new Object();

    public final Continuation completion;
    private final ExecutionContext context;

    public ContinuationImpl(Continuation completion) {
        // Without an explicit context the frame takes its completion's context; a null completion
        // leaves the context null.
        this(completion, completion != null ? completion.getContext() : null);
    }

    public ContinuationImpl(Continuation completion, ExecutionContext context) {
        this.completion = completion;
        this.context = context;
    }

    @Override
    public ExecutionContext getContext() {
        return context;
    }

    public abstract Object invokeSuspend(Object result);
}
