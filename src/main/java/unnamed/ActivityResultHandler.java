/*
 * Receives one activity result and returns true when it consumes it.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
