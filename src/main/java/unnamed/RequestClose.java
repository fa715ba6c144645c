/*
 * A request to close one camera. Equality, hash and text form all follow that camera.
 */
package unnamed;

public final class RequestClose extends Request {
    public final ActiveCamera activeCamera;

    public RequestClose(ActiveCamera activeCamera) {
        super();
        this.activeCamera = activeCamera;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestClose)) {
            return false;
        }
        RequestClose other = (RequestClose) obj;
        return Equality.areEqual(this.activeCamera, other.activeCamera);
    }

    @Override
    public final int hashCode() {
        // activeCamera must not be null here, since its hash is taken directly.
        return this.activeCamera.hashCode();
    }

    @Override
    public final String toString() {
        return "RequestClose(activeCamera=" + this.activeCamera + ')';
    }
}
