/*
 * Exposes whether something has expired, along with its timestamp value.
 */
package unnamed;

public interface Expirable {

    boolean isExpired();

    long getTimestamp();

}
