/*
 * Turns danmaku entries into outlined text bitmaps and hands them out one at a time through a
 * shared ready queue. Three producers feed that queue: live entries that are accepted only while a
 * budget lasts, user-sent entries that are drawn underlined and marked selected, and entries read
 * from time segments that are fetched on demand through AsyncQueryApi and kept in a segment cache.
 * A caller polls compileDanmakuIndexToFrameReadyBitmap with a time window; it returns false until
 * both segments covering the window are cached, and then rasterizes their entries, sampling them
 * when there are too many. Consumers pull the results with getImageSlot. Every render call
 * rewrites the size and colour of the shared paint objects.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import kotlinx.coroutines.coroutineScope
import tv.danmaku.android.log.BLog
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max

class DanmakuRasterizer(){
    /**
     * Stores a fetched segment only the first time its id arrives; a later delivery for the same
     * id is logged and dropped, so a cached list is never replaced.
     */
    private fun putSegment(id: Int, list: List<DanmakuInfo>) {
        if (!danmakuSegmentCache.containsKey(id)) {
            danmakuSegmentCache[id] = list
            BLog.i("DanmakuRasterizer", "Add segment id:$id, num:${list.size}")
        } else {
            BLog.i("DanmakuRasterizer", "Existing Segment")
        }
    }

    /**
     * Presence of a key means that segment can be read; the key is the window time divided by
     * 360000.
     */
    private val danmakuSegmentCache = ConcurrentHashMap<Int, List<DanmakuInfo>>() // 根据弹幕分段id放的
    /**
     * Marks segments whose query was sent, so repeated polls do not send it again; the marker is
     * removed on a failed query so the next poll retries.
     */
    private val danmakuTimeCache = ConcurrentHashMap<Int, Boolean>() // 根据弹幕请求的index放的
    private val userSentDanmakuList: ConcurrentLinkedQueue<DanmakuInfo> = ConcurrentLinkedQueue()
    private val streamDanmakuQueue: ConcurrentLinkedQueue<DanmakuInfo> = ConcurrentLinkedQueue()
    private val readyImageSlotQueue: ConcurrentLinkedQueue<ImageSlot> = ConcurrentLinkedQueue()

    /**
     * This is only the starting size, because each render sets textSize to prefetchedLength.
     */
    private val fontSizeSp = 48f
    private val fontColor: Int = Color.WHITE
    private val fontOutlineColor: Int = Color.BLACK
    private val fontPaint = TextPaint().apply {
        textSize = fontSizeSp
        color = fontColor
        style = Paint.Style.FILL
        isAntiAlias = true
        isFakeBoldText = true
    }
    /**
     * The outline paint is drawn first and the fill paint second, so the fill covers the inner
     * half of the 3-pixel stroke. Bitmap size is measured with this paint.
     */
    private val strokePaint = TextPaint().apply {
        textSize = fontSizeSp
        color = fontOutlineColor
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeMiter = 2f
        strokeWidth = 3f
        isAntiAlias = true
        isFakeBoldText = true
    }

    /**
     * These are separate underlined paints for user-sent entries, so their size and colour changes
     * do not carry over to the stream paints.
     */
    private val fontPaintForUserSent = TextPaint().apply {
        textSize = fontSizeSp
        color = fontColor
        style = Paint.Style.FILL
        isAntiAlias = true
        isFakeBoldText = true
        flags = flags or Paint.UNDERLINE_TEXT_FLAG
    }
    private val strokePaintForUserSent = TextPaint().apply {
        textSize = fontSizeSp
        color = fontOutlineColor
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeMiter = 2f
        strokeWidth = 3f
        isAntiAlias = true
        isFakeBoldText = true
        flags = flags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Only the fill takes the entry's colour; the stroke stays black. Width is the ceiling of the
     * measured text width. Height is |top| + |bottom| of the font metrics, and each side is forced
     * to at least 1 so createBitmap gets a positive size. The baseline sits at |ascent|. For
     * example, ascent -44, top -50 and bottom 13 give a height of 63 and a baseline of 44.
     */
    private fun produceStreamDanmaku(danmakuInfo: DanmakuInfo,prefetchedLength: Float): ImageSlot {
        fontPaint.textSize = prefetchedLength
        strokePaint.textSize = prefetchedLength

        try {
            // Color.parseColor accepts only #RRGGBB or #AARRGGBB. The hex is zero-padded to 6
            // digits, and a negative value throws and falls back to white.
            fontPaint.color = android.graphics.Color.parseColor("#"+danmakuInfo.color.toString(16).padStart(6, '0'))
        } catch (e: Exception) {
            fontPaint.color = Color.WHITE
        }

        val width = ceil(strokePaint.measureText(danmakuInfo.text)).toInt()
        val fontMetrics = strokePaint.fontMetrics
        val height = ceil(abs(fontMetrics.bottom).toDouble() + abs(fontMetrics.top).toDouble()).toInt()

        // 创建位图和画布
        val bitmap = Bitmap.createBitmap(if (width > 0) width else 1, if (height > 0) height else 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 先绘制描边
        val baseline = abs(fontMetrics.ascent)
        canvas.drawText(danmakuInfo.text, 0f, baseline, strokePaint)
        // 再绘制文字
        canvas.drawText(danmakuInfo.text, 0f, baseline, fontPaint)

        // The slot carries the source entry's text, index and time along with the bitmap.
        val imageSlot = ImageSlot(
        bitmap,
        danmakuInfo.text,
        danmakuInfo.index,
        danmakuInfo.time
        )

        return imageSlot
    }
    /**
     * Follows the same steps as produceStreamDanmaku, but uses the underlined paint pair.
     */
    private fun produceUserSentDanmaku(danmakuInfo: DanmakuInfo,prefetchedLength: Float):ImageSlot{
        fontPaintForUserSent.textSize = prefetchedLength
        strokePaintForUserSent.textSize = prefetchedLength

        try {
            fontPaintForUserSent.color = android.graphics.Color.parseColor("#"+danmakuInfo.color.toString(16).padStart(6, '0'))
        } catch (e: Exception) {
            fontPaintForUserSent.color = Color.WHITE
        }

        val width = ceil(strokePaintForUserSent.measureText(danmakuInfo.text)).toInt()
        val fontMetrics = strokePaintForUserSent.fontMetrics
        val height = ceil(abs(fontMetrics.bottom).toDouble() + abs(fontMetrics.top).toDouble()).toInt()

        // 创建位图和画布
        val bitmap = Bitmap.createBitmap(if (width > 0) width else 1, if (height > 0) height else 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // 先绘制描边
        val baseline = abs(fontMetrics.ascent)
        canvas.drawText(danmakuInfo.text, 0f, baseline, strokePaintForUserSent)
        // 再绘制文字
        canvas.drawText(danmakuInfo.text, 0f, baseline, fontPaintForUserSent)

        val imageSlot = ImageSlot(
            bitmap,
            danmakuInfo.text,
            danmakuInfo.index,
            danmakuInfo.time
        )

        return imageSlot
    }

    /**
     * Each accepted entry uses one unit of budget. With a budget of 3, the fourth call is
     * discarded rather than deferred until setStreamDanmakuQueueBudget raises the budget again.
     */
    fun drawDanmaku(danmaku: DanmakuInfo){
        if(streamDanmakuQueueBudget>0){
            streamDanmakuQueue.add(danmaku)
            streamDanmakuQueueBudget-=1
        }
    }
    /**
     * Skips the budget check, so every entry is queued.
     */
    fun drawDanmakuEvenIfPaused(danmaku: DanmakuInfo){
        userSentDanmakuList.add(danmaku)
    }
    /**
     * Drops pending and ready work and zeroes the budget, but keeps the segment caches, unlike
     * cleanCache.
     */
    fun clearStreamDanmakuQueue(){
        readyImageSlotQueue.clear()
        userSentDanmakuList.clear()
        streamDanmakuQueue.clear()
        streamDanmakuQueueBudget=0
    }
    /**
     * Renders in white and returns a bare bitmap. It leaves fontPaint white and both stream paints
     * at the new size until the next stream render sets them again.
     */
    fun produceFontBitmap(text:String,prefetchedLength: Float): Bitmap {
        fontPaint.textSize = prefetchedLength
        strokePaint.textSize = prefetchedLength
        fontPaint.color = Color.WHITE
        val width = ceil(strokePaint.measureText(text)).toInt()
        val fontMetrics = strokePaint.fontMetrics
        val height = ceil(abs(fontMetrics.bottom).toDouble() + abs(fontMetrics.top).toDouble()).toInt()
        // 创建位图和画布
        val bitmap = Bitmap.createBitmap(if (width > 0) width else 1, if (height > 0) height else 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // 先绘制描边
        val baseline = abs(fontMetrics.ascent)
        canvas.drawText(text, 0f, baseline, strokePaint)
        // 再绘制文字
        canvas.drawText(text, 0f, baseline, fontPaint)
        return bitmap
    }
    /**
     * Returns the oldest ready slot or null. The catch covers another consumer emptying the queue
     * between isNotEmpty and remove, which would otherwise throw.
     */
    fun getImageSlot(): ImageSlot? {
        return if(readyImageSlotQueue.isNotEmpty()) try {
            readyImageSlotQueue.remove()
        } catch (e: Exception) {
            null
        } else{
            null
        }
    }

    /**
     * Returns true when no slot is waiting in the ready queue.
     */
    fun hasVideoToDanmakuCompileReady(): Boolean {
        return readyImageSlotQueue.isEmpty()
    }

    /**
     * Drains the queue in FIFO order, including entries added while the loop runs. The first value
     * is always true; the second is the number of slots queued.
     */
    suspend fun compileStreamDataToFrameReadyBitmap(prefetchedLength: Float): Pair<Boolean, Int> = coroutineScope {
        var count = 0
        while(streamDanmakuQueue.isNotEmpty()){
            val imageArrange=streamDanmakuQueue.remove()
            val bitmap= produceStreamDanmaku(imageArrange,prefetchedLength)
            readyImageSlotQueue.add(bitmap)
            count+=1
        }
        val flag=true
        Pair(flag, count)
    }
    suspend fun compileSentDataToFrameReadyBitmap(prefetchedLength: Float): Pair<Boolean, Int> = coroutineScope {
        var count = 0
        while(userSentDanmakuList.isNotEmpty()){
            val imageArrange=userSentDanmakuList.remove()
            val bitmap= produceUserSentDanmaku(imageArrange,prefetchedLength)
            // Unlike the stream path, each user-sent slot is marked selected before it is
            // queued.
            bitmap.isSelected = true
            readyImageSlotQueue.add(bitmap)
            count+=1
        }
        val flag=true
        Pair(flag, count)
    }
     /**
      * Returns (false, 0) and starts the missing segment queries when either segment is uncached.
      * Otherwise it renders the window's entries and returns true with the number of slots queued.
      */
     suspend fun compileDanmakuIndexToFrameReadyBitmap(t:Float, t1:Float, maxCount:Int, prefetchedLength:Float, cacheDanmakuInfo:AsyncQueryApi):Pair<Boolean, Int> = coroutineScope {
        // Segment index is the time divided by 360000: t 400000 gives 1, t1 700000 also gives 1,
        // and t1 730000 gives 2.
        val pageIndex1 = (t / (1000.0f * 6 * 60f)).toInt()
        val pageIndex2 =(t1 / (1000.0f * 6 * 60f)).toInt()

        // 数据在缓存中
        if(danmakuSegmentCache.containsKey(pageIndex1)&&danmakuSegmentCache.containsKey(pageIndex2)){

            val danmakuInfo = Vector<DanmakuInfo>()
            // The filter includes both ends of the window. The second segment is read only when it
            // differs from the first, so no entry is added twice.
            danmakuSegmentCache[pageIndex1]?.filter { it.time >= t && it.time <= t1 }?.let { danmakuInfo.addAll(it) }
            if (pageIndex2 != pageIndex1) {
                danmakuSegmentCache[pageIndex2]?.filter { it.time >= t && it.time <= t1 }?.let { danmakuInfo.addAll(it) }
            }


            val count0: Int
            // 弹幕数量太多就采几个
            // 默认分类采样
            if(danmakuInfo.size<=maxCount){
                for (info in danmakuInfo) {
                    val bitmap= produceStreamDanmaku(info,prefetchedLength)
                    readyImageSlotQueue.add(bitmap)
                }
                count0=danmakuInfo.size
            }else{
                // Sorting by time makes the index-based picks below spread evenly across each
                // bucket.
                danmakuInfo.sortWith( DanmakuTimeComparator() )
                var sum:Int
                // maxCount 30 gives 10 buckets of 3, and maxCount 25 gives 10 buckets of 2, so at
                // most 20. With maxCount 3 there are 5 buckets and max keeps 1 per bucket, so up
                // to 5 can be rendered.
                val tempDanmakuInfoBuckets:Int = if (maxCount >= 20) 10 else 5
                val countPerSum = max(maxCount / tempDanmakuInfoBuckets, 1)
                val timePerSum = (t1 - t) / tempDanmakuInfoBuckets
                var count=0
                for (index in 0 until tempDanmakuInfoBuckets){
                    val sumArray = Vector<DanmakuInfo>().apply {
                        // Buckets are half-open, so an entry at exactly t1 fits no bucket and is
                        // not rendered on this sampled path.
                        danmakuInfo.filter {
                            it.time >= t + index * timePerSum &&
                                    it.time < t + (index + 1) * timePerSum
                        }.let { addAll(it) }
                    }
                    if(sumArray.size<=countPerSum){
                        for ( danmaku in sumArray ) {
                            BLog.i("DanmakuRasterizer","1 "+danmaku.text)
                            val bitmap= produceStreamDanmaku(danmaku,prefetchedLength)
                            readyImageSlotQueue.add(bitmap)
                        }
                        sum=sumArray.size
                        count+=sum
                        BLog.i("DanmakuRasterizer","pron:"+count+" 1 "+sumArray+".size")
                    }else{
                        // With 7 entries and countPerSum 3, gap is 2.33 and the picks are indices
                        // 0, 2 and 4.
                        val gap=sumArray.size.toFloat()/countPerSum
                        for(idx in 0 until countPerSum){
                            val idx0=(idx*gap).toInt()
                            BLog.i("DanmakuRasterizer","1 "+sumArray[idx0].text)
                            val bitmap= produceStreamDanmaku(sumArray[idx0],prefetchedLength)
                            readyImageSlotQueue.add(bitmap)
                        }
                        sum=countPerSum
                        count+=sum
                        BLog.i("DanmakuRasterizer","pron:"+count+" 2 "+tempDanmakuInfoBuckets)
                    }
                }
                count0=count
            }
            BLog.i("DanmakuRasterizer","Succeed to produce "+count0+" bitmaps")
            return@coroutineScope Pair(true,count0)
        }
        // 数据不在缓存中
        else{
            // 先判断是否已有发送中的请求
            if(!danmakuSegmentCache.containsKey(pageIndex1)){
                if(!danmakuTimeCache.containsKey(pageIndex1)){
                    danmakuTimeCache[pageIndex1]=true
                    // A successful callback caches the list. A failed one clears the marker so a
                    // later poll can ask again.
                    cacheDanmakuInfo.queryList(pageIndex1) { (flag, list) ->
                        if(flag){
                            putSegment(pageIndex1, list)
                        }else{
                            danmakuTimeCache.remove(pageIndex1)
                        }
                    }
                    BLog.i("DanmakuRasterizer","Request to produce danmakuInfo with index $pageIndex1, wait")
                }
            }
            // The second segment is handled separately and is skipped when it equals the first.
            if(pageIndex2!=pageIndex1&&!danmakuSegmentCache.containsKey(pageIndex2)){
                if(!danmakuTimeCache.containsKey(pageIndex2)){
                    danmakuTimeCache[pageIndex2]=true
                    cacheDanmakuInfo.queryList(pageIndex2) { (flag, list) ->
                        if(flag){
                            putSegment(pageIndex2, list)
                        }else{
                            danmakuTimeCache.remove(pageIndex2)
                        }
                    }
                    BLog.i("DanmakuRasterizer","Request to produce danmakuInfo with index $pageIndex2")
                }
            }
            // 请求已发出，返回未就绪
            BLog.i("DanmakuRasterizer","Request sent, wait")
            // Returns not-ready even if one of the two segments is already cached; the caller
            // polls again later.
            return@coroutineScope Pair(false,0)
        }
    }
    // 比较器实现：按弹幕时间比较
    private class DanmakuTimeComparator : Comparator<DanmakuInfo> {
        override fun compare(a: DanmakuInfo, b: DanmakuInfo): Int {
            return compareValues(a.time, b.time)
        }
    }
    /**
     * Resets everything, including the segment cache and request markers, so the next window query
     * fetches again. A query already sent can still store its segment through putSegment when its
     * callback runs.
     */
    fun cleanCache(){
        danmakuSegmentCache.clear()
        danmakuTimeCache.clear()
        userSentDanmakuList.clear()
        streamDanmakuQueue.clear()
        streamDanmakuQueueBudget=0
        readyImageSlotQueue.clear()
    }
    @Volatile
    private var streamDanmakuQueueBudget: Int = 0
    /**
     * Replaces the remaining budget instead of adding to it.
     */
    fun setStreamDanmakuQueueBudget(budget: Int){
        streamDanmakuQueueBudget=budget
    }
}
