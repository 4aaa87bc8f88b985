/*
 * Contract for a source that supplies a Config and reports whether it is ready.
 */
package unnamed;

public interface ConfigProvider {

    Config getConfig();

    boolean isReady();
}
