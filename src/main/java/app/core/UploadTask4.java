package app.core;

/**
 * One link of an upload task's step chain: starting the head runs the step the task is at, and
 * each step hands on to the next.
 */
public interface UploadTask4 {
    void start();

    void setListener(ListenerAdapter listener);

    UploadTask4 setNext(UploadTask4 next);
}
