package unnamed;

/** Base of the requests a camera takes. */
public abstract class Request {
}
