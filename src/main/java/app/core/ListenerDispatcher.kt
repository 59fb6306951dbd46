package app.core

import com.bilibili.droid.thread.HandlerThreads
import android.os.AsyncTask
import java.util.concurrent.Executor

enum class ListenerDispatcher : Executor {

    UI {
        override fun execute(runnable: Runnable) {
            // thread index 0 is the UI thread
            HandlerThreads.runOn(0, runnable)
        }
    },


    SERIAL {
        override fun execute(runnable: Runnable) {
            // Tasks run one at a time, in submission order, on AsyncTask's single process-wide
            // serial queue.
            AsyncTask.SERIAL_EXECUTOR.execute(runnable)
        }
    },
    // runs directly on the calling thread
    UNCONFINED {
        override fun execute(runnable: Runnable) {
            runnable.run()
        }
    };
}
