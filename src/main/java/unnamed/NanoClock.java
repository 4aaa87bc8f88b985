/*
 * Supplies a shared clock whose nanoTime reads System.nanoTime directly.
 */
package unnamed;

public final class NanoClock extends Clock {
    public static final NanoClock INSTANCE = new NanoClock();

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
