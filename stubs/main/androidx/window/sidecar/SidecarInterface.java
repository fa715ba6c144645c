/* Stand-in for the device maker's sidecar implementation type (see SidecarProvider). */
package androidx.window.sidecar;

/**
 * Declares no methods, unlike the library's interface, which has device-state and window-layout
 * calls and callbacks.
 */
public interface SidecarInterface {
}
