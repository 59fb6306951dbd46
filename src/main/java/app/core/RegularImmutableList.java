/*
 * Immutable list backed by an array whose first size slots hold the elements; reads are checked
 * against size, not the array length.
 */
package app.core;

import com.google.common.base.Preconditions;

class RegularImmutableList<E> extends ImmutableList<E> {
	static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);
	final transient Object[] array;
	private final transient int size;
	
	RegularImmutableList(Object[] array, int size)
	{
		this.array = array;
		this.size = size;
	}
	
	/**
	 * Returns the next free index in dst; for example, size 3 at offset 2 returns 5.
	 */
	int copyIntoArray(Object[] dst, int dstOff) {
		System.arraycopy(this.array, 0, dst, dstOff, this.size);
		return dstOff + this.size;
	}
	
	public E get(int index) {
		Preconditions.checkElementIndex(index, this.size);
		return (E) this.array[index];
	}
	
	public int size() {
		return this.size;
	}
	
	boolean isPartialView() {
		return false;
	}
}
