/*
 * Identifies an image format from the first bytes of a stream, through one lazily created shared
 * instance. The header is read once, at the largest size any checker needs. It goes first to the
 * default checker and, if that answers null or UNKNOWN, to each custom checker in list order.
 * setCustomParsers replaces the custom checkers and recomputes the header size.
 */
package app.core;

import androidx.annotation.Nullable;

import com.facebook.common.internal.ByteStreams;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Throwables;
import com.facebook.imageformat.DefaultImageFormatChecker;
import com.facebook.imageformat.ImageFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class ImageFormatDetector {
    private final ImageFormat.FormatChecker defaultParser;
    @Nullable
    private List<ImageFormat.FormatChecker> customParsers;
    private int headerSize;
    private static ImageFormatDetector instance;

    public static ImageFormat detect2(InputStream stream) throws IOException {
        return getInstance().detect(stream);
    }

    /**
     * Throwables.propagate rethrows the IOException unchecked, so the throw null line is never
     * reached; it only gives the catch path an exit.
     */
    public static ImageFormat detectUnchecked(InputStream stream) {
        try {
            return detect2(stream);
        } catch (IOException e) {
            Throwables.propagate(e);
            throw null;
        }
    }

    private ImageFormatDetector() {
        this.defaultParser = new DefaultImageFormatChecker();
        this.updateHeaderSize();
    }

    public static synchronized ImageFormatDetector getInstance() {
        if(instance == null) {
            instance = new ImageFormatDetector();
        }

        return instance;
    }

    private static int readHeader(int maxHeaderLength, InputStream stream, byte[] buffer) throws IOException {
        Preconditions.checkNotNull(stream);
        Preconditions.checkNotNull(buffer);
        Preconditions.checkArgument(buffer.length >= maxHeaderLength);
        // With mark support, the stream is rewound in the finally block even if the read throws,
        // so the caller can still decode from the first byte. Without mark support, the header
        // bytes are consumed.
        if(stream.markSupported()) {
            try {
                stream.mark(maxHeaderLength);
                // Returns the number of bytes actually read, which is less than maxHeaderLength
                // for a short stream.
                return ByteStreams.read(stream, buffer, 0, maxHeaderLength);
            } finally {
                stream.reset();
            }
        } else {
            return ByteStreams.read(stream, buffer, 0, maxHeaderLength);
        }
    }

    private void updateHeaderSize() {
        // The header size is the largest any checker asks for; for example, a default of 20 with
        // custom checkers of 12 and 32 gives 32.
        this.headerSize = this.defaultParser.getHeaderSize();
        if(this.customParsers != null) {
            Iterator<ImageFormat.FormatChecker> iterator = this.customParsers.iterator();

            while(iterator.hasNext()) {
                ImageFormat.FormatChecker parser = iterator.next();
                this.headerSize = Math.max(this.headerSize, parser.getHeaderSize());
            }
        }

    }

    public ImageFormat detect(InputStream stream) throws IOException {
        Preconditions.checkNotNull(stream);
        byte[] header = new byte[this.headerSize];
        // The checkers get headerLength rather than header.length, so they only look at bytes that
        // were actually read.
        int headerLength = readHeader(this.headerSize, stream, header);
        ImageFormat format = this.defaultParser.determineFormat(header, headerLength);
        // A null or UNKNOWN answer passes the same header on to the custom checkers, and the first
        // other answer wins.
        if(format != null && format != ImageFormat.UNKNOWN) {
            return format;
        } else {
            if(this.customParsers != null) {
                Iterator<ImageFormat.FormatChecker> iterator = this.customParsers.iterator();

                while(iterator.hasNext()) {
                    ImageFormat.FormatChecker parser = iterator.next();
                    format = parser.determineFormat(header, headerLength);
                    if(format != null && format != ImageFormat.UNKNOWN) {
                        return format;
                    }
                }
            }

            return ImageFormat.UNKNOWN;
        }
    }

    public void setCustomParsers(@Nullable List<ImageFormat.FormatChecker> customParsers) {
        this.customParsers = customParsers;
        this.updateHeaderSize();
    }
}
