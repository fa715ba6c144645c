/*
 * Three-argument function that casts its first argument to Throwable and its third to
 * ExecutionContext and ignores the second. It passes the stored handler, the stored argument and
 * that context to Utils.invokeHandler and returns UnitValue.INSTANCE. A wrongly typed first or
 * third argument throws ClassCastException.
 */
package unnamed;

public final class SuspendResultAdapter implements ThreeArgFunction {
   public final UnaryFunction handler;
   public final Object argument;

   public SuspendResultAdapter(UnaryFunction handler, Object argument) {
     this.handler=handler;
     this.argument=argument;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      Throwable cancellationCause = (Throwable)first;
      ExecutionContext currentContext = (ExecutionContext)third;
      Utils.invokeHandler(this.handler, this.argument, currentContext);
      return UnitValue.INSTANCE;
   }
}
