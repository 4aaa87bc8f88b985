package unnamed;

public final class ByteArraySlice extends ArrayBytes {
    /**
     * The offset into the underlying byte array of the first byte of this view.
     */
    public final int offset;

    /**
     * The length of this view.
     */
    public final int length;

    /**
     * Creates a new instance of {@link ByteArraySlice} with ({@code array}) as source byte array,
     * first byte index ({@code offset}) and number of bytes ({@code length}) to include into a slice.
     *
     * @param array  source byte array
     * @param offset first byte index
     * @param length number of bytes
     */
    public ByteArraySlice(byte[] array, int offset, int length) {
        super(array);
        ImmutableBytes.checkRange(offset, offset + length, array.length);

        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        // One check covers both a negative index and an index past the end.
        if ((this.length - (index + 1) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException("Index < 0: " + index);
            }
            throw new ArrayIndexOutOfBoundsException(
                    StringUtils.concat(40, "Index > length: ", index, ", ", this.length));
        }
        return bytes[offset + index];
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final byte unsafeByteAt(int index) {
        return bytes[offset + index];
    }

    @Override
    public final int getOffset() {
        return offset;
    }
}
