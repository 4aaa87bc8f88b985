package unnamed;

import java.util.Random;

public abstract class RandomNumberSource extends RandomBase {
    abstract public Random getRandom();

    // Takes the top bitCount bits of a random int; yields 0 when bitCount is 0.
    @Override
    public int nextBits(int bitCount) {
        // For bitCount 1..32, (-bitCount) >> 31 is all ones; for 0 it is zero. Example: bitCount 8
        // keeps the top 8 bits.
        return (-bitCount) >> 31 & (getRandom().nextInt() >>> 32-bitCount);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }
}
