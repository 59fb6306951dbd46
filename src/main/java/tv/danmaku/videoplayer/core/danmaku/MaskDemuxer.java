/*
 * Demuxes a danmaku mask file for MaskTask and supports seeking within it. The stream begins with
 * a header (a 4-byte "MASK" tag, version 1, a reserved int and an entry count), followed by one
 * (timestamp, file offset) pair per entry. Each entry points at a gzip-compressed segment, and
 * each segment is inflated and handed to the parent's parseInputStream in order. seek picks an
 * index entry near the target time and records its offset and position. When that offset is
 * nonzero, a later parse reuses the stored header and index instead of reading them again.
 */
package tv.danmaku.videoplayer.core.danmaku;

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

public class MaskDemuxer extends MaskTask {
    private MaskFileHeader mMaskFileHeader;
    /**
     * Sorted by file order; stays null until a header with at least one entry has been parsed.
     */
    private List<SegmentIndexingEntry> mSegmentIndexingTable;
    /**
     * Scratch buffer of 100 KiB or one segment's size; reset to null after every parse.
     */
    private byte[] mTmpBuffers;
    /**
     * Volatile because seek writes it and the parse loop reads it when it starts.
     */
    private volatile int mStartSegmentIndex = 0;
    public MaskDemuxer() {
        mIsStreamGzipped = false;
    }

    /**
     * Returns the first entry at or after the target if it lies less than 1500 ms ahead, otherwise
     * the entry before it. Example: with entries at 0, 2000 and 4000, a target of 3000 gives 4000
     * (gap 1000), while 2500 gives 2000 (gap exactly 1500). A target past the last entry, or a
     * missing table, gives null.
     */
    private SegmentIndexingEntry findNearestSegmentIndexingEntry(long ptsTimeMs) {
        SegmentIndexingEntry entryFound = null;
        if (mSegmentIndexingTable != null) {
            SegmentIndexingEntry entryPre = null;
            for (SegmentIndexingEntry entry : mSegmentIndexingTable) {
                if (ptsTimeMs <= entry.ptsTimeMs) {
                    // With no earlier entry, the first entry is used even if it is far ahead.
                    if (entry.ptsTimeMs - ptsTimeMs < 1500 || entryPre == null) {
                        entryFound = entry;
                    } else {
                        entryFound = entryPre;
                    }
                    BLog.d("DanmakuMaskTask", "entry.ptsTimeMs:" + entryFound.ptsTimeMs + ", seekMills:" + ptsTimeMs);
                    break;
                } else {
                    entryPre = entry;
                }
            }
        }
        return entryFound;
    }

    @Override
    protected void initDuration(long duration) {
        // The reported length is ignored; the maximum value keeps seek's mDuration <= 0 guard from
        // rejecting seeks.
        mDuration = Long.MAX_VALUE;
    }

    @Override
    protected void parseInputStream(long ptsTimeMs, DataInputStream input) throws LoadSegmentException {
        try {
            // A range start of 0 means the stream begins at the file start, so the header is
            // present and must be read; otherwise the cached header is kept.
            if (mMaskFileHeader == null || mHttpRangeStart == 0) {
                byte[] tagBuffer = new byte[4];
                input.readFully(tagBuffer);
                String tag = new String(tagBuffer, Charset.defaultCharset());
                if (!"MASK".equals(tag)) {
                    //head not "MASK"
                    BLog.e("DanmakuMaskTask", "头部4字节读取失败");
                    throw new LoadSegmentException("header MASK err");
                }
                int version = input.readInt();
                if (!(version == 1)) {
                    //version code err
                    BLog.e("DanmakuMaskTask", "头部版本号不为1");
                    throw new LoadSegmentException("header version is't 1");
                }
                int reserved = input.readInt();
                int entryNum = input.readInt();
                if (entryNum <= 0) {
                    //no frame data
                    BLog.e("DanmakuMaskTask", "没有帧数据");
                    throw new LoadSegmentException("header no entryNum");
                }
                MaskFileHeader maskFileHeader = new MaskFileHeader();
                maskFileHeader.tag = tag;
                maskFileHeader.version = version;
                maskFileHeader.reserved = reserved;
                maskFileHeader.entryNum = entryNum;
                mMaskFileHeader = maskFileHeader;
            }
            // The index table directly follows the header, so it is read under the same condition.
            if (mSegmentIndexingTable == null || mHttpRangeStart == 0) {
                MaskFileHeader maskFileHeader = mMaskFileHeader;
                if (maskFileHeader == null) {
                    //maskHeader not found
                    BLog.e("DanmakuMaskTask", "没有文件头数据");
                    throw new LoadSegmentException("mask header not exist");
                }
                List<SegmentIndexingEntry> segmentIndexingTable = Collections.synchronizedList(new ArrayList<SegmentIndexingEntry>());
                SegmentIndexingEntry entry = null;
                for (int i=0; i<maskFileHeader.entryNum; i++) {
                    long stamp = input.readLong();
                    long offset = input.readLong();
                    // An entry's length is only known once the next entry's offset arrives.
                    // Example: offsets 24 and 1048 give the first entry 1024 bytes, and the last
                    // entry keeps 0.
                    if (entry != null) {
                        entry.byteLength = (int)(offset - entry.fileOffset);
                    }
                    entry = new SegmentIndexingEntry(stamp, offset);
                    if (segmentIndexingTable.add(entry)) {
                        // ArrayList.add always returns true, so index equals the entry's position
                        // in the table.
                        entry.index = segmentIndexingTable.size() - 1;
                    }
                }
                if (segmentIndexingTable.size() > 0) {
                    mSegmentIndexingTable = segmentIndexingTable;
                }
            }

            MaskFileHeader maskFileHeader = mMaskFileHeader;
            List<SegmentIndexingEntry> segmentIndexingTable = mSegmentIndexingTable;
            if (maskFileHeader == null || segmentIndexingTable == null || segmentIndexingTable.isEmpty()) {
                //MaskHeader or segmentIndexingTable not found
                Log.e("DanmakuMaskTask", "头部信息、帧数据列表未找到或异常");
                throw new LoadSegmentException("header exception");
            }
            // Starts at the segment chosen by seek and stops early once quit or cancel is set, for
            // example by a new seek.
            for (int segmentIndex = mStartSegmentIndex; segmentIndex < segmentIndexingTable.size() && !quitFlag && !cancelFlag; segmentIndex++) {
                SegmentIndexingEntry entry = segmentIndexingTable.get(segmentIndex);
                DataInputStream segmentInput;
                // A length of 0 only occurs for the last entry, so its bytes run to the end of the
                // stream.
                if (entry.byteLength <= 0) {
                    if (mTmpBuffers == null) {
                        mTmpBuffers = new byte[100 * 1024];
                    }
                    //segment of unknown length: read until the end of the stream
                    ByteArrayOutputStream byteArrayOutputStream = null;
                    int readLen = 0;
                    int len = 0;
                    while (!quitFlag && !cancelFlag) {
                        // Fills the 100 KiB buffer first; most tail segments fit there without an
                        // extra copy.
                        if (byteArrayOutputStream == null) {
                            readLen = mTmpBuffers.length - len;
                            if (readLen == 0) {
                                // Once the buffer is full, its contents move into a stream with
                                // twice that capacity, and the buffer is then reused as read
                                // scratch.
                                byteArrayOutputStream = new ByteArrayOutputStream(mTmpBuffers.length + mTmpBuffers.length);
                                byteArrayOutputStream.write(mTmpBuffers, 0, mTmpBuffers.length);
                                continue;
                            }
                            readLen = input.read(mTmpBuffers, len, readLen);
                            if (readLen > 0) {
                                len += readLen;
                            } else {
                                break;
                            }
                        } else {
                            readLen = input.read(mTmpBuffers, 0, mTmpBuffers.length);
                            if (readLen > 0) {
                                byteArrayOutputStream.write(mTmpBuffers, 0, readLen);
                            } else {
                                break;
                            }
                        }
                    }
                    MaskFramesSegment maskFramesSegment;
                    // Small tails are wrapped in place; larger ones use the collected bytes.
                    if (byteArrayOutputStream == null) {
                        maskFramesSegment = new MaskFramesSegment(mTmpBuffers, 0, len);
                    } else {
                        maskFramesSegment = new MaskFramesSegment(byteArrayOutputStream.toByteArray());
                        IOUtils.closeQuietly(byteArrayOutputStream);
                    }
                    segmentInput = new DataInputStream(new GZIPInputStream(maskFramesSegment));
                } else {
                    // The buffer grows only when a segment is larger than it; otherwise it is
                    // reused and only its first byteLength bytes are read.
                    if (mTmpBuffers == null || mTmpBuffers.length < entry.byteLength) {
                        // Returns an array of exactly byteLength bytes, which becomes the new
                        // buffer.
                        mTmpBuffers = readSegmentBytes(input, entry.byteLength);
                    } else {
                        input.readFully(mTmpBuffers, 0, entry.byteLength);
                    }
                    // MaskFramesSegment limits the gzip reader to this segment's bytes, even when
                    // the buffer is larger.
                    segmentInput = new DataInputStream(new GZIPInputStream(new MaskFramesSegment(mTmpBuffers, 0, entry.byteLength)));
                }
                // The parent class decodes the frames from the inflated segment.
                super.parseInputStream(ptsTimeMs, segmentInput);
            }
        } catch (EOFException ex) {
            //It`s OK
        } catch (IOException ex) {
            // Any other I/O failure becomes a LoadSegmentException; an EOFException from a
            // truncated stream just ends parsing quietly.
            throw new LoadSegmentException("demuxer io exception:" + ex.toString());
        } finally {
            // Dropping the buffer keeps a large segment's memory from outliving this parse.
            mTmpBuffers = null;
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 100 KiB and throws EOFException if the
     * stream ends first.
     */
    private static byte[] readSegmentBytes(DataInputStream input, int length) throws IOException {
        byte[] chunk = new byte[Math.min(length, 100 * 1024)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
        int remaining = length;
        while (remaining > 0) {
            int readLen = input.read(chunk, 0, Math.min(chunk.length, remaining));
            if (readLen < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, readLen);
            remaining -= readLen;
        }
        return out.toByteArray();
    }

    @Override
    public void seek(long seekMills) {
        Log.d("DanmakuMaskTask", "seek seekMills:" + seekMills);
        // Ignored after quit, before preparation, or when the duration is not positive.
        if (quitFlag || !mPrepared || mDuration <= 0) {
            return;
        }
        mSeekMills = seekMills;
        // Setting cancelFlag stops the running parse loops, and notifyAll wakes any thread waiting
        // on mLock so it can see the flag.
        cancelFlag = true;
        mTryLoadSegmentGap = 0;
        mHandler.removeCallbacksAndMessages(null);
        synchronized (mLock) {
            mLock.notifyAll();
        }
        clearFrames();
        if (mLastMaskBitmap != null) {
            recycle(mLastMaskBitmap);
            mLastMaskBitmap = null;
        }
        // A null result resets both the range start and the segment index to 0, so the next load
        // starts from the file head and reads the header again.
        SegmentIndexingEntry entry = findNearestSegmentIndexingEntry(seekMills);
        mHttpRangeStart = 0;
        mStartSegmentIndex = 0;
        if (entry != null) {
            mHttpRangeStart = entry.fileOffset;
            mStartSegmentIndex = entry.index;
        }
        Log.d("DanmakuMaskTask", "seek out mHttpRangeStart:" + mHttpRangeStart + ",mStartSegmentIndex:" + mStartSegmentIndex);
    }

    /**
     * ByteArrayInputStream over a range of a buffer, used so segments can be inflated without
     * copying their bytes.
     */
    static class MaskFramesSegment extends ByteArrayInputStream {

        public MaskFramesSegment(byte[] buf) {
            super(buf);
        }

        public MaskFramesSegment(byte[] buf, int offset, int length) {
            super(buf, offset, length);
        }
    }

    /**
     * Fields mirror the header in the order they are read from the stream.
     */
    static class MaskFileHeader {
        public String tag;
        public int version;
        public int reserved;
        public int entryNum;
    }
    static class SegmentIndexingEntry {
        public long ptsTimeMs;
        public long fileOffset;
        /**
         * 0 means the length is unknown and the segment runs to the end of the stream.
         */
        public int byteLength;
        /**
         * Position in the index table; seek stores it in mStartSegmentIndex.
         */
        public int index;
        public SegmentIndexingEntry(long stamp, long offset) {
            ptsTimeMs = stamp;
            fileOffset = offset;
        }
    }
}
