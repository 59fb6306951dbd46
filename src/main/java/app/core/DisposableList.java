package app.core;

import java.util.ArrayList;

/**
 * The items of a container, in the order they were added.
 */
final class DisposableList<T> {
    private final ArrayList<T> items = new ArrayList<>();

    boolean add(T item) {
        return items.add(item);
    }

    boolean remove(T item) {
        return items.remove(item);
    }

    Object[] keys() {
        return items.toArray();
    }
}
