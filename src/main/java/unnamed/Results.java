/*
 * Lets a result slot hold either a plain value or a Failure wrapping an exception. throwIfFailure
 * unwraps a Failure by rethrowing its exception unchanged and ignores any other value.
 */
package unnamed;

public final class Results {
    /** A failed result, carrying its exception. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /** Throws the exception of a failed result; a value passes. */
    public static void throwIfFailure(Object result) {
        if (result instanceof Failure) {
            Results.<RuntimeException>rethrow(((Failure) result).exception);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, is thrown as-is without
     * being declared or wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
