/*
 * Drives a danmaku overlay on a video by combining three paths. A producer coroutine fetches
 * danmaku for 20-second time windows and turns them into bitmaps. A flow polls the finished
 * bitmaps, lays them onto rails and hands sprites to the view on the main thread. A Choreographer
 * frame callback advances the player clock and moves, drops or retires sprites on each frame. All
 * three share currentTime in milliseconds, which synchronize pulls toward the video time, while
 * danmakuNum on the view counts sprites from production until recycling and throttles production;
 * startWithSize, setProvider and start set everything up, and release cancels the whole scope.
 */
package app.core

import android.content.Context
import android.util.Log
import android.view.Choreographer
import android.view.Choreographer.FrameCallback
import android.view.ViewGroup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import tv.danmaku.android.log.BLog

/**
 * 弹幕引擎控制器，负责播放逻辑管理、资源调度与渲染调用
 */
class DanmakuPlayer(group: ViewGroup?) : CoroutineScope {
    // 作用域配置
    private val scope = CoroutineScope(getProduceDispatcher() + SupervisorJob())

    /**
     * The danmaku view is added to this container and removed from it again in release, which then
     * sets this field to null.
     */
    private var container: ViewGroup? = group
    private var context: Context? = group?.context

    // 核心组件（惰性初始化）
    private val producerLazy = lazy { DanmakuRasterizer() }
    /**
     * Built from maxRails, which is declared further down. The lazy wrapper reads it only on first
     * use, after construction has assigned it.
     */
    private val layouterLazy = lazy { DanmakuComposer(maxRails) }

    private val producer: DanmakuRasterizer by producerLazy
    private val layouter: DanmakuComposer by layouterLazy
    /**
     * Set by setProvider. The limited-mode branch of the producer loop reads it with !!, so it
     * must be set before playback in that mode.
     */
    private var provider: AsyncQueryApi? = null

    // 视图与回调
    private val danmakuView: DanmakuView2
    /**
     * Re-posts itself on each frame, then advances the clock by one step and redraws. It is
     * removed in resetState.
     */
    private val renderCallback: FrameCallback
    /**
     * Works like renderCallback but acts only on every other frame through toggle, so the clock
     * advances at half the display rate.
     */
    private val syncCallback: FrameCallback

    // 协程任务
    private var flowJob: Job? = null
    /**
     * Both jobs are created by start only while null and are cleared only by release, so start
     * never launches a second copy.
     */
    private var danmakuJob: Job? = null

    // 配置参数
    private val maxRails = 20
    private val refreshRate = 60
    private val baseFontSize = 48f
    private val defaultDuration = 8_000L
    /**
     * About 16.67 ms per frame; setSpeedScale multiplies it into frameStep.
     */
    private val frameIntervalMs = 1000f / refreshRate
    private val baseDelay = 1000L
    private val baseFlowCapacity = 100
    private val baseHoverCapacity = 100
    private val expireThreshold = 1_000L //超过该时长仍未进入画面则移除
    private val displayDuration = 20_000L //每次请求的时间窗口长度
    /**
     * Player-time ms that a retired sprite stays in a history queue before its bitmap is recycled.
     * It is also the seek distance below which sprites are relaid out instead of reset.
     */
    private val historyLifetime = 3_000L
    /**
     * Drift in ms between the video clock and the danmaku clock that synchronize ignores.
     */
    private val syncTolerance = 500L
    /**
     * Passed to layouter.setMinInterval in startWithSize.
     */
    private val layoutSpan = 2_000L
    private val danmakuDuration = 8_000L
    /**
     * Passed to composeDanmaku together with danmakuDuration and refreshRate.
     */
    private val syncInterval = 500L

    // 状态变量
    @Volatile
    private var playing = true
    /**
     * Flipped on each syncCallback frame to choose which frames advance the clock.
     */
    private var toggle = false
    /**
     * Player clock in ms. It is a Float so that fractional frame steps add up, and it stays -1
     * until the first setCurrentTime.
     */
    private var currentTime = -1f
    /**
     * startTime and endTime bound the next window of video time, in ms, requested from the
     * producer.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var flowCapacity = baseFlowCapacity
    private var frameStep = frameIntervalMs
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var horizontalLimit = 0f
    private var verticalLimit = 0f
    /**
     * Video length in ms, or -1 in unlimited mode.
     */
    private var duration = 0L
    private var fontScale = 1f
    private var fontSize = baseFontSize
    private var speedScale = 1f
    /**
     * Delay between passes of the producer loop; setSpeedScale never lets it drop below baseDelay.
     */
    private var produceInterval = baseDelay
    private var hoverCapacity = baseHoverCapacity
    /**
     * Returns the video position in seconds. It is read after each producer pass to drive
     * synchronize.
     */
    private var timeSupplier: (() -> Float)? = null
    /**
     * Converts the ms clock to seconds, so 12500 ms reads as 12.5.
     */
    val currentTimeSeconds: Float get() = currentTime / 1000f

    /**
     * Set by startWithSize and read by the producer coroutine on another thread.
     */
    @Volatile
    private var unlimited = false

    /**
     * True only while synchronize itself holds playback paused. pause() clears it, so a caller's
     * pause during the sync wait keeps the player paused.
     */
    @Volatile
    private var syncPaused = false

    companion object {
        private val LOG_TAG = "DanmakuPlayer"
    }

    init {
        // Throws IllegalStateException when the group is null, because the view cannot be built
        // without its context.
        val parentContext = context ?: throw IllegalStateException("can not create danmaku view with null parent view")
        danmakuView = DanmakuView2(20, parentContext)
        container?.addView(danmakuView)

        renderCallback = object : FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                // Re-posting comes first so the loop keeps running on every frame until resetState
                // removes the callback.
                Choreographer.getInstance().postFrameCallback(this)
                advanceFrame()
                danmakuView.invalidate()
            }
        }

        syncCallback = object : FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                Choreographer.getInstance().postFrameCallback(this)
                if (toggle) {
                    advanceFrame()
                    danmakuView.invalidate()
                }
                toggle = toggle.not()
            }
        }
    }

    /** 重置渲染管线与布局状态 */
    private fun reset() {
        // Drops queued stream bitmaps and all sprites on screen. It then restarts the rails and
        // the request window at the current clock, so production resumes from here rather than
        // from zero.
        producer.clearStreamDanmakuQueue()
        danmakuView.clearDanmaku()
        layouter.resetRails(currentTime.toLong())
        setTimeRange(currentTime.toLong())
    }

    /** 完全重置播放器状态，需要时移除帧回调 */
    private fun resetState(stopLoop: Boolean) {
        // Clears caches, view and layout; the setters below then restore the defaults. setDensity
        // runs here with a zero view size, so both limits are 0 and each rail count falls to 1
        // until startWithSize sets the size and calls setDensity again.
        producer.cleanCache()
        danmakuView.resetView()
        layouter.reset()

        viewWidth = 0f
        viewHeight = 0f
        setCurrentTime(0)
        setTimeRange(0)
        setDensity(0.5f)
        setSpeedScale(1f)
        // Returns early if the scale is already 1; otherwise it rebuilds through reset.
        setFontSizeScale(1f)
        setVisible(true)

        // Removes the same callback that startWithSize posts, so a later startWithSize never
        // leaves two loops registered.
        if (stopLoop) {
            try {
                if (refreshRate == 30) {
                    Choreographer.getInstance().removeFrameCallback(syncCallback)
                } else {
                    Choreographer.getInstance().removeFrameCallback(renderCallback)
                }
            } catch (ex: Exception) {
                BLog.i(LOG_TAG, "Fail to remove frame callback")
            }
        }
    }

    /** 更新弹幕播放时间基准 */
    private fun setCurrentTime(time: Long) {
        currentTime = time.toFloat()
        System.currentTimeMillis()
    }

    /** 计算弹幕请求时间窗口 */
    private fun setTimeRange(time: Long) {
        // Builds a window of displayDuration, so a start of 5000 gives [5000, 25000].
        startTime = time
        endTime = startTime + displayDuration
    }

    /** 初始化流弹幕采集协程 */
    private fun startFlowCollection() {
        // Launched in this player's scope. The collector runs on Main so addDanmaku reaches the
        // view on the UI thread, while upstream work runs on the generator dispatcher that
        // createDanmakuFlow sets.
        flowJob = launch(Dispatchers.Main) {
            createDanmakuFlow().flowOn(Dispatchers.Main).collect { data ->
                danmakuView.addDanmaku(data, speedScale)
            }
        }
    }

    /** 启动生产循环，调度弹幕生产并与视频时间同步 */
    private fun startProducerLoop() {
        // Runs until release cancels the scope; the loop has no exit of its own.
        danmakuJob = launch {
            while (true) {
                BLog.i(LOG_TAG, "Play time:$currentTime, Danmaku Num:${danmakuView.danmakuNum}")
                // In limited mode, the next window is fetched only while playing, below
                // flowCapacity, with the window not past the end of the video, and with a view
                // size set.
                if (playing && !unlimited && danmakuView.danmakuNum < flowCapacity && startTime <= duration && viewWidth != 0f && viewHeight != 0f) {
                    BLog.i(LOG_TAG, "Request to produce bitmap with ST:$startTime, ET:$endTime")
                    // Returns a success flag and a count. The counted bitmaps are now in flight
                    // and are added to danmakuNum.
                    var res = producer.compileDanmakuIndexToFrameReadyBitmap(startTime.toFloat(), endTime.toFloat(), hoverCapacity, fontSize, provider!!)
                    BLog.i(LOG_TAG, "Status:${res.first}, num: ${res.second} danmaku")
                    // On success the window moves past the old one, so [0, 20000] becomes [20001,
                    // 40001]. On failure it retries but never from a time the clock has already
                    // passed: with startTime 0 and a clock of 7300, the next window is [7301,
                    // 27301].
                    if (res.first) {
                        synchronized(danmakuView) { danmakuView.danmakuNum += res.second }
                        startTime = endTime + 1
                        endTime = startTime + displayDuration
                    } else {
                        startTime = maxOf(startTime, currentTime.toLong() + 1)
                        endTime = startTime + displayDuration
                    }
                } else if (playing && unlimited && danmakuView.danmakuNum < flowCapacity && viewWidth != 0f && viewHeight != 0f) {
                    // The budget is the per-second share of hoverCapacity, doubled, and at least
                    // 1. A capacity of 50 gives 50*1000/20000 = 2 and so a budget of 4; a capacity
                    // of 0 gives 1.
                    val cap = maxOf((hoverCapacity * 1000 / displayDuration).toInt() * 2, 1)
                    producer.setStreamDanmakuQueueBudget(cap)
                    val res = producer.compileStreamDataToFrameReadyBitmap(fontSize)
                    BLog.i(LOG_TAG, "Streaming HC:$cap, status:${res.first}, num: ${res.second}")
                    synchronized(danmakuView) { danmakuView.danmakuNum += res.second }
                }
                // In limited mode, user-sent danmaku are compiled on every pass, whatever the
                // playing state or capacity.
                if (!unlimited && viewWidth != 0f && viewHeight != 0f) {
                    val res = producer.compileSentDataToFrameReadyBitmap(fontSize)
                    Log.i(LOG_TAG, "Producing user sent danmaku, status:${res.first}, num: ${res.second}")
                }
                // Stops the clock once it passes the video length; only limited mode has a
                // duration.
                if (!unlimited && currentTime > duration) {
                    // 超出duration
                    pause()
                    BLog.i(LOG_TAG, "Out of duration, pause")
                }
                delay(produceInterval)
                // Copied to a local value so that the null check and the call use the same
                // reference.
                val supplier = timeSupplier
                if (playing && !unlimited && null != supplier) {
                    // Seconds from the supplier become ms, so 12.5 becomes 12500.
                    val videoTime = (supplier.invoke() * 1000).toLong()
                    synchronize(videoTime)
                }
            }
        }
    }

    /** 输出队列监听，将可用 Bitmap 渲染为流弹幕精灵 */
    private fun createDanmakuFlow(): Flow<FloatingSprite> {
        // Polls about every 1 ms. Each ready image slot is laid out on a rail at the current
        // clock.
        return flow {
            while (true) {
                if (!producer.hasVideoToDanmakuCompileReady() && playing) {
                    producer.getImageSlot()?.let {
                        // A null sprite means no rail took the image, so the bitmap the producer
                        // counted is subtracted from danmakuNum.
                        val sprite = layouter.composeDanmaku(it, viewWidth, danmakuDuration, refreshRate, syncInterval, currentTime.toLong(), 1f)
                        if (null != sprite) {
                            emit(sprite)
                        } else {
                            synchronized(danmakuView) { danmakuView.danmakuNum -= 1 }
                        }
                    }
                }
                delay(1)
            }
        }.flowOn(getGeneratorDispatcher())
    }

    /** 与视频时间轴同步，必要时执行加速或暂停补齐 */
    private fun synchronize(videoTime: Long) {
        val videoTimeFloat = videoTime.toFloat()
        // Drift under 500 ms gets no correction, so a video time of 12000 against a clock of 11700
        // does nothing.
        if (Math.abs(videoTimeFloat - currentTime) < syncTolerance) {
            return
        }

        // When the danmaku are behind, the view fast-forwards over the gap and the clock jumps to
        // the video time, for example from 10000 to 12000.
        if (videoTimeFloat - currentTime > 0) {
            // 弹幕慢于视频，加速
            BLog.i(LOG_TAG, "Synchronize(speed up):danmakuPT:$currentTime, videoPT:$videoTime")
            danmakuView.fastForward(currentTime.toLong(), videoTime)
            setCurrentTime(videoTime)
        } else {
            // 弹幕快于视频，暂停等待
            if (playing) {
                // A video time of 0 while the clock is past half the duration is ignored: with a
                // duration of 60000 and a clock of 40000, nothing happens.
                if (videoTime == 0L && currentTime - videoTimeFloat > duration / 2) {
                    Log.i(LOG_TAG, "Synchronize(do nothing): videoTime 0 while danmakuTime large than duration/2")
                } else {
                    Log.i(LOG_TAG, "Synchronize(pause):danmakuPT:$currentTime, videoPT:$videoTime")
                    // pause and resume are @Synchronized on this same monitor, so these blocks
                    // serialize with calls from outside.
                    synchronized(this) {
                        pause()
                        syncPaused = true
                    }
                    // Blocks the producer coroutine for the size of the gap. The clock is frozen
                    // while paused, so a clock of 13000 against a video time of 12000 waits 1000
                    // ms while the video catches up.
                    Thread.sleep(Math.abs(currentTime.toLong() - videoTime))
                    synchronized(this) {
                        // A pause() during the wait clears syncPaused, so the user's pause is not
                        // undone here.
                        if (syncPaused) {
                            resume()
                        }
                    }
                }
            } else {
                Log.i(LOG_TAG, "Synchronize(do nothing): playing is in pause status")
            }
        }
    }

    /** 根据帧步长推进播放时间，并处理弹幕位移与缓存 */
    private fun advanceFrame() {
        // Each frame adds frameStep to the clock, updates flowing and hovering sprites, and prunes
        // both history queues; nothing changes while paused.
        if (playing) {
            currentTime += frameStep

            val flowIterator = danmakuView.flowDanmakuQueue.iterator()
            while (flowIterator.hasNext()) {
                val flowDanmaku = flowIterator.next()
                // Negative until the sprite's scheduled time arrives.
                val elapsed = currentTime - flowDanmaku.delay

                // A sprite is retired once positionX is no more than its speed. It is also retired
                // if it is unfinished, 1000 ms or more past its delay, and still at or beyond the
                // right edge. Retired sprites keep their bitmap in history along with the frame
                // time, so backward seeks can restore them.
                if (flowDanmaku.positionX <= flowDanmaku.speed || (!flowDanmaku.finished && elapsed >= expireThreshold && flowDanmaku.positionX >= viewWidth)) {
                    flowDanmaku.lastFrameTime = currentTime.toLong()
                    danmakuView.flowDanmakuHistoryQueue.add(flowDanmaku)
                    flowIterator.remove()
                    continue
                }

                if (elapsed >= 0) {
                    // While positionX is above offsetX, the sprite holds its rail's right edge,
                    // and a sprite that has not started and finds the edge taken is dropped with
                    // its bitmap recycled. Once the sprite moves to offsetX or below, it releases
                    // the edge.
                    if (flowDanmaku.positionX > flowDanmaku.offsetX) {
                        if (danmakuView.flowDanmakuREdgeOccupationStatus[flowDanmaku.type] && !flowDanmaku.started) {
                            BLog.i(LOG_TAG, "Removing overlapping flowing danmaku in same rail")
                            flowDanmaku.bitmap.recycle()
                            flowIterator.remove()
                            synchronized(danmakuView) { danmakuView.danmakuNum -= 1 }
                            continue
                        }
                        danmakuView.flowDanmakuREdgeOccupationStatus[flowDanmaku.type] = true
                        flowDanmaku.started = true
                    } else {
                        if (flowDanmaku.started) {
                            flowDanmaku.started = false
                            danmakuView.flowDanmakuREdgeOccupationStatus[flowDanmaku.type] = false
                        }
                    }

                    // Each frame moves positionX left by currentY. finished is true when the
                    // sprite is fading or when positionY is below horizontalLimit.
                    flowDanmaku.positionX -= flowDanmaku.currentY
                    flowDanmaku.finished = flowDanmaku.fading || horizontalLimit > flowDanmaku.positionY
                }
            }

            val hoverIterator = danmakuView.hoverDanmakuQueue.iterator()
            while (hoverIterator.hasNext()) {
                val hoverDanmaku = hoverIterator.next()
                val elapsed = currentTime - hoverDanmaku.delay

                // A sprite is retired when it is past remainingTime, or when it is unfinished,
                // 1000 ms late and has an index other than 0. A started sprite frees its rail
                // first.
                if (elapsed > hoverDanmaku.remainingTime || (!hoverDanmaku.finished && elapsed >= expireThreshold && hoverDanmaku.index != 0)) {
                    if (hoverDanmaku.started) {
                        danmakuView.hoverDanmakuOccupationStatus[hoverDanmaku.type] = false
                        hoverDanmaku.started = false
                    }
                    hoverDanmaku.lastFrameTime = currentTime.toLong()
                    danmakuView.hoverDanmakuHistoryQueue.add(hoverDanmaku)
                    hoverIterator.remove()
                    continue
                }

                if (elapsed >= 0) {
                    // Uses the same per-rail exclusion as flowing sprites: a new sprite on an
                    // occupied rail is dropped.
                    if (danmakuView.hoverDanmakuOccupationStatus[hoverDanmaku.type] && !hoverDanmaku.started) {
                        BLog.i(LOG_TAG, "Removing overlapping hovering danmaku in same rail")
                        hoverDanmaku.bitmap.recycle()
                        hoverIterator.remove()
                        synchronized(danmakuView) { danmakuView.danmakuNum -= 1 }
                        continue
                    }
                    danmakuView.hoverDanmakuOccupationStatus[hoverDanmaku.type] = true
                    hoverDanmaku.started = true
                    // The sprite is shown, with index 0 and not finished, only when it is not
                    // fading and positionY is at least verticalLimit. Otherwise it is marked
                    // finished with index -1.
                    if (!hoverDanmaku.fading && verticalLimit <= hoverDanmaku.positionY) {
                        hoverDanmaku.finished = false
                        hoverDanmaku.index = 0
                    } else {
                        hoverDanmaku.finished = true
                        hoverDanmaku.index = -1
                    }
                }
            }

            val flowHistoryIterator = danmakuView.flowDanmakuHistoryQueue.iterator()
            while (flowHistoryIterator.hasNext()) {
                val flowDanmaku = flowHistoryIterator.next()
                // Retired sprites are kept for historyLifetime ms of player time. For them,
                // recycling here is where danmakuNum finally drops.
                if (currentTime - flowDanmaku.lastFrameTime >= historyLifetime) {
                    flowDanmaku.bitmap.recycle()
                    flowHistoryIterator.remove()
                    synchronized(danmakuView) { danmakuView.danmakuNum -= 1 }
                }
            }

            val hoverHistoryIterator = danmakuView.hoverDanmakuHistoryQueue.iterator()
            while (hoverHistoryIterator.hasNext()) {
                val hoverDanmaku = hoverHistoryIterator.next()
                if (currentTime - hoverDanmaku.lastFrameTime >= historyLifetime) {
                    hoverDanmaku.bitmap.recycle()
                    hoverHistoryIterator.remove()
                    synchronized(danmakuView) { danmakuView.danmakuNum -= 1 }
                }
            }
        }
    }

    /**
     * 跳转后按新的播放时间重新计算弹幕位置，后退时从历史队列恢复弹幕
     */
    private fun relayoutDanmaku(deltaTime: Float) {
        // Sprites that are finished or past their delay get a position recomputed from elapsed
        // frames. For example, 1000 ms past the delay at 16.67 ms per frame is 60 frames, and with
        // a currentY of 5 that gives 300, so positionX becomes viewWidth - 300. A future delay
        // gives a negative distance, and the result is capped at viewWidth.
        for (flowDanmaku in danmakuView.flowDanmakuQueue) {
            if (flowDanmaku.finished || currentTime > flowDanmaku.delay) {
                val travelDistance = ((currentTime - flowDanmaku.delay) / frameStep * flowDanmaku.currentY).toInt()
                flowDanmaku.positionX = minOf(viewWidth - travelDistance.toFloat(), viewWidth)
                flowDanmaku.finished = flowDanmaku.fading || horizontalLimit > flowDanmaku.positionY
            }
        }

        for (hoverDanmaku in danmakuView.hoverDanmakuQueue) {
            // finished first marks whether the sprite lies inside its display window. Sprites
            // inside are then reassigned by the same visibility rule that advanceFrame uses.
            hoverDanmaku.finished = currentTime > hoverDanmaku.delay && currentTime < hoverDanmaku.delay + hoverDanmaku.remainingTime
            if (hoverDanmaku.finished) {
                if (!hoverDanmaku.fading && verticalLimit <= hoverDanmaku.positionY) {
                    hoverDanmaku.finished = false
                    hoverDanmaku.index = 0
                } else {
                    hoverDanmaku.finished = true
                    hoverDanmaku.index = -1
                }
            }
        }

        // Only backward seeks restore sprites from history. A sprite retired at 9000 comes back on
        // a seek to 8000, placed at the distance it had left to travel minus its bitmap width.
        if (deltaTime < 0) {
            val flowHistoryIterator = danmakuView.flowDanmakuHistoryQueue.iterator()
            while (flowHistoryIterator.hasNext()) {
                val flowDanmaku = flowHistoryIterator.next()
                if (currentTime < flowDanmaku.lastFrameTime) {
                    val travelDistance = ((flowDanmaku.lastFrameTime - currentTime) / frameStep * flowDanmaku.currentY).toInt()
                    flowDanmaku.positionX = minOf(travelDistance.toFloat() - flowDanmaku.bitmap.width, viewWidth)
                    flowDanmaku.finished = flowDanmaku.fading || horizontalLimit > flowDanmaku.positionY
                    danmakuView.flowDanmakuQueue.add(flowDanmaku)
                    flowHistoryIterator.remove()
                }
            }

            val hoverHistoryIterator = danmakuView.hoverDanmakuHistoryQueue.iterator()
            while (hoverHistoryIterator.hasNext()) {
                val hoverDanmaku = hoverHistoryIterator.next()
                if (currentTime - hoverDanmaku.delay <= hoverDanmaku.remainingTime) {
                    if (!hoverDanmaku.fading && verticalLimit <= hoverDanmaku.positionY) {
                        hoverDanmaku.finished = false
                        hoverDanmaku.index = 0
                    } else {
                        hoverDanmaku.finished = true
                        hoverDanmaku.index = -1
                    }
                    danmakuView.hoverDanmakuQueue.add(hoverDanmaku)
                    hoverHistoryIterator.remove()
                }
            }
        }
    }

    /**
     * Reapplies the visibility rules to sprites already marked finished, so a density change while
     * paused updates what is shown. It does nothing while playing.
     */
    private fun relayoutPaused() {
        if (playing) return

        for (flowDanmaku in danmakuView.flowDanmakuQueue) {
            if (flowDanmaku.finished) {
                flowDanmaku.finished = flowDanmaku.fading || horizontalLimit > flowDanmaku.positionY
            }
        }

        for (hoverDanmaku in danmakuView.hoverDanmakuQueue) {
            if (hoverDanmaku.finished) {
                if (!hoverDanmaku.fading && verticalLimit <= hoverDanmaku.positionY) {
                    hoverDanmaku.finished = false
                    hoverDanmaku.index = 0
                } else {
                    hoverDanmaku.finished = true
                    hoverDanmaku.index = -1
                }
            }
        }
    }

    /**
     * 初始化视图尺寸并注册帧回调；unlimited 时不限制播放时长
     */
    fun startWithSize(unlimited: Boolean, duration: Float, concurrentGetter: (() -> Float)?, width: Int, height: Int) {
        // Removes any registered frame callback before posting a new one, so repeated calls leave
        // a single loop.
        resetState(true)
        // The size is set before setDensity below so that the limits use the real height. For
        // example, a height of 1080 at ratio 0.5 gives limits of 270.
        viewHeight = height.toFloat()
        viewWidth = width.toFloat()
        BLog.i("Danmaku-Player", "Update view size to $viewWidth, $viewHeight")
        layouter.setMinInterval(layoutSpan)
        // 设置同步帧或渲染帧
        if (refreshRate == 30) {
            Choreographer.getInstance().postFrameCallback(syncCallback)
        } else {
            Choreographer.getInstance().postFrameCallback(renderCallback)
        }
        setDensity(0.5f)
        // 处理时长
        if (!unlimited) {
            this@DanmakuPlayer.unlimited = false
            // Converts seconds to ms, so 90.5 s becomes 90500.
            this@DanmakuPlayer.duration = (duration * 1000).toLong()
            this@DanmakuPlayer.timeSupplier = concurrentGetter
        } else {
            this@DanmakuPlayer.unlimited = true
            this@DanmakuPlayer.duration = -1
            this@DanmakuPlayer.timeSupplier = null
        }
    }

    /**
     * 暂停播放
     */
    @Synchronized
    fun pause() {
        playing = false
        // Clearing syncPaused stops a sync wait already in progress from resuming playback.
        syncPaused = false
    }

    /**
     * 启动播放及其协程任务
     */
    fun start() {
        // Always restarts from 0. The coroutines are launched only on the first call.
        setCurrentTime(0L)
        setTimeRange(0L)
        playing = true
        setVisible(true)
        if (null == flowJob) {
            startFlowCollection()
        }
        if (null == danmakuJob) {
            startProducerLoop()
        }
    }

    /**
     * 释放资源并退出整个播放器
     */
    fun release() {
        // Cancels the shared scope, which stops both coroutines, then detaches the view and drops
        // the container and the context.
        resetState(true)
        container?.removeView(danmakuView)
        coroutineContext.cancel()
        danmakuJob = null
        flowJob = null
        container = null
        context = null
    }

    /**
     * 恢复播放
     */
    @Synchronized
    fun resume() {
        // Leaves syncPaused unchanged.
        playing = true
    }

    /**
     * 跳转到指定时间，触发重新布局或重置缓存
     */
    fun seek(time: Float) {
        // Clamped to [0, duration] in milliseconds; only the lower bound applies in unlimited mode.
        val targetTime = if (unlimited) maxOf((time * 1000).toLong(), 0L) else minOf(maxOf((time * 1000).toLong(), 0L), duration)
        BLog.i(LOG_TAG, "Seek From $currentTime to $targetTime")
        // Targets are in ms, so 5.5 s becomes 5500. Seeks shorter than 3000 ms keep the sprites
        // and relay them out, while longer ones discard everything through reset: a seek from 4000
        // to 5500 relays out, and one from 0 to 5500 resets.
        val delta = targetTime - currentTime
        if (delta == 0f) return
        setCurrentTime(targetTime)
        if (Math.abs(delta) < historyLifetime) {
            danmakuView.prepareSeek()
            relayoutDanmaku(delta)
            danmakuView.invalidate()
        } else {
            reset()
        }
    }

    /**
     * 调整密度比例，控制弹幕容量与轨道数量
     */
    fun setDensity(ratio: Float) {
        // The ratio is clamped to [0, 1] and scales both capacities and both limits, so 0.5 gives
        // capacities of 50.
        val clampedRatio = minOf(maxOf(ratio, 0f), 1f)
        BLog.i(LOG_TAG, "Set density ratio to $clampedRatio")
        flowCapacity = (baseFlowCapacity * clampedRatio).toInt()
        hoverCapacity = (baseHoverCapacity * clampedRatio).toInt()

        horizontalLimit = viewHeight * 0.5f * clampedRatio
        verticalLimit = viewHeight * 0.5f * clampedRatio

        // Rail height comes from a sample string drawn at the current font size. Each direction
        // holds at least 1 rail and at most maxRails.
        val previewBitmap = producer.produceFontBitmap("测试", fontSize)
        val lineHeight = previewBitmap.height
        val maxRailHorizontal = minOf(maxOf((horizontalLimit / lineHeight).toInt(), 1), maxRails)
        val maxRailVertical = minOf(maxOf((verticalLimit / lineHeight).toInt(), 1), maxRails)
        // Gives about hoverCapacity * 0.16 + 1 rails, roughly 9 at a capacity of 50. Each
        // direction uses the smaller of this and the number of rails that fit.
        val baseRailCount = (hoverCapacity * 0.4f / displayDuration * danmakuDuration).toInt() + 1
        layouter.setRailCounts(minOf(baseRailCount, maxRailHorizontal), minOf(baseRailCount, maxRailVertical))

        if (!playing) {
            relayoutPaused()
        }
    }

    /**
     * 调整字体缩放，必要时触发缓存重建
     */
    fun setFontSizeScale(scale: Float) {
        // Clamped to [0.5, 2], so the font size ranges from 24 to 96.
        val clampedScale = minOf(maxOf(scale, 0.5f), 2f)
        BLog.i(LOG_TAG, "Set font size scale to $clampedScale")
        if (clampedScale == fontScale) return
        fontScale = clampedScale
        fontSize = baseFontSize * fontScale
        // Bitmaps already made use the old size, so the queue and the sprites are discarded and
        // fetched again from the current clock.
        if (playing) {
            pause()
            reset()
            resume()
        } else {
            reset()
        }
    }

    /**
     * 注入弹幕数据源
     */
    fun setProvider(provider: AsyncQueryApi) {
        this.provider = provider
        // Registers the producer as the provider's listener.
        provider.setListener(producer)
    }

    /**
     * 调整播放速度比例，影响生产频率与帧步长
     */
    fun setSpeedScale(scale: Float) {
        val clampedScale = minOf(maxOf(scale, 0.5f), 2f)
        BLog.i(LOG_TAG, "Set speed scale to $clampedScale")
        if (clampedScale == speedScale) return
        speedScale = clampedScale
        // A slower speed lengthens the producer delay, but a faster one never shortens it: 0.5
        // gives 2000 ms, and 2 stays at 1000 ms. frameStep at speed 2 is about 33.3 ms.
        produceInterval = maxOf(baseDelay, (baseDelay / speedScale).toLong())
        frameStep = frameIntervalMs * speedScale
        danmakuView.danmakuSpeedScale = speedScale
    }

    /**
     * 设置视图显示或隐藏
     */
    fun setVisible(visible: Boolean) {
        BLog.i(LOG_TAG, "Set visibility to $visible")
        // Only the view's drawing flag changes; production and the clock carry on.
        danmakuView.drawing = visible
    }

    /**
     * 停止播放并重置到初始状态
     */
    fun stop() {
        // The coroutines keep running; only the clock and the state return to their defaults.
        pause()
        setCurrentTime(0L)
        resetState(true)
    }

    /**
     * The launch calls in this class run in the private scope's context, so cancelling it stops
     * all their jobs.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
