/*
 * Runs the chunked part of an upload task. When the task has no chunk list, it builds one covering
 * every chunk index. It then turns each listed index into an UploadChunk job, starts up to the
 * task's thread count of them on UploadManager's executor and queues the rest. The chunk
 * listener's callbacks lock the same listener object that executeStep locks while dispatching. On
 * each success they start a queued chunk and persist the remaining chunk list and byte count
 * through UploadRecordStore. On the last success they report success, advance the step and call
 * startNext. A failure reports its code and flags the running chunks cancelled.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.common.bili.upload.UploadTaskInfo;
import com.common.bili.upload.utils.UploadLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 分块上传
 */
public class ChunkUploadTask extends AbstractUploadStep {

    /**
     * Re-read from the task info on every executeStep, so a changed thread setting takes effect on the next
     * step.
     */
    private int threadCount;
    /**
     * Chunks built but not yet submitted; filled in index order and drained from the front, so
     * chunks start in chunk-list order.
     */
    private final List<UploadChunk> waitingChunks = new ArrayList<>();
    /**
     * A chunk leaves this list only when it succeeds; failed or cancelled chunks stay here and are
     * resubmitted by the next executeStep.
     */
    private final List<UploadChunk> runningChunks = new ArrayList<>();


    public ChunkUploadTask(Context context, UploadTaskInfo info) {
        super(context, 3, info);

    }

    /**
     * Returns no call: this step's network work is done by the UploadChunk jobs that executeStep
     * hands to the executor.
     */
    @Override
    @Nullable
    protected Call createCall(String response) {
        return null;
    }

    @Override
    protected boolean handleResponse(String response) {
        return false;
    }

    /**
     * Example: a chunk count of 4 gives the list [0, 1, 2, 3]. Both local lists are cleared so
     * allChunksDone holds and executeStep rebuilds jobs from the new list.
     */
    private void createChunkList() {
        int chunkCount = task.getChunkCount();
        UploadLog.debug("Create chunk list, chunk count: " + chunkCount);
        List<Integer> chunkList = new ArrayList<>();
        for (int i = 0; i < chunkCount; i++) {
            chunkList.add(i);
        }
        task.setChunkList(chunkList);

        runningChunks.clear();
        waitingChunks.clear();

        // 刷新分块信息
        UploadRecordStore.getInstance(context).updateChunkInfo(task.getId(), task.getChunkString(), task.getUploadedChunkBytes());
    }

    /**
     * Also true before any job has been built, which is how executeStep tells that it must build
     * jobs from the task's chunk list.
     */
    private boolean allChunksDone() {
        return runningChunks.isEmpty() && waitingChunks.isEmpty();
    }

    /**
     * Running chunks are only flagged cancelled and stay in runningChunks. The next executeStep clears
     * the flag and runs the same objects again.
     */
    @Override
    protected void cancel() {
        // 进度归零
        task.initProgress();

        // 全部停止
        UploadChunk[] toStopChunks = runningChunks.toArray(new UploadChunk[runningChunks.size()]);
        for (UploadChunk chunk : toStopChunks) {
            chunk.setCancelled(true);
        }
    }

    @Override
    protected int executeStep() {
        UploadLog.info("Do step " + step + ", " + task.getSimpleInfo());
        // 分块步骤
        threadCount = task.getThreads();
        // The pool is resized to one more than the chunk thread count before any chunk is
        // submitted.
        UploadManager.get(context).resize(threadCount + 1);

        if (task.isChunkListEmpty()) {
            // 没有分块信息，需要重新分块并记录分块信息
            createChunkList();
        }
        // Jobs are built only when both lists are empty; after a failure the existing job objects
        // are reused instead.
        if (allChunksDone()) {
            // 恢复分块
            List<Integer> chunkList = task.getChunkList();
            for (int i = 0; i < chunkList.size(); i++) {
                UploadChunk.UploadChunkBuilder builder = new UploadChunk.UploadChunkBuilder();
                builder.setContext(context);
                builder.setTaskInfo(task);
                builder.setIndex(chunkList.get(i));
                builder.setConfig(uploadConfig);
                builder.setListener(chunkListener);
                // Example: with a thread count of 2 and chunk list [3, 5, 7], chunks 3 and 5 go to
                // the running list and 7 waits. With a thread count of zero or below every chunk
                // waits and none is started.
                if (runningChunks.size() < threadCount) {
                    runningChunks.add(builder.build());
                } else {
                    waitingChunks.add(builder.build());
                }
            }
        }
        synchronized (chunkListener) {
            // Tops the running list up from the queue, so a thread count raised since the last
            // step starts extra chunks at once.
            while (runningChunks.size() < threadCount && !waitingChunks.isEmpty()) {
                runningChunks.add(waitingChunks.remove(0));
            }
            // Every running chunk is resubmitted after its cancelled flag is cleared, including
            // chunks flagged by an earlier failure.
            for (UploadChunk chunk : runningChunks) {
                chunk.setCancelled(false);
                UploadManager.get(context).getExecutor().execute(chunk);
            }
        }
        return 2;
    }

    private UploadChunk.UploadChunkListener chunkListener = new UploadChunk.UploadChunkListener() {
        @Override
        public void onChunkSuccess(UploadChunk chunk) {
            // this is the listener object, the same monitor executeStep locks, so list changes
            // here don't interleave with dispatching.
            synchronized (this) {
                UploadLog.debug("Upload chunk " + chunk.getIndex() + " success!!!");
                // 当前分块上传成功
                task.addUploadedChunkBytes(chunk.getSize());
                // The index is dropped from the task's chunk list before the record is written, so
                // the stored list holds only chunks still to upload.
                task.removeChunk(chunk.getIndex());

                runningChunks.remove(chunk);
                UploadRecordStore.getInstance(context).updateChunkInfo(task.getId(), task.getChunkString(), task.getUploadedChunkBytes());

                // 启动未启动的上传任务
                if (!waitingChunks.isEmpty()) {
                    // Starting one queued chunk per success keeps the number of running chunks
                    // steady until the queue is empty.
                    UploadChunk nextChunk = waitingChunks.remove(0);
                    runningChunks.add(nextChunk);
                    nextChunk.setCancelled(false);
                    UploadManager.get(context).getExecutor().execute(nextChunk);
                }
                if (allChunksDone()) {
                    UploadLog.debug("Upload all chunk success!!!");
                    onSuccess(task.getCurrentStep());

                    // done
                    task.currentStepIncrement();
                    startNext();
                }
            }
        }

        @Override
        public void onChunkFailure(UploadChunk chunk, int code) {
            synchronized (this) {
                UploadLog.error("Upload chunk " + chunk.getIndex() + " Fail!!!");
                // 当前分块上传失败
                onFail(task.getCurrentStep(), code);
                // cancel resets progress and flags the running chunks, this one included; both
                // lists keep their chunks for the next executeStep.
                cancel();
            }
        }

        @Override
        public void onChunkProgress(UploadChunk chunk, long deltaBytes, long currentBytes, long totalBytes) {
            synchronized (this) {
                UploadLog.verbose("Chunk " + chunk.getIndex() + " update progress: (uploaded: " + currentBytes + " bytes, toltal " + totalBytes + " bytes)");
                // Only deltaBytes is added to the task; currentBytes and totalBytes feed the log
                // line alone.
                task.addUploadedBytes(deltaBytes);
            }
        }
    };

}
