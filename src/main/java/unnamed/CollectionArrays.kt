package unnamed

object CollectionArrays {
    @JvmField
    val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)

    // Copies the elements the iterator actually yields, so a collection whose size
    // does not match its iteration still gives an array of the right length.
    @JvmStatic
    fun toObjectArray(collection: Collection<*>): Array<Any?> {
        val size: Int = collection.size
        if (size == 0) return EMPTY
        val iterator: Iterator<*> = collection.iterator()
        // The size can disagree with what the iterator yields, so an iterator with nothing to give
        // also returns EMPTY.
        if (!iterator.hasNext()) return EMPTY
        var result = arrayOfNulls<Any>(size)
        var i = 0

        while (true) {
            val count = i + 1
            result[i] = iterator.next()
            if (count >= result.size) {
                if (!iterator.hasNext()) return result
                // Grow by half; close to the maximum array size, cap it or give up.
                var newCapacity = (count * 3 + 1) ushr 1
                // For example, count 10 grows to (31 ushr 1) = 15. The result is not larger than
                // count only when count * 3 + 1 wraps past 32 bits.
                if (newCapacity <= count) {
                    if (count >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newCapacity = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newCapacity)
            } else if (!iterator.hasNext()) {
                // The iterator ended early, so trim the array to the elements actually stored.
                return result.copyOf(count)
            }
            i = count
        }
    }

    // Fills the given array when it is large enough, otherwise a new one of its component type.
    @JvmStatic
    fun toTypedArray(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        var result: Array<Any?>
        val size = collection.size
        if (size == 0) {
            // A null right after the last element marks where the contents end in the caller's
            // array, as Collection.toArray requires.
            if (os.isNotEmpty()) os[0] = null
            return os
        }
        val iterator: Iterator<*> = collection.iterator()
        if (!iterator.hasNext()) {
            if (os.isNotEmpty()) os[0] = null
            return os
        }
        @Suppress("UNCHECKED_CAST")
        result = if (size <= os.size) os else (java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>)
        var i = 0

        while (true) {
            val count = i + 1
            result[i] = iterator.next()
            if (count >= result.size) {
                if (!iterator.hasNext()) return result
                // Grow by half; close to the maximum array size, cap it or give up.
                var newCapacity = (count * 3 + 1) ushr 1
                if (newCapacity <= count) {
                    if (count >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newCapacity = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newCapacity)
            } else if (!iterator.hasNext()) {
                // The caller's array has room left, so a null after the last element marks the end
                // instead of copying.
                if (result === os) {
                    os[count] = null
                    return os
                }
                return result.copyOf(count)
            }
            i = count
        }
    }
}
