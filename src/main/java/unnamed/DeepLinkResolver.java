package unnamed;

import android.content.Intent;

public abstract class DeepLinkResolver {

    /**
     * Resolve {@link DeepLinkTarget} based on specified {@code intent}.
     *
     * @param intent intent to resolve from.
     * @return {@link DeepLinkTarget} built from specified {@code intent}.
     */
    public abstract PendingTask<DeepLinkTarget> resolveDeepLink(Intent intent);

}
