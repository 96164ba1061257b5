/*
 * Copies a collection's elements into an array following the Collection.toArray contract. The
 * array is sized from size(), but the code trusts the iterator, so a count that changes during
 * iteration still yields exactly the elements seen. The second overload reuses the caller's array
 * when it is large enough; otherwise it allocates one with the same component type.
 */
package runtime.jvm.support

import java.util.Arrays

/**
 * Every empty result from the one-argument overload is this same shared instance.
 */
private val EMPTY_ARRAY = emptyArray<Any?>()

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iter = collection.iterator()
        if (iter.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iter.next()
                if (i >= result.size) {
                    if (!iter.hasNext()) {
                        return result
                    }
                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    // For large i, i * 3 + 1 overflows, and the shifted value can then fall to i
                    // or below; in that case the size is capped.
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iter.hasNext()) {
                    // If the iterator ends early, the array is trimmed to the count actually read.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    return EMPTY_ARRAY
}

fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) {
        throw NullPointerException()
    }
    val size = collection.size
    if (size == 0) {
        // A null at index 0 marks the end of the empty result.
        if (!array.isEmpty()) {
            array[0] = null
        }
        return array
    }

    val iter = collection.iterator()
    if (!iter.hasNext()) {
        if (!array.isEmpty()) {
            array[0] = null
        }
        return array
    }

    var result = if (size <= array.size)
        array
    else
        java.lang.reflect.Array.newInstance(array.javaClass.getComponentType(), size) as Array<Any?>

    var i = 0

    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            if (!iter.hasNext()) {
                return result
            }
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 2147483645) {
                    throw OutOfMemoryError()
                }
                newSize = 2147483645
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iter.hasNext()) {
            if (result === array) {
                // The null after the last element marks where the copied elements end in the
                // larger caller array.
                array[i] = null
                return array
            }
            // A new or grown array is trimmed to the exact count instead.
            return Arrays.copyOf(result, i)
        }
    }
}
