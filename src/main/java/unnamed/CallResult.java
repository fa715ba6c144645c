/*
 * Three ways to close a call: a value, an error with a code and details, or not implemented.
 */
package unnamed;

/** The reply to one method call; the host implements it. */
public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
