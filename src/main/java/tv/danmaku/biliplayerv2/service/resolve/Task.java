package tv.danmaku.biliplayerv2.service.resolve;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of resolving what to play, run off the main thread. It reports starting, progress, success (with its
 * result) or error to the handler of its entry; tasks that wait on it (dependencyTasks) run once it succeeded.
 */
public abstract class Task<Result, Error> {
    public static final int MSG_START = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_SUCCEED = 3;
    public static final int MSG_PROGRESS = 4;

    private String entryId = "";
    private String description;
    private boolean primary;
    private volatile boolean completed;
    private volatile boolean canceled;
    private ResolveHandler handler;
    private final List<Task<?, ?>> dependencyTasks = new ArrayList<>();
    private final List<Task<?, ?>> waitingFor = new ArrayList<>();

    public abstract void run();

    public abstract Result getResult();

    public abstract Error getError();

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getDescription() {
        return description != null ? description : getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** A primary task's error ends the whole entry. */
    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    public void setHandler(ResolveHandler handler) {
        this.handler = handler;
    }

    /** The tasks that run after this one succeeded. */
    public List<Task<?, ?>> getDependencyTasks() {
        return dependencyTasks;
    }

    /** Makes this task wait until the other one succeeded. */
    public void dependOn(Task<?, ?> other) {
        synchronized (waitingFor) {
            waitingFor.add(other);
        }
        other.dependencyTasks.add(this);
    }

    /** Whether every task this one waits for has succeeded. */
    public boolean isReady() {
        synchronized (waitingFor) {
            return waitingFor.isEmpty();
        }
    }

    /** A task this one waited for succeeded. */
    public void onDependSucceed(Task<?, ?> task) {
        synchronized (waitingFor) {
            waitingFor.remove(task);
        }
    }

    protected void notifyStart() {
        send(MSG_START);
    }

    protected void notifyProgress() {
        send(MSG_PROGRESS);
    }

    protected void notifySucceed() {
        send(MSG_SUCCEED);
    }

    protected void notifyError() {
        send(MSG_ERROR);
    }

    private void send(int what) {
        ResolveHandler h = handler;
        if (h != null) h.sendMessage(Message.obtain(h, what, this));
    }
}
