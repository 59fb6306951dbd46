/*
 * Reads a binary mask stream and passes each gzip-compressed frame, decompressed, to the base
 * parseMask. The stream starts with a "MASK" tag, version 1, one skipped int and an entry count.
 * An index of (pts, offset) long pairs follows, then the frame payloads. findEntry maps a playback
 * time to an index entry. prepareSegment and seek use that entry to set httpRangeStart and
 * segmentIndex together, so parsing resumes at that frame. A range start of 0 makes parseMask read
 * the header and index again.
 */
package tv.danmaku.danmaku;

import android.util.Log;

import com.bilibili.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import tv.danmaku.android.log.BLog;

public class DanmakuMaskTask extends SegmentTask {

    /**
     * Kept across requests, so a ranged request that does not start at byte 0 reuses it instead of
     * reading a header.
     */
    private MaskHeader header;
    /**
     * Index built once from the header data; each entry's index field equals its position in this
     * list.
     */
    private List<MaskEntry> entries;
    /**
     * Read buffer shared by the frames of one parseMask call; it is set to null in the finally
     * block.
     */
    private byte[] buffer;
    /**
     * Written by seek and prepareSegment, read by the frame loop in parseMask; volatile because
     * seek can change it outside that loop.
     */
    private volatile int segmentIndex = 0;

    static class MaskHeader {
        public int entryNum;
    }

    static class MaskByteStream extends ByteArrayInputStream {
        public MaskByteStream(byte[] buf) {
            super(buf);
        }

        public MaskByteStream(byte[] buf, int offset, int length) {
            super(buf, offset, length);
        }
    }

    /**
     * offset is the frame's byte position in the file, and it is used directly as httpRangeStart.
     */
    static class MaskEntry {
        public int index;
        public long offset, ptsTimeMs;
        public int size;// 由下一项的偏移量算出，最后一项保持为0

        public MaskEntry(long ptsTimeMs, long offset) {
            this.ptsTimeMs = ptsTimeMs;
            this.offset = offset;
        }
    }

    public DanmakuMaskTask() {
        super();
        segmentMode = false;
    }

    /**
     * Takes the first entry whose pts is at or after the seek time if it is less than 1500 ms
     * ahead; otherwise it takes the entry before that one. With pts 0, 2000 and 4000, a seek to
     * 3000 gives 4000 and a seek to 2500 gives 2000. Past the last pts, or with no index, it
     * returns null.
     */
    private MaskEntry findEntry(long seekMills) {
        MaskEntry find = null;
        if (entries != null) {
            MaskEntry last = null;
            for (MaskEntry entry : entries) {
                if (seekMills <= entry.ptsTimeMs) {
                    if ((entry.ptsTimeMs - seekMills) < 1500 || last == null) {
                        find = entry;
                    } else {
                        find = last;
                    }
                    break;
                }
                last = entry;
            }
            if (find != null) {
                BLog.d("DanmakuMaskTask", "entry.ptsTimeMs:" + find.ptsTimeMs + ", seekMills:" + seekMills);
            }
        }
        return find;
    }

    /**
     * The mask stream has no end bound, whatever the seek time.
     */
    @Override
    protected void resetEnd(long seekMills) {
        endTimeMs = Long.MAX_VALUE;
    }

    @Override
    protected void prepareSegment(int segment) {
        MaskEntry mMaskEntry = findEntry(getCurrentTimeMs());
        // With no index yet the request starts at byte 0 so the header is parsed; with an index
        // but no matching entry it is set to -1.
        httpRangeStart = entries == null ? 0 : -1;
        segmentIndex = 0;
        if (mMaskEntry != null) {
            httpRangeStart = mMaskEntry.offset;
            segmentIndex = mMaskEntry.index;
        }
        super.prepareSegment(segment);
    }

    @Override
    protected void parseMask(long segmentStartTimeMs, DataInputStream s) throws SegmentException {
        DataInputStream maskStream = null;
        try {
            // 第一次读取，校验文件头
            if (header == null || httpRangeStart == 0) {
                byte[] mask = new byte[4];
                s.readFully(mask);
                String fContent = new String(mask, Charset.defaultCharset());
                if (!"MASK".equals(fContent)) {
                    BLog.e("DanmakuMaskTask", "头部4字节读取失败");
                    throw new SegmentException("header MASK err");
                }
                if (s.readInt() != 1) {
                    BLog.e("DanmakuMaskTask", "头部版本号不为1");
                    throw new SegmentException("header version is't 1");
                }
                s.readInt();
                int entryNum = s.readInt();
                if (entryNum <= 0) {
                    BLog.e("DanmakuMaskTask", "没有帧数据");
                    throw new SegmentException("header no entryNum");
                }
                MaskHeader maskHeader = new MaskHeader();
                maskHeader.entryNum = entryNum;
                header = maskHeader;
            }
            // The index directly follows the header, so it is rebuilt under the same byte-0
            // condition, and only after a header exists.
            if (entries == null || httpRangeStart == 0) {
                if (header == null) {
                    BLog.e("DanmakuMaskTask", "没有文件头数据");
                    throw new SegmentException("mask header not exist");
                }
                final List<MaskEntry> tempList = Collections.synchronizedList(new ArrayList<MaskEntry>());
                MaskEntry lastEntry = null;
                for (int i = 0; i < header.entryNum; i++) {
                    long pts = s.readLong();
                    long offset = s.readLong();
                    if (lastEntry != null) {
                        // The size is the gap to the next offset; offsets 100 then 350 give the
                        // first entry a size of 250.
                        lastEntry.size = (int) (offset - lastEntry.offset);// 更新上一个的size值
                    }
                    MaskEntry newEntry = new MaskEntry(pts, offset);
                    if (tempList.add(newEntry)) {
                        lastEntry = newEntry;
                        lastEntry.index = tempList.size() - 1;
                    }
                }
                if (tempList.size() > 0) {
                    entries = tempList;
                }
            }
            // A header with a positive count always yields a non-empty index, so this catches only
            // a missing header or a missing index.
            if (header == null || entries == null || entries.isEmpty()) {
                Log.e("DanmakuMaskTask", "头部信息、帧数据列表未找到或异常");
                throw new SegmentException("header exception");
            }

            // Starts at the entry chosen by seek or prepareSegment; released or interrupted stops
            // the loop between frames and inside the tail read.
            for (int i = segmentIndex; i < entries.size(); i++) {
                if (released || interrupted) {
                    break;
                }
                MaskEntry entry = entries.get(i);
                if (entry.size <= 0) {// 最后一帧的size为0，读到流结束为止
                    if (this.buffer == null) {
                        // 100 KiB is enough for most tail frames; larger ones spill into the
                        // growable stream below.
                        this.buffer = new byte[100 * 1024];
                    }
                    int offset = 0;
                    ByteArrayOutputStream byteOutStream = null;
                    while (!released && !interrupted) {
                        if (byteOutStream == null) {
                            int remaining = buffer.length - offset;
                            if (remaining == 0) {
                                // 缓冲区已满，改用可增长的输出流
                                byteOutStream = new ByteArrayOutputStream(buffer.length + buffer.length);
                                byteOutStream.write(buffer, 0, buffer.length);
                                continue;
                            }
                            int readLen = s.read(buffer, offset, remaining);
                            if (readLen > 0) {
                                offset += readLen;
                                continue;
                            }
                        } else {
                            int readLen = s.read(buffer, 0, buffer.length);
                            if (readLen > 0) {
                                byteOutStream.write(buffer, 0, readLen);
                                continue;
                            }
                        }
                        // A read that returns no bytes means the stream has ended, so the tail
                        // frame is complete.
                        break;
                    }
                    MaskByteStream byteStream;
                    if (byteOutStream == null) {
                        byteStream = new MaskByteStream(buffer, 0, offset);
                    } else {
                        byteStream = new MaskByteStream(byteOutStream.toByteArray());
                        IOUtils.closeQuietly(byteOutStream);
                    }
                    maskStream = new DataInputStream(new GZIPInputStream(byteStream));
                } else {
                    if (buffer == null || buffer.length < entry.size) {
                        // readBytes returns an array of exactly entry.size bytes, which then
                        // becomes the shared buffer for later frames.
                        buffer = readBytes(s, entry.size);
                    } else {
                        s.readFully(buffer, 0, entry.size);
                    }
                    // Only the first entry.size bytes are decompressed, because a reused buffer
                    // can be larger than the frame.
                    maskStream = new DataInputStream(new GZIPInputStream(new MaskByteStream(buffer, 0, entry.size)));
                }
                super.parseMask(segmentStartTimeMs, maskStream);
            }
        } catch (EOFException e) {
            // 读到流末尾，正常结束
        } catch (IOException e) {
            // Other I/O failures are rethrown as SegmentException; in every case the buffer is
            // cleared and the source stream is closed.
            throw new SegmentException("demuxer io exception:" + e.toString());
        } finally {
            this.buffer = null;
            IOUtils.closeQuietly(s);
        }
    }

    /**
     * Reads exactly size bytes in chunks of at most 100 KiB, so 250 KiB takes at least three
     * reads. It throws EOFException if the stream ends first.
     */
    private static byte[] readBytes(DataInputStream s, int size) throws IOException {
        int chunkSize = Math.min(size, 100 * 1024);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = size;
        while (remaining > 0) {
            int readLen = s.read(chunk, 0, Math.min(chunk.length, remaining));
            if (readLen < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, readLen);
            remaining -= readLen;
        }
        return out.toByteArray();
    }

    @Override
    public void seek(final long lastSeekMills, final long seekMills) {
        Log.d("DanmakuMaskTask", "seek seekMills:" + seekMills);
        if (!released && started && endTimeMs > 0) {
            // Forward seeks return early and leave the running read in place; only a backward seek
            // restarts the read.
            if (lastSeekMills <= seekMills) {
                return;
            }
            this.seekTimeMs = seekMills;
            // The task is interrupted, its queued messages are dropped and waiters on lock are
            // woken before the request and sink are torn down.
            interrupted = true;
            segmentCounter = 0;
            if (this.handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            synchronized (lock) {
                lock.notifyAll();
            }

            cancelRequest();
            if (this.currentSink != null) {
                releaseSink(this.currentSink);
                this.currentSink = null;
            }
            // The new start frame is chosen by the same rule as in prepareSegment, using the seek
            // time instead of the current time.
            MaskEntry maskEntry = findEntry(seekMills);
            httpRangeStart = (entries != null ? -1 : 0);
            segmentIndex = 0;
            if (maskEntry != null) {
                httpRangeStart = maskEntry.offset;
                segmentIndex = maskEntry.index;
            }
            Log.d("DanmakuMaskTask", "seek out " + "mHttpRangeStart:" + httpRangeStart + ",mStartSegmentIndex:" + segmentIndex);
        }
    }
}
