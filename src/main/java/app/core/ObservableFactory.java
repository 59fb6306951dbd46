/*
 * Wraps a MessageSender and an id in a SenderObservable, returned as an Observable.
 */
package app.core;

public class ObservableFactory {

    public static <T extends Message<T>> Observable<T> create(MessageSender<T> sender, int id) {
        return new SenderObservable<>(sender, id);
    }
}
