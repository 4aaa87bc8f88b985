/*
 * Collects the account, requested scopes, client and host names and sign-in config for a client
 * connection; the builder fills the account, scopes and names and passes the default sign-in
 * config. The constructor wraps the given scopes in an unmodifiable view, using an empty set for
 * null, and also copies them into a separate unmodifiable allScopes set.
 */
package unnamed;

import android.accounts.Account;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ClientSettings {
    @javax.annotation.Nullable
    public final Account account;
    public final Set<Scope> allScopes;
    public final String clientName;
    public final SignInConfig clientInfo;
    public Integer sessionId;
    public final Map<ClientApi<?>, ApiOptions> optionsByApi;
    public final String hostName;
    public final Set<Scope> scopes;

    public ClientSettings(@javax.annotation.Nullable Account account, @androidx.annotation.RecentlyNonNull Set scopes, @androidx.annotation.RecentlyNonNull Map optionsByApi, @androidx.annotation.RecentlyNonNull int flags, @androidx.annotation.RecentlyNonNull View view, @androidx.annotation.RecentlyNonNull String clientName, @androidx.annotation.RecentlyNonNull String hostName, @androidx.annotation.RecentlyNonNull SignInConfig clientInfo) {
        this.account = account;
        // Wrapping stops callers from changing scopes through this object, but later changes to
        // the caller's own set still show through the view.
        Set scopeSet = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        this.scopes = scopeSet;
        this.optionsByApi = Collections.emptyMap();
        this.clientName = clientName;
        this.hostName = hostName;
        this.clientInfo = clientInfo;
        // Copying into a new HashSet detaches allScopes from the caller's set, unlike scopes.
        HashSet set = new HashSet<>(this.scopes);
        for (ClientSettings.ApiOptions options : this.optionsByApi.values()) {
            Objects.requireNonNull(options);
            set.addAll(null);
        }
        this.allScopes = Collections.unmodifiableSet(set);
    }

    public static final class Builder {
        public SmallArraySet<Scope> scopes;

        @javax.annotation.Nullable
        public Account account;

        public String clientName;
        public String hostName;

        @androidx.annotation.RecentlyNonNull
        public final ClientSettings build() {
            return new ClientSettings(this.account, this.scopes, null, 0, null, this.clientName, this.hostName, SignInConfig.DEFAULT);
        }
    }

    public static final class ApiOptions {
    }
}
