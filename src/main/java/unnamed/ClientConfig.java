/*
 * Groups a set of Interceptor endpoints, an EventInternal transport and Options into one object,
 * keeping each reference exactly as passed.
 */
package unnamed;

import java.util.Set;

public final class ClientConfig {
    public final Set<Interceptor> endpoints;
    public final EventInternal transport;
    public final Options options;

    public ClientConfig(Set<Interceptor> endpoints, EventInternal transport, Options options) {
        this.endpoints = endpoints;
        this.transport = transport;
        this.options = options;
    }
}
