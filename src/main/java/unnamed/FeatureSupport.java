/*
 * Reports whether a feature is supported and whether it is enabled.
 */
package unnamed;

public interface FeatureSupport {

    boolean isSupported();
    boolean isEnabled();

}
