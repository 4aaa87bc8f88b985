/*
 * Mutable holder of one int count, left at 0 until set, and compared and hashed by that value
 * alone.
 */
package com.drarotix.app.data.api;

public final class Count {
    public int count;

    @Override
    public String toString() {
        return "Count(count=" + this.count + ")";
    }

    @Override
    public int hashCode() {
        // The count itself is the hash, so equal counts always hash alike.
        return this.count;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Count) {
                Count count = (Count) o;
                if (count.count != this.count) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
