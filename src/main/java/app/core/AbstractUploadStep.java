/*
 * Runs one numbered step of an upload task as one link in a chain of steps. start checks that the
 * task's current step is this one, checks the file and the network, then calls executeStep.
 * executeStep builds each attempt with the subclass's createCall, retries up to ten times, and
 * passes a successful body to handleResponse. start maps the integer result either to success,
 * which advances and saves the task and starts the next step, or to a failure status. changeStatus
 * is the one place that sets the status, persists it and turns it into listener events.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.common.bili.upload.UploadStatusNames;
import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.utils.UploadLog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;

public abstract class AbstractUploadStep implements UploadStep {
    protected Context context;
    private UploadStep nextStep;
    /**
     * Shared by every step in the chain; its current step, status and upload URLs decide which
     * step runs and where it sends.
     */
    protected final UploadTaskInfo task;
    /**
     * Compared with task.getCurrentStep() in start; step 1 is sent without an upload URL.
     */
    protected int step;
    protected ListenerAdapter listener;
    /**
     * Read and cleared under the lock in start; when it is set, start reports status 4 before
     * running the step again.
     */
    private volatile boolean interrupted;
    /**
     * Set by cancel and cleared by start. executeStep checks it under the same lock just before
     * sending, so a cancel that arrives before the request goes out makes the step return 1.
     */
    private volatile boolean cancelled;
    /**
     * Holds the request of the current attempt and is replaced on every retry, so cancel reaches
     * the latest one.
     */
    private Call call;
    /** The HTTP client the step's requests (and a chunked step's chunks) go out on. */
    protected final OkHttpClient uploadConfig = OkHttpClientWrapper.get();

    public AbstractUploadStep(Context context, int step, UploadTaskInfo task) {
        // Keeps the application context so the step does not hold a short-lived context.
        this.context = context.getApplicationContext();
        this.step = step;
        this.task = task;
    }

    /**
     * Returns false to stop start before status 2 is set. An empty path stops without a status
     * change, a missing or zero-length file reports status 7 with error 2, and no network reports
     * status 7 with error 1.
     */
    private boolean preCheck() {
        if (TextUtils.isEmpty(this.task.getFilePath())) {
            UploadLog.info("Upload preCheck: upload file path is null");
            return false;
        } else {
            File file = new File(this.task.getFilePath());
            if (!file.exists()) {
                UploadLog.info("Upload preCheck: upload file not exist: " + this.task.getFilePath());
                this.changeStatus(7, 2);
                return false;
            } else if (file.length() == 0L) {
                UploadLog.info("Upload preCheck: upload file length is 0");
                this.changeStatus(7, 2);
                return false;
            } else if (!ConnectivityMonitor.getInstance().isNetworkActive()) {
                UploadLog.info("Upload preCheck: no net!!!");
                this.changeStatus(7, 1);
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void setListener(ListenerAdapter listener) {
        // The listener is passed only to steps already linked, so setNext must be called along the
        // chain before setListener for every step to receive it.
        this.listener = listener;
        if (this.getNext() != null) {
            this.getNext().setListener(listener);
        }

    }

    @Override
    public UploadStep setNext(UploadStep next) {
        // Returning the argument lets a chain be built as first.setNext(second).setNext(third).
        this.nextStep = next;
        return next;
    }

    /**
     * Returns 0 on success, 1 when cancelled and 3 when the network is down. It returns 5 when
     * there is no upload URL, when the handler rejects the body or when server errors use up the
     * retries, and 6 when createCall gives null or when exceptions use up the retries.
     * retryCounter runs from 0 to 10, so at most 11 attempts are made, 300 ms apart.
     */
    protected int executeStep() {
        UploadLog.info("Do step " + this.step + ", " + this.task.getSimpleInfo());
        int result = 0;
        int retryCounter = 0;
        // Set once any attempt has ended in an exception
        int failedWithException = 0;

        do {
            if (retryCounter != 0) {
                UploadLog.info("Retry step " + this.step + ", " + retryCounter + " times, " + this.task.getSimpleInfo());
                this.notifyListener(16);
            }

            // Checked on each attempt, so a lost network ends the step with 3 instead of using up
            // retries.
            if (!ConnectivityMonitor.getInstance().isNetworkActive()) {
                UploadLog.info("No net before step " + this.step);
                return 3;
            }
            String url = null;
            if (this.step != 1) {
                if (this.task.isUploadUrlListEmpty()) {
                    UploadLog.info("Upload url is empty!!!");
                    return 5;
                }
                // Every second retry goes to the backup url
                if (retryCounter >= 2 && retryCounter % 2 == 0) {
                    // With retryCounter 2, 4, 6, 8 or 10 the task's next URL is taken; with 1, 3,
                    // 5, 7 or 9 the current one is reused.
                    url = this.task.nextUploadUrl();
                } else {
                    url = this.task.getUploadUrl();
                }
            }

            // For step 1 the url is null, so createCall must build that request without it.
            this.call = this.createCall(url);
            if (this.call == null) {
                return 6;
            }
            // The check comes after the call exists. A racing cancel either sees the flag here or
            // cancels the call, and execute then fails with an IOException that is turned into 1
            // below.
            synchronized(this) {
                if (this.cancelled) {
                    return 1;
                }
            }
            try {
                Response response = call.execute();
                // A non-2xx status or a missing body counts as a server error: it is reported, and
                // the loop retries unless retryCounter is already 10.
                if (!response.isSuccessful() || response.body() == null) {
                    UploadLog.info("Step " + this.step + " server error!!!  code: " + response.code() + ", msg: " + response.message() + ", " + this.task.getSimpleInfo());
                    String failedUrl = this.call.request().url().toString();
                    String statusCodeStr = "" + response.code();
                    // Failures while the task is at step 1 are reported under the fixed type
                    // "preupload"; later steps use the host of the task's current upload URL.
                    String sType = "preupload";
                    if (this.task.getCurrentStep() != 1) {
                        sType = UrlUtils.getHost(this.task.getUploadUrl());
                    }

                    UploadFailureReporter.reportUploadFailure(sType, failedUrl, statusCodeStr);
                    if (response.body() != null) {
                        response.body().close();
                    }
                    if (retryCounter == 10) {
                        UploadLog.info("Step " + this.step + ", retry times(" + retryCounter + ") use up!!! " + this.task.getSimpleInfo());
                        return 5;
                    }
                } else {
                    // result is still 0 here, so an accepted body gives 0 and a rejected one gives
                    // 5; a JSONException thrown by the handler is caught below and retried.
                    return !this.handleResponse(response.body().string()) ? 5 : result;
                }
            } catch (IOException e) {
                // An IOException while offline ends with 3 and one caused by cancel ends with 1;
                // only other I/O errors are retried.
                if (!ConnectivityMonitor.getInstance().isNetworkActive()) {
                    UploadLog.info("No net during step " + this.step);
                    return 3;
                }

                if (this.call.isCanceled()) {
                    UploadLog.info("Step " + this.step + " is canceled");
                    return 1;
                }

                UploadLog.info("Step " + this.step + ", " + this.task.getSimpleInfo() + ", ioexception: " + Log.getStackTraceString(e));
                failedWithException = 1;
            } catch (IllegalStateException e) {
                UploadLog.info("Step " + this.step + ", the call has already been executed, " + this.task.getSimpleInfo());
                failedWithException = 1;
            } catch (JSONException e) {
                UploadLog.info("Step " + this.step + ", parse response data exception: " + Log.getStackTraceString(e) + ", " + this.task.getSimpleInfo());
                failedWithException = 1;
            } catch (Exception e) {
                UploadLog.info("Step " + this.step + " exception: " + Log.getStackTraceString(e));
                failedWithException = 1;
            }
            // On the attempt with retryCounter 10, an exception ends the step here with 6, because
            // a server error on that attempt has already returned 5.
            if (failedWithException != 0 && retryCounter == 10) {
                return 6;
            }
            try {
                // An interrupt during the pause is only printed, and the loop goes on.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (++retryCounter <= 10);
        return 6;
    }

    /**
     * Stops this step: a request in flight is cancelled (executeStep then returns 1), and one not
     * yet sent is not sent. The next start clears the flag.
     */
    protected void cancel() {
        synchronized (this) {
            this.cancelled = true;
        }
        // Copied once so the null check and the cancel use the same call.
        Call c = this.call;
        if (c != null) {
            c.cancel();
        }
    }

    /**
     * Called anew for every attempt with that attempt's url, which is null for step 1. Returning
     * null ends the step with 6, and a call that has already run fails with IllegalStateException,
     * which counts as an exception.
     */
    @Nullable
    protected abstract Call createCall(String url);

    /**
     * True ends the step with 0, false with 5, and a JSONException is retried like other
     * exceptions.
     */
    protected abstract boolean handleResponse(String response) throws JSONException;

    public UploadStep getNext() {
        return this.nextStep;
    }

    /**
     * Copied to a local so a concurrent setListener cannot change it between the null check and
     * the call.
     */
    protected void notifyListener(int event) {
        ListenerAdapter listener = this.listener;
        if (listener != null) {
            listener.onEvent(event, this.task);
        }

    }

    protected void onFail(int currentStep, int errorCode) {
        UploadLog.info("Do step " + currentStep + " Fail!!! error: " + UploadErrors.getMessage(errorCode) + ", " + this.task.getSimpleInfo());
        this.changeStatus(7, errorCode);
    }

    protected void onSuccess(int currentStep) {
        UploadLog.info("Do step " + currentStep + " Success!!! " + this.task.getSimpleInfo());
        // Step 4 is the last one: it sends event 10 and moves the task to status 6, which later
        // calls to start treat as finished.
        if (currentStep == 4) {
            UploadLog.info("Upload success!!! " + this.task.getSimpleInfo());
        }

        switch(currentStep) {
            case 4:
                this.notifyListener(10);
                this.changeStatus(6, 0);
                break;
            case 1:
                this.notifyListener(7);
                break;
            case 2:
                this.notifyListener(8);
                break;
            case 3:
                this.notifyListener(9);
        }

    }

    protected void startNext() {
        UploadStep nextStep = this.nextStep;
        if (nextStep != null) {
            nextStep.start();
        }

    }

    /**
     * After saving the status through UploadRecordStore, sends one event per status. Statuses 2
     * and 7 also store errorCode on the task, and status 7 picks event 13, 12, 14 or 15 for error
     * codes 1 to 4, with no event for other codes.
     */
    protected void changeStatus(int status, int errorCode) {
        this.task.setStatus(status);
        UploadRecordStore.getInstance(context).updateStatus(task.getId(), status);
        UploadLog.info("Upload status: " + UploadStatusNames.getStatusName(status) + ", error: " + UploadErrors.getMessage(errorCode) + ", current step: " + this.step + ", " + this.task.getSimpleInfo());
        switch(status) {
            case 2:
                this.task.setUploadError(errorCode);
                this.notifyListener(1);
                return;
            case 3:
                this.notifyListener(2);
                return;
            case 4:
                this.notifyListener(3);
                return;
            case 5:
                this.notifyListener(4);
                return;
            case 6:
                this.notifyListener(11);
                return;
            case 7:
                this.task.setUploadError(errorCode);
                switch(errorCode) {
                    case 1:
                        this.notifyListener(13);
                        return;
                    case 2:
                        this.notifyListener(12);
                        return;
                    case 3:
                        this.notifyListener(14);
                        return;
                    case 4:
                        this.notifyListener(15);
                    default:
                }
            default:
        }
    }

    // Runs this step if the task is at it, otherwise hands over to the next step
    @Override
    public final void start() {
        // A task in status 6 runs no step: it re-sends event 5 and status 6, and the chain stops
        // here.
        if (this.task.getStatus() == 6) {
            this.notifyListener(5);
            this.changeStatus(6, 0);
        } else {
            if (this.task.getCurrentStep() == this.step) {
                // Clearing both flags under the lock keeps a cancel from an earlier run from
                // stopping this one.
                synchronized(this) {
                    if (this.interrupted) {
                        this.changeStatus(4, 0);
                    }

                    this.interrupted = false;
                    this.cancelled = false;
                }
                if (!this.preCheck()) {
                    return;
                }

                this.changeStatus(2, 0);
                this.notifyListener(5);
                // Blocks the caller's thread for the whole attempt loop.
                int taskResult = this.executeStep();
                UploadLog.info("Do step " + this.step + " result: " + taskResult);
                switch(taskResult) {
                    // The step is reported, advanced and saved before startNext, so the next
                    // step's start finds its own number and runs, still on this thread.
                    case 0:
                        this.onSuccess(this.task.getCurrentStep());
                        this.task.currentStepIncrement();
                        UploadRecordStore.getInstance(context).save(this.task);
                        this.startNext();
                        break;
                    case 1:
                    case 2:
                    default:
                        break;
                    // Results 3, 4, 5 and 6 become error codes 1, 2, 3 and 4 of status 7, while
                    // result 1 leaves the status as it is.
                    case 3:
                        this.onFail(this.task.getCurrentStep(), 1);
                        break;
                    case 4:
                        this.onFail(this.task.getCurrentStep(), 2);
                        break;
                    case 5:
                        this.onFail(this.task.getCurrentStep(), 3);
                        break;
                    case 6:
                        this.onFail(this.task.getCurrentStep(), 4);
                }
            } else {
                // A step that does not match passes control on, so starting the first step resumes
                // the task at whatever step it was saved at.
                this.startNext();
            }
        }
    }

}
