/*
 * Zero-argument function that builds a new RequestHandler on every call; the shared INSTANCE is
 * the factory callers use.
 */
package unnamed;

public final class RequestHandlerFactory extends Lambda implements Function0<RequestHandler> {

    public static final RequestHandlerFactory INSTANCE = new RequestHandlerFactory();

    @Override
    public RequestHandler invoke() {
        return new RequestHandler();
    }

    public RequestHandlerFactory() {
        super(0);
    }
}
