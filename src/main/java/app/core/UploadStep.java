package app.core;

/**
 * One link of an upload task's step chain: starting the head runs the step the task is at, and
 * each step hands on to the next.
 */
public interface UploadStep {
    void start();

    void setListener(ListenerAdapter listener);

    UploadStep setNext(UploadStep next);
}
