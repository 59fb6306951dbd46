/*
 * Bridges network monitor callbacks to one upload task: the single-argument status change is
 * forwarded to the task's own handler, and the detailed change goes to a shared network callback
 * helper.
 */
package com.common.bili.upload;

import android.net.NetworkInfo;

import app.core.NetworkCallbacks;
import app.core.NetworkMonitor;

public final class TaskStatusListener implements NetworkMonitor.Listener {
   public final UploadTask task;

   public TaskStatusListener(UploadTask task) {
      this.task = task;
   }

   @Override
   public final void onChanged(int status) {
      this.task.onStatusChanged(status);
   }

   @Override
   public void onChanged(int status, int previousStatus, NetworkInfo info) {
      NetworkCallbacks.onNetworkStateChanged(this, status, previousStatus, info);
   }
}
