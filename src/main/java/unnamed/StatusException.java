/*
 * Checked exception that carries an integer error code along with its message and cause.
 */
package unnamed;

/**
 * 带错误码的异常。
 */
public final class StatusException extends Exception {
  public final int errorCode;
  public StatusException(int errorCode, String statusMessage, Throwable cause) {
    super(statusMessage, cause);
    this.errorCode = errorCode;
  }
}
