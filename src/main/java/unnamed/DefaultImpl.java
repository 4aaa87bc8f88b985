package unnamed;

/**
 * A default implementation of {@link Listener}.
 */
public class DefaultImpl implements Listener {

}
