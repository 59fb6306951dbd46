/*
 * Reads and writes the PersistEnv file through EnvironmentReader and EnvironmentWriter with the
 * same three names, so what a save writes is what a later load reads; both methods are marked for
 * worker threads only.
 */
package com.bilibili.lib.biliid.internal.storage.external;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.core.EnvironmentReader;
import app.core.EnvironmentWriter;

public class EnvironmentFileStore {
  @WorkerThread
  @Nullable
  static PersistEnv loadEnvironment() {
    return EnvironmentReader.read("environment",
            "environment.pub",
            "environment.priv");
  }

  @WorkerThread
  static void saveEnvironment(@NonNull PersistEnv envCache) {
    EnvironmentWriter.write(envCache,
            "environment",
            "environment.pub",
            "environment.priv");
  }
}
