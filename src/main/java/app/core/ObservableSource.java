/*
 * A source of values that pushes them to a subscribed rx Observer.
 */
package app.core;

import rx.Observer;

public interface ObservableSource<T> {
    void subscribe(Observer<? super T> observer);
}
