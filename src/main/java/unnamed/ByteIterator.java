package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over a {@link ByteString} producing one byte at a time.
 *
 */
public final class ByteIterator implements Iterator {

    public final ByteString source;
    public int index = 0;
    public final int size;

    public ByteIterator(ByteString source) {
        this.source = source;
        this.size = source.size();
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    /**
     * An alternative to {@link #next} that returns a primitive value and can thus avoid boxing.
     *
     * @throws NoSuchElementException if there are no more bytes.
     */
    public final byte nextByte() {
        if (index >= size) {
            throw new NoSuchElementException();
        }
        return source.byteAt(index++);
    }

    /**
     * Throws an {@link UnsupportedOperationException}.
     */
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the next byte as an autoboxed {@link Byte}.
     */
    @Override
    public Object next() {
        return nextByte();
    }
}
