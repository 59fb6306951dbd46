package app.core

/**
 * 回调注册表：管理和分发全局回调事件的单例对象
 * 
 * 功能：
 * 1. 回调分发：根据回调类型和拥有者分发事件
 * 2. 回调注册：注册各种类型的回调接口
 * 3. 回调移除：移除已注册的回调接口
 * 
 * 支持回调类型：
 * - ResultCallback：结果回调
 * - ErrorCallback：错误回调
 * - ProgressCallback：进度回调
 * - CompleteCallback：完成回调
 * - EventCallback：事件回调
 * 
 */
object CallbackRegistry {
    /**
     * These are plain lists with no locking. Dispatch calls callbacks in registration order.
     */
    private val resultCallbacks = mutableListOf<ResultCallback>()

    private val errorCallbacks = mutableListOf<ErrorCallback>()

    private val progressCallbacks = mutableListOf<ProgressCallback>()

    private val completeCallbacks = mutableListOf<CompleteCallback>()

    private val eventCallbacks = mutableListOf<EventCallback>()

    /**
     * 分发结果事件
     * 
     * 遍历所有已注册的结果回调，调用 owner 为同一对象的回调的 onResult 方法
     * 
     * @param callbackId 回调标识
     * @param owner 拥有者对象，只有 owner 为同一对象的回调才会被调用
     */
    fun dispatchResult(
        callbackId: String,
        owner: Any?
    ) {
        // owner is compared by identity, so an equal but distinct owner object is not matched.
        // Passing null reaches only callbacks whose owner is null.
        for (result in resultCallbacks) {
            if (result.owner === owner) {
                // A callback must not add or remove result callbacks from inside onResult.
                // Changing the list during this loop throws ConcurrentModificationException.
                result.onResult(callbackId)
            }
        }
    }

    /**
     * 分发错误事件
     * 
     * 遍历所有已注册的错误回调，调用 owner 为同一对象的回调的 onError 方法
     * 
     * @param callbackId 回调标识
     * @param owner 拥有者对象，只有 owner 为同一对象的回调才会被调用
     */
    fun dispatchError(
        callbackId: String,
        owner: Any?
    ) {
        // Identity matching and the no-modification rule work as in dispatchResult, and likewise
        // for the other dispatch methods.
        for (error in errorCallbacks) {
            if (error.owner === owner) {
                error.onError(callbackId)
            }
        }
    }

    /**
     * 分发进度事件
     * 
     * 遍历所有已注册的进度回调，调用 owner 为同一对象的回调的 onProgress 方法
     * 
     * @param callbackId 回调标识
     * @param owner 拥有者对象，只有 owner 为同一对象的回调才会被调用
     */
    fun dispatchProgress(
        callbackId: String,
        owner: Any?
    ) {
        for (progress in progressCallbacks) {
            if (progress.owner === owner) {
                progress.onProgress(callbackId)
            }
        }
    }

    /**
     * 分发完成事件
     * 
     * 遍历所有已注册的完成回调，调用 owner 为同一对象的回调的 onComplete 方法
     * 
     * @param callbackId 回调标识
     * @param owner 拥有者对象，只有 owner 为同一对象的回调才会被调用
     */
    fun dispatchComplete(
        callbackId: String,
        owner: Any?
    ) {
        for (complete in completeCallbacks) {
            if (complete.owner === owner) {
                complete.onComplete(callbackId)
            }
        }
    }

    /**
     * 分发事件回调
     * 
     * 遍历所有已注册的事件回调，调用 owner 为同一对象的回调的 onEvent 方法
     * 
     * @param callbackId 回调标识
     * @param owner 拥有者对象，只有 owner 为同一对象的回调才会被调用
     */
    fun dispatchEvent(
        callbackId: String,
        owner: Any?
    ) {
        for (event in eventCallbacks) {
            if (event.owner === owner) {
                event.onEvent(callbackId)
            }
        }
    }

    /**
     * 注册结果回调
     * 
     * @param listener 结果回调实例
     */
    fun addResultCallback(listener: ResultCallback) {
        // contains uses equals, so a listener equal to one already registered is ignored. Each
        // listener is called at most once per dispatch. The other add methods follow the same
        // rule.
        if (!resultCallbacks.contains(listener)) {
            resultCallbacks.add(listener)
        }
    }

    /**
     * 注册错误回调
     * 
     * @param listener 错误回调实例
     */
    fun addErrorCallback(listener: ErrorCallback) {
        if (!errorCallbacks.contains(listener)) {
            errorCallbacks.add(listener)
        }
    }

    /**
     * 注册进度回调
     * 
     * @param listener 进度回调实例
     */
    fun addProgressCallback(listener: ProgressCallback) {
        if (!progressCallbacks.contains(listener)) {
            progressCallbacks.add(listener)
        }
    }

    /**
     * 注册完成回调
     * 
     * @param listener 完成回调实例
     */
    fun addCompleteCallback(listener: CompleteCallback) {
        if (!completeCallbacks.contains(listener)) {
            completeCallbacks.add(listener)
        }
    }

    /**
     * 注册事件回调
     * 
     * @param listener 事件回调实例
     */
    fun addEventCallback(listener: EventCallback) {
        if (!eventCallbacks.contains(listener)) {
            eventCallbacks.add(listener)
        }
    }

    /**
     * 移除结果回调
     * 
     * @param listener 要移除的结果回调实例
     */
    fun removeResultCallback(listener: ResultCallback) {
        // remove also matches by equals. Removing a listener that was never added has no effect.
        resultCallbacks.remove(listener)
    }

    /**
     * 移除错误回调
     * 
     * @param listener 要移除的错误回调实例
     */
    fun removeErrorCallback(listener: ErrorCallback) {
        errorCallbacks.remove(listener)
    }

    /**
     * 移除进度回调
     * 
     * @param listener 要移除的进度回调实例
     */
    fun removeProgressCallback(listener: ProgressCallback) {
        progressCallbacks.remove(listener)
    }

    /**
     * 移除完成回调
     * 
     * @param listener 要移除的完成回调实例
     */
    fun removeCompleteCallback(listener: CompleteCallback) {
        completeCallbacks.remove(listener)
    }

    /**
     * 移除事件回调
     * 
     * @param listener 要移除的事件回调实例
     */
    fun removeEventCallback(listener: EventCallback) {
        eventCallbacks.remove(listener)
    }

    /**
     * 拥有者回调接口：带有拥有者标识的回调接口
     * 
     * 用于区分不同拥有者的回调，只有 owner 为同一对象的回调才会被调用
     */
    interface OwnedCallback {
        /** 拥有者对象，用于标识回调的所属者 */
        val owner: Any?
    }

    /**
     * 结果回调
     */
    interface ResultCallback : OwnedCallback {
        /**
         * 处理结果事件
         * 
         * @param callbackId 回调标识
         */
        fun onResult(callbackId: String)
    }

    /**
     * 错误回调
     */
    interface ErrorCallback : OwnedCallback {
        /**
         * 处理错误事件
         * 
         * @param callbackId 回调标识
         */
        fun onError(callbackId: String)
    }

    /**
     * 进度回调
     */
    interface ProgressCallback : OwnedCallback {
        /**
         * 处理进度事件
         * 
         * @param callbackId 回调标识
         */
        fun onProgress(callbackId: String)
    }

    /**
     * 完成回调
     */
    interface CompleteCallback : OwnedCallback {
        /**
         * 处理完成事件
         * 
         * @param callbackId 回调标识
         */
        fun onComplete(callbackId: String)
    }

    /**
     * 事件回调
     */
    interface EventCallback : OwnedCallback {
        /**
         * 处理事件回调
         * 
         * @param callbackId 回调标识
         */
        fun onEvent(callbackId: String)
    }
}
