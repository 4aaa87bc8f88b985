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

    public FloatArrayList() {
        super();
        array = new float[10];
        size = 0;
    }

    public FloatArrayList(float[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FloatArrayList)) {
            return super.equals(o);
        }
        FloatArrayList instance__ = (FloatArrayList) o;
        if (size != instance__.size) {
            return false;
        }
        float[] array__ = instance__.array;
        for (int i = 0; i < size; i++) {
            if (Float.floatToIntBits(array[i]) != Float.floatToIntBits(array__[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result__ = 1;
        for (int i = 0; i < size; i++) {
            result__ = 31 * result__ + Float.floatToIntBits(array[i]);
        }
        return result__;
    }

    @Override
    public ImmutableList mutableCopyWithCapacity(int capacity) {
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
        if (!(element instanceof Float)) {
            return -1;
        }
        float unboxedElement__ = (Float) element;
        int n__ = size;
        for (int i = 0; i < n__; i++) {
            if (array[i] == unboxedElement__) {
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
        float elementAsFloat__ = (Float) element;
        ensureMutable();
        ensureIndexInRange(index);
        float previousValue__ = array[index];
        array[index] = elementAsFloat__;
        return previousValue__;
    }

    public void addFloat(float value) {
        ensureMutable();
        if (size == array.length) {
            int length__ = size;
            int newSize__ = StringUtils.newCapacity(length__, 3, 2, 1);
            float[] newArray__ = new float[newSize__];
            // Copy the current elements over.
            System.arraycopy(array, 0, newArray__, 0, length__);
            array = newArray__;
        }
        array[size++] = value;
    }

    @Override
    public void add(int index, Object element) {
        float elementAsFloat__ = (Float) element;
        ensureMutable();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
        int length__ = array.length;
        if (size < length__) {
            // Shift everything over to make room
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            // Grow the backing array
            int newSize__ = StringUtils.newCapacity(size, 3, 2, 1);
            float[] newArray__ = new float[newSize__];

            // Copy the first part directly
            System.arraycopy(array, 0, newArray__, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(array, index, newArray__, index + 1, size - index);
            array = newArray__;
        }
        array[index] = elementAsFloat__;
        size++;
        modCount++;
    }

    @Override
    public boolean add(Object element) {
        float elementAsFloat__ = (Float) element;
        addFloat(elementAsFloat__);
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
        float value__ = array[index];
        if (index < size - 1) {
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        }
        size--;
        modCount++;
        return value__;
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

        FloatArrayList list__ = (FloatArrayList) collection;
        int otherSize__ = list__.size;
        if (otherSize__ == 0) {
            return false;
        }

        int thisSize__ = size;
        if ((Integer.MAX_VALUE - thisSize__) < otherSize__) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }
        int newSize__ = thisSize__ + otherSize__;
        if (newSize__ > array.length) {
            array = Arrays.copyOf(array, newSize__);
        }

        System.arraycopy(list__.array, 0, array, size, list__.size);
        size = newSize__;
        modCount++;
        return true;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }
}
