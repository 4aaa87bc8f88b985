/*
 * Holds a 16-slot Object array with head and size counters only.
 */
package unnamed;

public class RingBuffer<T> {
    public Object[] elements = new Object[16];
    public int head;
    public int size;
}
