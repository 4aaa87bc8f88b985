package unnamed;

/** Processes byte streams encoded in UTF-8. */
public final class Utf8Processor2 extends Utf8Processor {

    @Override
    public final int partialIsValidUtf8(int state, byte[] bytes, int index, int limit)
            {
        int offset = index;

        if (state != 0) {
            // A nonzero state holds a sequence cut off by the previous call: the lead byte, then the
            // second byte inverted (0 if absent), then the third byte (0 if absent). It is completed
            // with the leading bytes of this range and checked on its own first.
            byte[] held = {(byte) state, (byte) ~(state >> 8), (byte) (state >> 16)};
            int heldCount = held[1] == 0 ? 1 : held[2] == 0 ? 2 : 3;
            int needed = (held[0] < (byte) 0xE0 ? 2 : held[0] < (byte) 0xF0 ? 3 : 4) - heldCount;
            int taken = Math.min(needed, limit - offset);
            byte[] sequence = new byte[heldCount + taken];
            System.arraycopy(held, 0, sequence, 0, heldCount);
            System.arraycopy(bytes, offset, sequence, heldCount, taken);
            int result = partialIsValidUtf8(0, sequence, 0, sequence.length);
            if (result != 0) {
                return result;
            }
            offset += taken;
        }

        // Optimize for 100% ASCII (Hotspot loves small simple top-level loops like this).
        // This simple loop stops when we encounter a byte >= 0x80 (i.e. non-ASCII).
        while (offset < limit &&
               bytes[offset] >= 0) {
            offset++;
        }
        if (offset >= limit) {
            return 0;
        }
        while (offset < limit) {
            int byte1 = bytes[offset++];
            if (byte1 < 0) {
                if (byte1 < (byte) 0xE0) {
                    // Two-byte form.
                    if (offset >= limit) {
                        // Reached end before reading expected bytes.
                        return byte1;
                    }
                    if (byte1 < (byte) 0xC2 || bytes[offset++] > (byte) 0xBF) {
                        // Simplified logic to handle all invalid two-byte sequences.
                        //
                        // [C0..C1]: Illegal bytes.  These values imply an ASCII code-point in a two-byte form,
                        // which is disallowed by any valid encoding. Basic ASCII can only be encoded in one-byte
                        // forms.
                        //
                        // [00..BF]: Illegal continuation byte.
                        return -1;
                    }
                } else if (byte1 < (byte) 0xF0) {
                    // Three-byte form.
                    if (offset + 1 >= limit) {
                        // Reached end before reading expected bytes.
                        return Utf8Support.incompleteTail(bytes, offset, limit);
                    }
                    int byte2 = bytes[offset++];
                    if (byte2 > (byte) 0xBF
                        || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0) // <<12 == 0x800 (first 3-byte char)
                        || (byte1 == (byte) 0xED && byte2 > (byte) 0x9F) // <<12 == 0xD800 (first surrogate)
                        || bytes[offset++] > (byte) 0xBF) { // Third byte invalid
                        // Simplified logic to handle all invalid three-byte sequences.
                        return -1;
                    }
                } else {
                    // Four-byte form.
                    if (offset + 2 >= limit) {
                        // Reached end before reading expected bytes.
                        return Utf8Support.incompleteTail(bytes, offset, limit);
                    }
                    int byte2 = bytes[offset++];
                    if (byte2 > (byte) 0xBF
                        // Rejects code points above U+10FFFF and overlong forms.
                        || ((byte1 << 28) + (byte2 + 0x70)) >> 30 != 0
                        || bytes[offset++] > (byte) 0xBF
                        || bytes[offset++] > (byte) 0xBF) {
                        // Simplified logic to handle all invalid four-byte sequences.
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public final int encodeUtf8(
        final CharSequence in, final byte[] out, final int offset, final int length) {
        long outIx = offset;
        final int inLength = in.length();
        final long outLimit = outIx + length;
        int inIx = 0;
        for (char c; inIx < inLength && inIx + outIx < outLimit && (c = in.charAt(inIx)) < 0x80; inIx++) {
            out[(int) (outIx + inIx)] = (byte) c;
        }
        if (inIx == inLength) {
            // We're done, it was ASCII encoded.
            return offset + inLength;
        }

        outIx += inIx;
        for (char c; inIx < inLength; inIx++) {
            c = in.charAt(inIx);
            if (c < 0x80 && outIx < outLimit) {
                out[(int) (outIx++)] = (byte) c;
            } else if (c < 0x800 && outIx <= outLimit - 2L) { // 11 bits, two UTF-8 bytes
                out[(int) (outIx++)] = (byte) ((0xF << 6) | (c >>> 6));
                out[(int) (outIx++)] = (byte) (0x80 | (0x3F & c));
            } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
                       && outIx <= outLimit - 3L) { // Maximum single-char
                // code point is 0xFFFF, 16 bits, three UTF-8 bytes
                out[(int) (outIx++)] = (byte) ((0xF << 5) | (c >>> 12));
                out[(int) (outIx++)] = (byte) (0x80 | (0x3F & (c >>> 6)));
                out[(int) (outIx++)] = (byte) (0x80 | (0x3F & c));
            } else if (outIx <= outLimit - 4L) { // Four-byte case, four bytes two
                // surrogate characters, 21 bits

                // If we are surrogates and we're not a surrogate pair, always throw an
                // UnpairedSurrogateException
                // instead of an ArrayOutOfBoundsException.
                final char low;
                if (inIx + 1 == inLength || !Character.isSurrogatePair(c, (low = in.charAt(++inIx)))) {
                    throw new UnpairedSurrogateException((inIx - 1), inLength);
                }
                final int codePoint = Character.toCodePoint(c, low);

                out[(int) (outIx++)] = (byte) ((0xF << 4) | (codePoint >>> 18));
                out[(int) (outIx++)] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
                out[(int) (outIx++)] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
                out[(int) (outIx++)] = (byte) (0x80 | (0x3F & codePoint));
            } else {
                // If we are surrogates and we're not a surrogate pair, throw an
                // UnpairedSurrogateException.
                if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
                    && (inIx + 1 == inLength || !Character.isSurrogatePair(c, in.charAt(inIx + 1)))) {
                    throw new UnpairedSurrogateException(inIx, inLength);
                }
                throw new ArrayIndexOutOfBoundsException(
                    new StringBuilder(37)
                        .append("Failed writing ")
                        .append(c)
                        .append(" at index ")
                        .append(outIx)
                        .toString());
            }
        }

        return (int) outIx;
    }

    @Override
    public final String decodeUtf8(byte[] bytes, int offset, int length)
            throws DecodeException {
        // Bitwise OR combines the sign bits so any negative value fails the check.
        if ((offset | length | bytes.length - offset - length) < 0) {
            throw new ArrayIndexOutOfBoundsException(
                String.format("buffer length=%d, index=%d, size=%d", bytes.length, offset, length));
        }

        int offset2 = offset;
        final int limit = offset2 + length;

        // The longest possible resulting String is the same as the number of input bytes, when
        // it is dominantly ASCII.
        final char[] resultArr = new char[length];
        int resultPos = 0;

        // Optimize for 100% ASCII (Hotspot loves small simple top-level loops like this).
        // This simple loop stops when we encounter a byte >= 0x80 (i.e. non-ASCII).
        while (offset2 < limit) {
            byte b = bytes[offset2];
            if (!Utf8DecodeUtil.isAscii(b)) {
                break;
            }
            offset2++;
            resultArr[resultPos++] = (char) b;
        }

        int nextPos = resultPos;
        while (offset2 < limit) {
            byte byte1 = bytes[offset2++];
            if (Utf8DecodeUtil.isAscii(byte1)) {
                // Positive byte, automatically advanced a byte.
                resultArr[nextPos++] = (char) byte1;

                // Inner loop Consume more ASCII bytes.
                while (offset2 < limit) {
                    byte1 = bytes[offset2];
                    if (!Utf8DecodeUtil.isAscii(byte1)) {
                        break;
                    }
                    offset2++;
                    resultArr[nextPos++] = (char) byte1;
                }
                continue;
            }
            if (byte1 < (byte) 0xE0) {
                // Two-byte form.
                if (offset2 >= limit) {
                    // Trouble, we claim to have bytes left but we don't actually.
                    throw DecodeException.truncated();
                }
                Utf8DecodeUtil.decodeTwoByte(byte1, bytes[offset2++], resultArr, nextPos++);
            } else if (byte1 < (byte) 0xF0) {
                // Three-byte form.
                if (offset2 >= limit - 1) {
                    throw DecodeException.truncated();
                }
                Utf8DecodeUtil.decodeThreeByte(
                    byte1, bytes[offset2++], bytes[offset2++], resultArr, nextPos++);
            } else {
                // Four-byte case
                if (offset2 >= limit - 2) {
                    throw DecodeException.truncated();
                }
                Utf8DecodeUtil.decodeFourByte(
                    byte1, bytes[offset2++], bytes[offset2++], bytes[offset2++], resultArr, nextPos++);
                nextPos++; // 2 surrogate chars written
            }
        }

        return new String(resultArr, 0, nextPos);
    }
}
