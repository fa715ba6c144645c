/*
 * A raw Future type used for the camera controller's answers.
 */
package unnamed;

import java.util.concurrent.Future;

public interface FutureResult extends Future {
}
