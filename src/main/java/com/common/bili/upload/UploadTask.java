/*
 * Manages one file upload and the callbacks around it. Tasks come from a Builder and are cached
 * statically by id, so a second build with the same id returns the same instance. Each task wraps
 * an uploader from a factory and relays its events through a callback dispatcher to registered
 * upload callbacks. It also registers for network status changes. Those changes can pause the task
 * on their own and later resume it. The started, userPaused, autoPaused and canceled flags are
 * read and written under the task's monitor, and every path that runs the uploader checks them
 * first.
 */
package com.common.bili.upload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core.CallbackAdapter;
import app.core.CallbackDispatcher;
import app.core.NetworkMonitor;
import app.core.UploadManager;
import app.core.UploadRecordStore;
import app.core.Uploader;
import app.core.UploaderFactory;

import com.common.bili.upload.callback.DefaultUploadCallback;
import com.common.bili.upload.callback.NetworkCallbackDispatcher;
import com.common.bili.upload.callback.UploadCallback;
import com.common.bili.upload.callback.UploadCallbackDispatcher;
import com.common.bili.upload.callback.UploadNetworkListener;
import com.common.bili.upload.utils.UploadLog;
import com.common.bili.upload.utils.UploadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UploadTask {
   /**
    * Shared by all tasks and keyed by the task info id. An entry is added on creation and removed
    * only by delete(), so a cached task survives when its callbacks are cleared.
    */
   private static ConcurrentHashMap<Long, UploadTask> taskCache = new ConcurrentHashMap<>(2);
   /**
    * Set only when a network status change paused a running task. Only that kind of pause is
    * undone by a later status 1.
    */
   private boolean autoPaused;
   private boolean canceled;
   /**
    * Receives every uploader event through the CallbackAdapter attached in the constructor. Its
    * delegate is present only while at least one upload callback is registered.
    */
   private CallbackDispatcher callbackDispatcher;
   private Context context;
   /**
    * Stays null until the first network listener is added, and becomes null again when the last
    * one is removed, so dispatchStatus null-checks it before each call.
    */
   private UploadNetworkListener networkDispatcher;
   private List<UploadNetworkListener> networkListeners;
   private NetworkMonitor.Listener networkChangeListener;
   private boolean started;
   private UploadTaskInfo taskInfo;
   private List<UploadCallback> uploadCallbacks;
   private Uploader uploader;
   private boolean userPaused;

   /**
    * Registering with the network monitor here means the task hears status changes from creation
    * until delete() unregisters it. The current net type is recorded so that start() can compare
    * it later.
    */
   private UploadTask(Context context, UploadTaskInfo taskInfo) {
      this.networkChangeListener = new TaskStatusListener(this);
      this.context = context;
      this.taskInfo = taskInfo;
      this.callbackDispatcher = new CallbackDispatcher();
      this.uploader = UploaderFactory.create(context, taskInfo);
      this.uploader.addListener(new CallbackAdapter(this.callbackDispatcher));
      NetworkMonitor.getInstance().registerListener(this.networkChangeListener);
      taskInfo.setNetType(UploadUtils.getNetType());
   }

   @Nullable
   private static UploadTask create(UploadTask.Builder builder) {
      StringBuilder message = new StringBuilder();
      message.append("Create upload task, id: ");
      message.append(builder.taskId);
      message.append(", file: ");
      message.append(builder.filePath);
      message.append(", profile: ");
      message.append(builder.profile);
      UploadLog.i(message.toString());
      // The lookup uses builder.taskId, which is 0 for a builder made from a file path unless a
      // task with id 0 is cached.
      UploadTask task = taskCache.get(builder.taskId);
      if (task != null) {
         UploadLog.d("Create upload task by id: " + builder.taskId + ", hit cache!!!");
         return task;
      } else {
         UploadTaskInfo info;
         if (!TextUtils.isEmpty(builder.filePath)) {
            UploadLog.d("Create upload task by file: " + builder.filePath);
            info = new UploadTaskInfo(builder.context, builder.filePath);
            info.setProfile(builder.profile);
            info.setFrom(builder.from);
            info.setMId(builder.mid);
            info.setAccessKey(builder.accessKey);
            info.setDisableMergeProfile(builder.disableMergeProfile);
            // The new record is saved before the task is built, so a later build by this id can
            // find it in the store.
            UploadRecordStore.getInstance(builder.context).save(info);
         } else {
            UploadLog.d("Create upload task by id: " + builder.taskId);
            long startTime = System.currentTimeMillis();
            info = UploadRecordStore.getInstance(builder.context).query(builder.taskId);
            message = new StringBuilder();
            message.append("Query task when creating upload task by task id, takes ");
            message.append(System.currentTimeMillis() - startTime);
            message.append(" ms.");
            UploadLog.i(message.toString());
            if (info == null) {
               UploadLog.e("Create upload task by id: " + builder.taskId + "fail!!!");
               return null;
            }

            // getProfile returns "" for a null profile, so a record saved without one takes the
            // builder's profile. A stored non-empty profile is kept.
            if (TextUtils.isEmpty(info.getProfile())) {
               info.setProfile(builder.profile);
            }

            // Unlike the profile, this flag always comes from the builder. Calling build without
            // disableMergeProfile therefore writes false over the stored value.
            info.setDisableMergeProfile(builder.disableMergeProfile);
            // Restores uploadedBytes and progress from the stored uploadedChunkBytes, because a
            // restored record may carry progress from an earlier session.
            info.initProgress();
         }

         task = new UploadTask(builder.context, info);
         // The key is the id from the task info. For a new file this is the generated id, not
         // builder.taskId.
         taskCache.put(task.getId(), task);
         return task;
      }
   }

   /**
    * The net type is refreshed on every status change before anything else, so start() compares
    * against the latest value.
    */
   private void dispatchStatus(int status) {
      this.taskInfo.setNetType(UploadUtils.getNetType());
      // Status 3 pauses a running task and notifies the listeners. Like every status other than 1,
      // it leaves the pause in place until a later status 1 arrives.
      if (status == 3) {
         this.autoPause();
         UploadNetworkListener dispatcher = this.networkDispatcher;
         if (dispatcher != null) {
            dispatcher.onPaused(this);
         }
      } else {
         if (status == 1) {
            UploadNetworkListener dispatcher = this.networkDispatcher;
            if (dispatcher != null) {
               dispatcher.onResumed(this);
            }
         } else if (this.taskInfo.isFreeTrafic() && UploadUtils.isFreeData(this.context)) {
            UploadNetworkListener dispatcher = this.networkDispatcher;
            if (dispatcher != null) {
               dispatcher.onFreeDataUsed(this);
            }
         } else {
            this.autoPause();
            UploadNetworkListener dispatcher = this.networkDispatcher;
            if (dispatcher != null) {
               dispatcher.onNonFreeNetwork(this);
            }
         }

         // resume a task that was paused by the network change, unless the user paused it
         if (status == 1 && this.autoPaused) {
            // userPaused is checked under the lock because pause() may run at the same moment. A
            // user pause always wins over an automatic resume.
            synchronized (this) {
               if (!this.userPaused) {
                  this.autoPaused = false;
                  this.started = true;
                  this.uploader.start();
               }
            }
         }
      }

   }

   /**
    * The guard makes repeated network events call uploader.pause() only once. It also leaves
    * stopped and canceled tasks alone, so autoPaused marks only tasks that were actually running.
    */
   private synchronized void autoPause() {
      if (this.started && !this.autoPaused && !this.canceled) {
         this.started = false;
         this.autoPaused = true;
         this.uploader.pause();
      }
   }

   /**
    * Runs on the upload executor after start(). If pause(), delete() or an auto-pause cleared
    * started in the meantime, the uploader is not started. The uploader call itself happens
    * outside the lock.
    */
   private void resumeUpload() {
      synchronized (this) {
         if (!this.started) {
            return;
         }
      }

      this.uploader.start();
   }

   /**
    * Null and duplicate callbacks are ignored. The list and the dispatcher delegate are created
    * together, so the dispatcher forwards events only while the list exists.
    */
   public synchronized void addUploadCallback(UploadCallback callback) {
      if (callback != null) {
         if (this.uploadCallbacks == null) {
            this.uploadCallbacks = new ArrayList<>(2);
            this.callbackDispatcher.setDelegate(new UploadCallbackDispatcher(this.uploadCallbacks));
         }

         if (!this.uploadCallbacks.contains(callback)) {
            this.uploadCallbacks.add(callback);
         }
      }

   }

   /**
    * Works the same way as addUploadCallback, but for network listeners. The
    * NetworkCallbackDispatcher wraps the same list object, so listeners added later are also seen
    * by it.
    */
   public synchronized void addUploadNetworkListener(UploadNetworkListener listener) {
      if (listener != null) {
         if (this.networkListeners == null) {
            this.networkListeners = new ArrayList<>(2);
            this.networkDispatcher = new NetworkCallbackDispatcher(this.networkListeners);
         }

         if (!this.networkListeners.contains(listener)) {
            this.networkListeners.add(listener);
         }
      }

   }

   /**
    * Detaches the delegate so uploader events stop reaching callbacks. This also removes the
    * one-shot callback added by start(). The next add creates a new list and delegate.
    */
   public synchronized void clearUploadCallback() {
      List<UploadCallback> callbacks = this.uploadCallbacks;
      if (callbacks != null) {
         callbacks.clear();
         this.uploadCallbacks = null;
         this.callbackDispatcher.setDelegate(null);
      }
   }

   /**
    * Dropping networkDispatcher makes dispatchStatus skip all listener notifications. Automatic
    * pause and resume still happen.
    */
   public synchronized void clearUploadNetworkListener() {
      List<UploadNetworkListener> listeners = this.networkListeners;
      if (listeners != null) {
         listeners.clear();
         this.networkListeners = null;
         this.networkDispatcher = null;
      }
   }

   /**
    * Repeated calls do nothing. The task is canceled, stops hearing network changes, its stored
    * record is deleted, and it is dropped from the cache, so a canceled task can never start again.
    */
   public synchronized void delete() {
      if (this.canceled) {
         return;
      }

      // Clearing started under the lock makes a pending resumeUpload on the executor skip
      // uploader.start().
      this.started = false;
      this.canceled = true;
      this.uploader.cancel();
      NetworkMonitor.getInstance().unregisterListener(this.networkChangeListener);
      UploadRecordStore.getInstance(this.context).delete(this.taskInfo.getId());
      synchronized (UploadTask.class) {
         if (taskCache.get(this.taskInfo.getId()) != null) {
            taskCache.remove(this.taskInfo.getId());
         }
      }
   }

   public long getFileLength() {
      return this.taskInfo.getFileLength();
   }

   public String getFilePath() {
      return this.taskInfo.getFilePath();
   }

   public long getId() {
      return this.taskInfo.getId();
   }

   /**
    * Derives the result file name from the server key, treating the key as a URL.
    */
   public String getResultFile() {
      return UploadUtils.getFileNameFromUrl(this.taskInfo.getKey());
   }

   public int getStatus() {
      return this.taskInfo.getStatus();
   }

   public UploadTaskInfo getTaskInfo() {
      return this.taskInfo;
   }

   public boolean isExpired() {
      return this.taskInfo.isExpired();
   }

   /**
    * Only start() clears userPaused. Until then, a network status of 1 will not resume the task.
    */
   public synchronized void pause() {
       if (this.userPaused || this.canceled) {
           return;
       }
       this.started = false;
       this.userPaused = true;
       this.uploader.pause();
   }

   /**
    * Removing the last callback clears the list and detaches the dispatcher delegate.
    */
   public synchronized void removeUploadCallback(UploadCallback callback) {
      if (this.uploadCallbacks != null) {
         this.uploadCallbacks.remove(callback);
         if (this.uploadCallbacks.isEmpty()) {
            this.clearUploadCallback();
         }
      }

   }

   public synchronized void removeUploadNetworkListener(UploadNetworkListener listener) {
      if (this.networkListeners != null) {
         this.networkListeners.remove(listener);
         if (this.networkListeners.isEmpty()) {
            this.clearUploadNetworkListener();
         }
      }

   }

   /**
    * Does nothing on a canceled or already started task. The flags are reset, the record is reset
    * if needed, and the real work is queued on the shared executor, so the upload begins
    * asynchronously in resumeUpload.
    */
   public synchronized void start() {
       if (!this.canceled && !this.started) {
           // This one-shot callback clears started on success or failure and then unregisters
           // itself, which lets start() run again after the upload finishes.
           this.addUploadCallback(new DefaultUploadCallback() {
               @Override
               public void onFail(UploadTaskInfo info, int error) {
                   UploadTask.this.started = false;
                   UploadTask.this.removeUploadCallback(this);
               }

               @Override
               public void onSuccess(UploadTaskInfo info, String result) {
                   UploadTask.this.started = false;
                   UploadTask.this.removeUploadCallback(this);
               }
           });
           this.started = true;
           this.canceled = false;
           this.userPaused = false;
           this.autoPaused = false;
           // A record that needs re-uploading is reset to step 1 with no chunks and zero progress,
           // so the upload begins again from the start.
           if (this.taskInfo.needReupload()) {
               this.taskInfo.reset(this.context);
           } else if (this.taskInfo.getNetType() == 2 && !this.taskInfo.isFreeTrafic() && UploadUtils.isFreeData(this.context) != this.taskInfo.isFreeTrafic()) {
               this.taskInfo.reset(this.context);
           }

           UploadManager.getInstance(this.context).getExecutor().execute(new Runnable() {
               public void run() {
                   UploadTask.this.resumeUpload();
               }
           });

       }
   }

    /**
     * Called by TaskStatusListener from the network monitor's callback.
     */
    public void onStatusChanged(int status) {
        this.dispatchStatus(status);
    }

    /**
     * Stores the application context, because the task built from it is kept in a static cache.
     */
    public static class Builder {
        private String accessKey;
        private Context context;
        private String filePath;
        private String from;
        private long mid;
        private String profile;
        private boolean disableMergeProfile = false;
        private long taskId;

        /**
         * Builds by id from the stored record. build() returns null when no record exists.
         */
        public Builder(Context context, long taskId) {
            this.context = context.getApplicationContext();
            this.taskId = taskId;
        }

        /**
         * Builds from a file path, creating and saving a new record with a new id.
         */
        public Builder(Context context, String filePath) {
            this.context = context.getApplicationContext();
            this.filePath = filePath;
        }

        /**
         * May return null, but only when building by id and the store has no record.
         */
        @Nullable
        public UploadTask build() {
            return UploadTask.create(this);
        }

        public Builder disableMergeProfile(boolean disableMergeProfile) {
            this.disableMergeProfile = disableMergeProfile;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setMid(long mid) {
            this.mid = mid;
            return this;
        }

        public Builder setProfile(String profile) {
            this.profile = profile;
            return this;
        }
    }
}
