/*
 * Continuation step that passes the result to Results.throwIfFailure and then returns that same
 * result.
 */
package unnamed;

public final class ResultThrowingContinuation extends ContinuationImpl {

   @Override
   public final Object invokeSuspend(Object result) {
      Results.throwIfFailure(result);
      return result;
   }

   public ResultThrowingContinuation(Continuation completion, ExecutionContext context) {
      super(completion, context);
   }
}
