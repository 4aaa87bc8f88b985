/*
 * Looks up the string value of one flag, keyed by flagConfig.key, in a map held by the shared
 * FlagCache. The map is loaded once through queryValues and stored on the cache. A missing map or
 * a missing key yields null.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class FlagValueProvider implements FlagValueSource {
    public final FlagConfig flagConfig;
    public final FlagCache valueCache;

    @Override
    public final Object get() {
        Map<String, String> valueMap;
        // Caching can be switched off by a debug flag.
        if (FlagConfig.isFlagEnabled("gms:phenotype:phenotype_flag:debug_disable_caching")) {
            valueMap = this.valueCache.queryValues();
        } else {
            valueMap = this.valueCache.values;
        }
        // Double-checked load: reading again under the cache lock stops two threads from both
        // querying and storing the map.
        if (valueMap == null) {
            synchronized (this.valueCache.lock) {
                valueMap = this.valueCache.values;
                if (valueMap == null) {
                    valueMap = this.valueCache.queryValues();
                    this.valueCache.values = valueMap;
                }
            }
        }
        String key = this.flagConfig.key;
        if (valueMap == null) {
            valueMap = Collections.emptyMap();
        }

        return (String) valueMap.get(key);
    }
    public FlagValueProvider(FlagConfig flagConfig, FlagCache valueCache) {
        this.flagConfig = flagConfig;
        this.valueCache = valueCache;
    }
}
