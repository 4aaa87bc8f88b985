/*
 * Growable list of primitive floats kept in an array whose length may exceed the number of
 * elements in use; only indexes below size hold live values. Float-typed paths such as addFloat
 * and the same-type branch of addAll avoid boxing. The Object-typed List methods unbox arguments
 * on the way in and box results on the way out. Every mutating method calls ensureMutable before
 * it changes anything.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * Implements a dynamic array of floats.
 *
 */
public final class FloatArrayList extends AbstractProtoList implements ImmutableList, NonBoxingCollection,
        RandomAccess {

    static {
        new FloatArrayList(new float[0], 0).isMutable = false;
    }

    /**
     * The backing store for the list.
     */
    public float[] array;

    /**
     * The size of the list distinct from the length of the array. That is, it is the number of
     * elements set in the list.
     */
    public int size;

    /**
     * Starts empty with room for 10 elements before the first growth.
     */
    public FloatArrayList() {
        super();
        array = new float[10];
        size = 0;
    }

    /**
     * Uses the given array itself as the backing store; size must not exceed array.length, because
     * reads index the array up to size.
     */
    public FloatArrayList(float[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Other list types fall back to the superclass's equals.
        if (!(o instanceof FloatArrayList)) {
            return super.equals(o);
        }
        FloatArrayList other = (FloatArrayList) o;
        if (size != other.size) {
            return false;
        }
        float[] otherArray = other.array;
        // Compares bit patterns over live elements only, so NaN equals NaN and 0.0f differs from
        // -0.0f, consistent with hashCode.
        for (int i = 0; i < size; i++) {
            if (Float.floatToIntBits(array[i]) != Float.floatToIntBits(otherArray[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each element's bits in with factor 31 starting from 1; an empty list gives 1, and
        // [1.0f] gives 31 + 1065353216 = 1065353247.
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = 31 * result + Float.floatToIntBits(array[i]);
        }
        return result;
    }

    @Override
    public ImmutableList mutableCopyWithCapacity(int capacity) {
        // A capacity below size would cut off live elements; any extra slots in the copy are
        // zero-filled by Arrays.copyOf.
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new FloatArrayList(Arrays.copyOf(array, capacity), size);
    }

    @Override
    public Object get(int index) {
        ensureIndexInRange(index);
        return array[index];
    }

    @Override
    public int indexOf(Object element) {
        // Any non-Float argument, including null, is reported as absent.
        if (!(element instanceof Float)) {
            return -1;
        }
        float unboxedElement = (Float) element;
        int n = size;
        for (int i = 0; i < n; i++) {
            // Uses == rather than bit patterns: a NaN is never found, and searching for 0.0f
            // matches a stored -0.0f.
            if (array[i] == unboxedElement) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object set(int index, Object element) {
        // Unboxes before ensureMutable, so a non-Float argument throws ClassCastException and null
        // throws NullPointerException, even on an immutable list.
        float elementAsFloat = (Float) element;
        ensureMutable();
        ensureIndexInRange(index);
        float previousValue = array[index];
        array[index] = elementAsFloat;
        return previousValue;
    }

    public void addFloat(float value) {
        ensureMutable();
        // Grows only when every slot is in use; the new length is computed by
        // StringUtils.newCapacity from the current size.
        if (size == array.length) {
            int length = size;
            int newSize = StringUtils.newCapacity(length, 3, 2, 1);
            float[] newArray = new float[newSize];
            // Copy the current elements over.
            System.arraycopy(array, 0, newArray, 0, length);
            array = newArray;
        }
        array[size++] = value;
    }

    @Override
    public void add(int index, Object element) {
        float elementAsFloat = (Float) element;
        ensureMutable();
        // index may equal size, which appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
        int length = array.length;
        // With spare room, elements from index onward move right by one in place; for example,
        // inserting x at 1 into [a,b,c] gives [a,x,b,c].
        if (size < length) {
            // Shift everything over to make room
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            // Grow the backing array
            int newSize = StringUtils.newCapacity(size, 3, 2, 1);
            // When growing, the two halves are copied around the gap, so no separate shift is
            // needed.
            float[] newArray = new float[newSize];

            // Copy the first part directly
            System.arraycopy(array, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(array, index, newArray, index + 1, size - index);
            array = newArray;
        }
        array[index] = elementAsFloat;
        size++;
        modCount++;
    }

    @Override
    public boolean add(Object element) {
        float elementAsFloat = (Float) element;
        addFloat(elementAsFloat);
        return true;
    }

    public void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
    }

    public String makeOutOfBoundsMessage(int index) {
        return StringUtils.format(0x23, "Index:", index, ", Size:", size);
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        ensureIndexInRange(index);
        float value = array[index];
        // Removing the last element needs no shift; otherwise the tail moves left, e.g. with size
        // 4, removing index 1 copies 2 elements from 2 to 1.
        if (index < size - 1) {
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureMutable();

        Charset charset = Internal.UTF_8;
        Objects.requireNonNull(collection);

        // We specialize when adding another FloatArrayList to avoid boxing elements.
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }

        FloatArrayList list = (FloatArrayList) collection;
        int otherSize = list.size;
        // An empty argument changes nothing and returns false, leaving modCount untouched.
        if (otherSize == 0) {
            return false;
        }

        int thisSize = size;
        // Checked before adding, so thisSize + otherSize cannot wrap past Integer.MAX_VALUE into a
        // negative size.
        if ((Integer.MAX_VALUE - thisSize) < otherSize) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }
        int newSize = thisSize + otherSize;
        if (newSize > array.length) {
            // Grows to exactly the combined size, leaving no spare capacity.
            array = Arrays.copyOf(array, newSize);
        }

        System.arraycopy(list.array, 0, array, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        // Moves the tail from toIndex down to fromIndex, then shrinks size by the range length;
        // e.g. size 5 with range [1,3) copies 2 elements from 3 to 1 and leaves size 3.
        System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }
}
