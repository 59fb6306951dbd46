/*
 * Holds the full state of one chunked upload: the local file, the server-supplied values, the
 * pending chunk indices and the progress counters. Most accessors lock the instance so upload
 * threads and readers see consistent values. The id, file fields, mid, access key and create time
 * are read and written without locking. The lists have comma-joined string forms so they can be
 * stored as text and read back, and several getters replace an unset zero with a default and store
 * it. Progress is always derived from uploadedBytes by updateProgress, and reset() returns the
 * record to step 1 for a full re-upload.
 */
package com.common.bili.upload;

import android.content.Context;
import android.text.TextUtils;

import app.core.UploadDefaults;

import com.common.bili.laser.internal.LaserFileUtils;
import com.common.bili.upload.utils.UploadUtils;
import com.common.bili.upload.utils.UploadLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UploadTaskInfo {
   /**
    * Shared across instances. It supplies the sub-millisecond part of new ids.
    */
   private static final Random random = new Random();
   private String accessKey;
   private String auth;
   private String bizId;
   private String bucket;
   /**
    * Null until addChunk or setChunkList sets it, and reset() sets it back to null. Readers treat
    * null and empty the same.
    */
   private volatile List<Integer> chunkList;
   private int chunkRetryDelay;
   private int chunkRetryNum;
   private int chunkSize;
   private int chunkTimeout;
   private long createTime;
   private int currentStep;
   private List<String> endpointList;
   private String fileName;
   private long fileLength;
   private String filePath;
   private boolean freeTrafic;
   private String from;
   private long taskId;
   private String key;
   private long mid;
   private int netType;
   private String profile;
   private float progress;
   private long remainTime;
   private long speed;
   private int status;
   private int threads;
   private int uploadError;
   private String uploadId;
   private boolean disableMergeProfile = false;
   private List<String> uploadUrlList;
   private long uploadedBytes;
   /**
    * Counts chunk bytes separately from uploadedBytes. initProgress copies it into uploadedBytes,
    * and reset() sets both to zero.
    */
   private long uploadedChunkBytes;
   private String uposUri;
   /**
    * Only ever incremented, never reset, and always used modulo the list size, so it may grow past
    * that size.
    */
   private int uploadUrlIndex;

   {
      this.endpointList = new ArrayList<>(4);
      this.uploadUrlList = new ArrayList<>(4);
   }

   /**
    * Leaves every field at its default, including an id of 0 and no create time, until setters
    * fill them in.
    */
   public UploadTaskInfo() {
   }

   /**
    * Starts a fresh record at status 1 and step 1. It records whether the current network is free
    * data, which start() and dispatchStatus later compare against.
    */
   public UploadTaskInfo(Context context, String filePath) {
      this.taskId = generateId();
      this.createTime = System.currentTimeMillis();
      this.filePath = filePath;
      this.fileName = UploadUtils.getFileName(filePath);
      this.fileLength = UploadUtils.getFileLength(filePath);
      this.status = 1;
      this.currentStep = 1;
      this.freeTrafic = UploadUtils.isFreeData(context);
   }

   // current time in microseconds plus a random sub-millisecond part
   private long generateId() {
      // For example, a clock value of 1,000,000 ms with a random 42 gives 1,000,000,042. Two ids
      // made in the same millisecond differ only by that random part.
      long now = System.currentTimeMillis();
      return (now * 1000L + (long)random.nextInt(1000));
   }

   /**
    * Caps uploadedBytes at the file length, then sets progress as a percentage. For example,
    * 3,145,728 of 12,582,912 bytes gives 25.0. A zero-length file always reports 0 and avoids a
    * division by zero.
    */
   private void updateProgress() {
      long uploaded = this.uploadedBytes;
      long total = this.fileLength;
      if (uploaded >= total) {
         this.uploadedBytes = total;
      }

      if (this.fileLength == 0L) {
         this.progress = 0.0F;
      } else {
         uploaded = this.uploadedBytes;
         this.progress = (float)uploaded / (float)this.fileLength * 100.0F;
      }

      StringBuilder message = new StringBuilder();
      message.append("Compute progress: uploadedChunkBytes: ");
      message.append(this.uploadedBytes);
      message.append(", progress: ");
      message.append(this.progress);
      UploadLog.i(message.toString());
   }

   public String getAccessKey() {
      return this.accessKey;
   }

   public synchronized String getAuth() {
      return this.auth;
   }

   public synchronized String getBizId() {
      return this.bizId;
   }

   public synchronized String getBucket() {
      return this.bucket;
   }

   /**
    * Uses ceiling division without floating point. With the default 4,194,304-byte chunk,
    * 10,000,000 bytes gives 9,999,999 / 4,194,304 + 1 = 3 chunks, and exactly 8,388,608 bytes
    * gives 2. An empty file has 0 chunks.
    */
   public synchronized int getChunkCount() {
      if (this.getFileLength() == 0L) {
         return 0;
      } else {
         long lastByte = this.getFileLength() - 1L;
         long size = (long)this.getChunkSize();
         return (int)(lastByte / size + 1L);
      }
   }

   public synchronized List<Integer> getChunkList() {
      return this.chunkList;
   }

   public synchronized int getChunkRetryDelay() {
      return this.chunkRetryDelay;
   }

   public synchronized int getChunkRetryNum() {
      return this.chunkRetryNum;
   }

   /**
    * An unset size of 0 becomes 4,194,304 and is stored back, so later reads and getChunkCount use
    * the same value.
    */
   public synchronized int getChunkSize() {
      int size = this.chunkSize;
      if (size == 0) {
         size = 4194304;
      }

      return this.chunkSize = size;
   }

   /**
    * Joins the pending chunk indices with commas and removes the trailing comma, so [0, 2, 5]
    * gives "0,2,5". Null or empty gives "". setChunkString reads this format back.
    */
   public synchronized String getChunkString() {
      List<Integer> chunks = this.chunkList;
      if (chunks != null) {
         if (!chunks.isEmpty()) {
            StringBuilder builder = new StringBuilder();

            for(int index = 0; index < this.chunkList.size(); ++index) {
               builder.append(this.chunkList.get(index));
               builder.append(",");
            }

            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
         } else {
            return "";
         }
      } else {
         return "";
      }
   }

   /**
    * Like getChunkSize, an unset 0 becomes 600 and is stored.
    */
   public synchronized int getChunkTimeout() {
      int timeout = this.chunkTimeout;
      if (timeout == 0) {
         timeout = 600;
      }

      this.chunkTimeout = timeout;
      return timeout;
   }

   public synchronized long getCreateTime() {
      return this.createTime;
   }

   public synchronized int getCurrentStep() {
      return this.currentStep;
   }

   public synchronized List<String> getEndpointList() {
      return this.endpointList;
   }

   /**
    * Uses the same comma-joined format as getChunkString, read back by setEndpointString.
    */
   public synchronized String getEndpointString() {
      if (!this.endpointList.isEmpty()) {
         StringBuilder builder = new StringBuilder();

         for(int index = 0; index < this.endpointList.size(); ++index) {
            builder.append(this.endpointList.get(index));
            builder.append(",");
         }

         builder.deleteCharAt(builder.length() - 1);
         return builder.toString();
      } else {
         return "";
      }
   }

   public long getFileLength() {
      return this.fileLength;
   }

   public String getFileName() {
      return this.fileName;
   }

   public String getFilePath() {
      return this.filePath;
   }

   /**
    * Never returns null, so callers can concatenate or compare it directly.
    */
   public synchronized String getFrom() {
      String result;
      if (this.from == null) {
         result = "";
      } else {
         result = this.from;
      }

      return result;
   }

   public long getId() {
      return this.taskId;
   }

   public synchronized String getKey() {
      return this.key;
   }

   public long getMid() {
      return this.mid;
   }

   public synchronized int getNetType() {
      return this.netType;
   }

   /**
    * Returns "" for null. UploadTask.create depends on this when it decides whether to apply the
    * builder's profile.
    */
   public synchronized String getProfile() {
      String result;
      if (this.profile == null) {
         result = "";
      } else {
         result = this.profile;
      }

      return result;
   }

   public synchronized float getProgress() {
      return this.progress;
   }

   /**
    * Concatenates bucket and key directly with no separator, treating a null part as empty. This
    * is separate from the stored uposUri field.
    */
   public String getRawUposUri() {
      StringBuilder builder = new StringBuilder();
      builder.append(LaserFileUtils.nullToEmpty(this.bucket));
      builder.append(LaserFileUtils.nullToEmpty(this.key));
      return builder.toString();
   }

   /**
    * Both remainTime and speed are stored as long and widened to float on read.
    */
   public synchronized float getRemainTime() {
      return (float)this.remainTime;
   }

   public String getSimpleInfo() {
      StringBuilder builder = new StringBuilder();
      builder.append("taskinfo: [mid: ");
      builder.append(this.mid);
      builder.append(", id: ");
      builder.append(this.taskId);
      builder.append(", filepath: ");
      builder.append(this.filePath);
      builder.append(", filelength: ");
      builder.append(this.fileLength);
      builder.append(", isFree: ");
      builder.append(this.freeTrafic);
      builder.append(", uposUri: ");
      builder.append(this.uposUri);
      builder.append("]");
      return builder.toString();
   }

   public synchronized float getSpeed() {
      return (float)this.speed;
   }

   public synchronized int getStatus() {
      return this.status;
   }

   /**
    * An unset 0 becomes the default thread count, and any value above the maximum is capped.
    * Either result is stored, so later reads return the same value.
    */
   public synchronized int getThreads() {
      int count = this.threads;
      if (count == 0) {
         count = UploadDefaults.DEFAULT_THREADS;
         this.threads = count;
         return count;
      } else if (count > UploadDefaults.MAX_THREADS) {
         this.threads = UploadDefaults.MAX_THREADS;
         return this.threads;
      } else {
         return this.threads;
      }
   }

   public synchronized int getUploadError() {
      return this.uploadError;
   }

   public synchronized String getUploadId() {
      return this.uploadId;
   }

   /**
    * Picks the URL at the current index modulo the list size. For example, with 3 URLs and index 4
    * it returns the URL at position 1. An empty list gives "".
    */
   public synchronized String getUploadUrl() {
      int size = this.getUploadUrlList().size();
      if (size == 0) {
         return "";
      } else {
         int index = this.uploadUrlIndex;
         return this.getUploadUrlList().get(index % size);
      }
   }

   public synchronized List<String> getUploadUrlList() {
      return this.uploadUrlList;
   }

   public synchronized String getUploadUrlString() {
      if (!this.uploadUrlList.isEmpty()) {
         StringBuilder builder = new StringBuilder();

         for(int index = 0; index < this.uploadUrlList.size(); ++index) {
            builder.append(this.uploadUrlList.get(index));
            builder.append(",");
         }

         builder.deleteCharAt(builder.length() - 1);
         return builder.toString();
      } else {
         return "";
      }
   }

   public synchronized long getUploadedBytes() {
      return this.uploadedBytes;
   }

   public synchronized long getUploadedChunkBytes() {
      return this.uploadedChunkBytes;
   }

   public synchronized String getUposUri() {
      return this.uposUri;
   }

   /**
    * Makes uploadedBytes match uploadedChunkBytes, so in-flight bytes counted only in
    * uploadedBytes are dropped.
    */
   public synchronized void initProgress() {
      this.uploadedBytes = this.uploadedChunkBytes;
      this.updateProgress();
   }

   /**
    * Returns true for both a null and an empty chunk list.
    */
   public synchronized boolean isChunkListEmpty() {
      boolean result = true;
      List<Integer> chunks = this.chunkList;
      boolean empty;
      if (chunks != null && !chunks.isEmpty()) {
         empty = false;
      } else {
         empty = true;
      }

      if (!empty) {
         result = false;
      }

      return result;
   }

   public synchronized boolean isDisableMergeProfile() {
      return this.disableMergeProfile;
   }

   /**
    * A createTime of 0 or less never expires, which covers records built with the no-argument
    * constructor before setCreateTime is called. reset() restarts the clock.
    */
   public boolean isExpired() {
      // a task expires two days after it was created
      boolean expired = this.createTime > 0L && System.currentTimeMillis() - this.createTime >= 172800000L;

      if (expired) {
         UploadLog.d("Task is expired!! " + this.getSimpleInfo());
      }

      return expired;
   }

   /**
    * An empty path or a missing file counts as unchanged. Only an existing file whose length
    * differs from the recorded length reports a change.
    */
   public boolean isFileSizeChanged() {
      boolean empty = TextUtils.isEmpty(this.filePath);
      boolean changed = false;
      if (empty) {
         return false;
      } else {
         File file;
         if (!(file = new File(this.filePath)).exists()) {
            return false;
         } else {
            if (file.length() != this.fileLength) {
               changed = true;
            }

            if (changed) {
               UploadLog.d("Task file size is changed!! " + this.getSimpleInfo());
            }

            return changed;
         }
      }
   }

   public synchronized boolean isFreeTrafic() {
      return this.freeTrafic;
   }

   public synchronized boolean isUploadUrlListEmpty() {
      return this.uploadUrlList.isEmpty();
   }

   /**
    * A re-upload is needed when the task is at step 4 with upload error 3, when it has expired, or
    * when the file length has changed since it was recorded.
    */
   public synchronized boolean needReupload() {
      if (this.getCurrentStep() == 4 && this.getUploadError() == 3) {
         return true;
      }

      return this.isExpired() || this.isFileSizeChanged();
   }

   /**
    * Advances the index before reading, so the first call returns the second URL. With 2 URLs,
    * indices 1 and 2 give the second and then the first.
    */
   public synchronized String nextUploadUrl() {
      int size = this.getUploadUrlList().size();
      if (size == 0) {
         return "";
      } else {
         int index = this.uploadUrlIndex + 1;
         this.uploadUrlIndex = index;
         return this.getUploadUrlList().get(index % size);
      }
   }

   /**
    * Subtracts bytes and recomputes progress. updateProgress caps only the upper end, so a result
    * below zero is kept as it is.
    */
   public synchronized void reduceUploadedBytes(long bytes) {
      this.uploadedBytes -= bytes;
      this.updateProgress();
   }

   /**
    * The parameter is an Integer, so List.remove(Object) removes the first element equal to that
    * value. Passing an int would remove by position instead.
    */
   public synchronized boolean removeChunk(Integer chunk) {
      boolean removed;
      if (this.chunkList != null && this.chunkList.remove(chunk)) {
         removed = true;
      } else {
         removed = false;
      }

      return removed;
   }

   /**
    * Clears chunks and progress, re-reads the file's name and length, restarts the expiry clock
    * and re-checks free data. Server-side fields such as key, bucket, uploadId and the URL lists
    * are left unchanged.
    */
   public synchronized void reset(Context context) {
      UploadLog.d("Reset task!!!");
      this.createTime = System.currentTimeMillis();
      this.fileName = UploadUtils.getFileName(this.filePath);
      this.fileLength = UploadUtils.getFileLength(this.filePath);
      this.status = 1;
      this.currentStep = 1;
      this.freeTrafic = UploadUtils.isFreeData(context);
      this.chunkList = null;
      this.uploadedBytes = 0L;
      this.uploadedChunkBytes = 0L;
      this.progress = 0.0F;
   }

   public void setAccessKey(String accessKey) {
      this.accessKey = accessKey;
   }

   public synchronized void setAuth(String auth) {
      this.auth = auth;
   }

   public synchronized void setBizId(String bizId) {
      this.bizId = bizId;
   }

   public synchronized void setBucket(String bucket) {
      this.bucket = bucket;
   }

   public synchronized void setChunkList(List<Integer> chunkList) {
      this.chunkList = chunkList;
   }

   public synchronized void setChunkRetryDelay(int chunkRetryDelay) {
      this.chunkRetryDelay = chunkRetryDelay;
   }

   public synchronized void setChunkRetryNum(int chunkRetryNum) {
      this.chunkRetryNum = chunkRetryNum;
   }

   public synchronized void setChunkSize(int chunkSize) {
      this.chunkSize = chunkSize;
   }

   /**
    * Appends to any existing chunks without clearing them first. Each part is parsed with
    * UploadUtils.parseInt, with 0 passed as its fallback.
    */
   public synchronized void setChunkString(String chunks) {
      if (!TextUtils.isEmpty(chunks)) {
         String[] parts = chunks.split(",");

         for(int index = 0; index < parts.length; ++index) {
            this.addChunk(UploadUtils.parseInt(parts[index], 0));
         }
      }

   }

   public synchronized void setChunkTimeout(int chunkTimeout) {
      this.chunkTimeout = chunkTimeout;
   }

   public void setCreateTime(long createTime) {
      this.createTime = createTime;
   }

   public synchronized void setCurrentStep(int currentStep) {
      this.currentStep = currentStep;
   }

   public synchronized void setDisableMergeProfile(boolean disableMergeProfile) {
      this.disableMergeProfile = disableMergeProfile;
   }

   /**
    * Appends through addEndpoint, so empty parts and duplicates are skipped. String.split drops
    * trailing empty strings.
    */
   public synchronized void setEndpointString(String endpoints) {
      if (!TextUtils.isEmpty(endpoints)) {
         String[] parts = endpoints.split(",");

         for(int index = 0; index < parts.length; ++index) {
            this.addEndpoint(parts[index]);
         }
      }

   }

   public void setFileLength(long fileLength) {
      this.fileLength = fileLength;
   }

   public void setFileName(String fileName) {
      this.fileName = fileName;
   }

   public void setFilePath(String filePath) {
      this.filePath = filePath;
   }

   public synchronized void setFreeTrafic(boolean freeTrafic) {
      this.freeTrafic = freeTrafic;
   }

   public synchronized void setFrom(String from) {
      this.from = from;
   }

   public void setId(long taskId) {
      this.taskId = taskId;
   }

   public synchronized void setKey(String key) {
      this.key = key;
   }

   public void setMId(long mid) {
      this.mid = mid;
   }

   public synchronized void setNetType(int netType) {
      this.netType = netType;
   }

   public synchronized void setProfile(String profile) {
      this.profile = profile;
   }

   public synchronized void setProgress(float progress) {
      this.progress = progress;
   }

   public synchronized void setRemainTime(long remainTime) {
      this.remainTime = remainTime;
   }

   public synchronized void setSpeed(long speed) {
      this.speed = speed;
   }

   public synchronized void setStatus(int status) {
      this.status = status;
   }

   public synchronized void setThreads(int threads) {
      this.threads = threads;
   }

   public synchronized void setUploadError(int uploadError) {
      this.uploadError = uploadError;
   }

   public synchronized void setUploadId(String uploadId) {
      this.uploadId = uploadId;
   }

   /**
    * Works the same way as setEndpointString, but for the upload URL list.
    */
   public synchronized void setUploadUrlString(String urls) {
      if (!TextUtils.isEmpty(urls)) {
         String[] parts = urls.split(",");

         for(int index = 0; index < parts.length; ++index) {
            this.addUploadUrl(parts[index]);
         }
      }

   }

   /**
    * Unlike setProgress, this recomputes progress from the byte count and caps the byte count at
    * the file length.
    */
   public synchronized void setUploadedBytes(long uploadedBytes) {
      this.uploadedBytes = uploadedBytes;
      this.updateProgress();
   }

   /**
    * Does not touch uploadedBytes or progress. Only initProgress carries this value over.
    */
   public synchronized void setUploadedChunkBytes(long uploadedChunkBytes) {
      this.uploadedChunkBytes = uploadedChunkBytes;
   }

   public synchronized void setUposUri(String uposUri) {
      this.uposUri = uposUri;
   }

   /**
    * Creates the list when it is first needed. Duplicates are allowed, unlike endpoints and upload
    * URLs.
    */
   public synchronized void addChunk(Integer chunk) {
      if (this.chunkList == null) {
         this.chunkList = new ArrayList<>(4);
      }

      this.chunkList.add(chunk);
   }

   /**
    * Empty strings and values already in the list are ignored, so the list keeps the order in
    * which entries were first added.
    */
   public synchronized void addEndpoint(String endpoint) {
      if (!TextUtils.isEmpty(endpoint)) {
         if (!this.endpointList.contains(endpoint)) {
            this.endpointList.add(endpoint);
         }
      }

   }

   public synchronized void addUploadUrl(String url) {
      if (!TextUtils.isEmpty(url)) {
         if (!this.uploadUrlList.contains(url)) {
            this.uploadUrlList.add(url);
         }
      }

   }

   /**
    * Each addition recomputes progress, so progress tracks bytes as they are sent.
    */
   public synchronized void addUploadedBytes(long bytes) {
      this.uploadedBytes += bytes;
      this.updateProgress();
   }

   /**
    * Accumulates chunk bytes without changing progress.
    */
   public synchronized void addUploadedChunkBytes(long bytes) {
      this.uploadedChunkBytes += bytes;
   }

   /**
    * Moves the record to the next step. needReupload checks the step against the value 4.
    */
   public synchronized void currentStepIncrement() {
      ++this.currentStep;
   }
}
