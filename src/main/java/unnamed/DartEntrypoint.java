package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Identifies an entrypoint within a Dart bundle. */
public final class DartEntrypoint {
  /** The path to the bundle containing this entrypoint. */
  @NonNull public final String bundlePath;

  /** The name of the library where the entrypoint function resides. */
  @Nullable public final String libraryName;

  /** The name of the entrypoint function to call. */
  @NonNull public final String functionName;

  /**
   * Constructs a DartEntrypoint with the given {@code bundlePath} and {@code functionName}.
   *
   * @param bundlePath File path to the bundle containing the entrypoint.
   * @param functionName Name of the function to execute.
   */
  public DartEntrypoint(@NonNull String bundlePath, @NonNull String functionName) {
    // This constructor leaves libraryName null, so the entrypoint names only a bundle and a
    // function.
    this.bundlePath = bundlePath;
    this.libraryName = null;
    this.functionName = functionName;
  }

  /**
   * Constructs a DartEntrypoint with the given {@code bundlePath}, {@code libraryName}, {@code
   * functionName}.
   *
   * @param bundlePath File path to the bundle containing the entrypoint.
   * @param libraryName Name of the library containing the function.
   * @param functionName Name of the function to execute.
   */
  public DartEntrypoint(
      @NonNull String bundlePath, @Nullable String libraryName, @NonNull String functionName) {
    this.bundlePath = bundlePath;
    this.libraryName = libraryName;
    this.functionName = functionName;
  }

  /**
   * Equality and hashCode use only bundlePath and functionName. Two entrypoints that differ only
   * in libraryName compare equal and hash alike.
   */
  @Override
  public final boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    // A null argument or any object of another class gives false.
    if ((o == null) || (DartEntrypoint.class != o.getClass())) {
      return false;
    }

    final DartEntrypoint other = (DartEntrypoint) o;
    if (!bundlePath.equals(other.bundlePath)) {
      return false;
    }
    return functionName.equals(other.functionName);
  }

  @Override
  public final int hashCode() {
    int result = bundlePath.hashCode();
    // This uses the usual 31-multiplier combination over the same two fields equals compares, and
    // it must stay in step with equals.
    result = 31 * result + functionName.hashCode();
    return result;
  }

  @NonNull
  @Override
  public final String toString() {
      return "DartEntrypoint( bundle path: " + bundlePath + ", function: " + functionName + " )";
  }
}
