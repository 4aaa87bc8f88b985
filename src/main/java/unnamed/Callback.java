/*
 * Receives a single text message through one callback method.
 */
package unnamed;

public interface Callback {

    public void onMessage(String message);

}
