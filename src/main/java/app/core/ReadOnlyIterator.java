/*
 * Iterator base whose remove always throws UnsupportedOperationException and is final, so
 * subclasses cannot allow removal.
 */
package app.core;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {

  protected ReadOnlyIterator() {}

  @Override
  @Deprecated
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
