package unnamed;

/**
 * Byte transformation interface.
 */
public interface ByteTransform {

    /**
     * Applies byte transformation function to input bytes.
     *
     * @param bytes bytes to transform
     * @param offset byte array offset
     * @param length byte array length
     * @return transformed bytes
     */
    byte[] apply(byte[] bytes, int offset, int length);

}
