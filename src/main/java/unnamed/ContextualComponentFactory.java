/*
 * Creates a LibraryVersion value that pairs a fixed name with a version string, which the stored
 * extractor reads from the container's Android Context.
 */
package unnamed;

import android.content.Context;

public final class ContextualComponentFactory implements ComponentFactory {
    public final String name;
    public final VersionExtractor resolver;

    public ContextualComponentFactory(String name, VersionExtractor resolutionStrategy) {
        this.name = name;
        this.resolver = resolutionStrategy;
    }

    @Override
    public Object create(ComponentContainer context) {
        // Fails with ClassCastException unless the container is a RestrictedComponentContainer.
        return new AutoValue_LibraryVersion(this.name, this.resolver.extract((Context) ((RestrictedComponentContainer) context).get(Context.class)));
    }
}
