package app.core;

import java.util.AbstractList;

/**
 * A list whose elements are fixed once it is built.
 */
abstract class ImmutableList<E> extends AbstractList<E> {
    ImmutableList() {
    }

    /** Copies the elements into dst from dstOff on and returns the next free offset. */
    abstract int copyIntoArray(Object[] dst, int dstOff);

    /** True where the list is a view of a larger backing array. */
    abstract boolean isPartialView();
}
