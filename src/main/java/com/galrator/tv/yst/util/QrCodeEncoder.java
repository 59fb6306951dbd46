/*
 * Turns text into a QR code bit matrix. encode checks its arguments, reads the error-correction
 * level and margin from the optional hints, and has ZXing's Encoder build the module grid.
 * renderMatrix then scales that grid into a BitMatrix of set pixels. The class keeps no state, so
 * one instance can serve any number of calls.
 */
package com.galrator.tv.yst.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.QRCode;
import com.google.zxing.WriterException;

import java.util.Map;

public final class QrCodeEncoder {

    private static BitMatrix renderMatrix(QRCode matrix, int width, int height,
                                          int quietZone) {
        ByteMatrix input = matrix.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The quiet zone counts on both sides here, but it only shapes the scale factor, because
        // the padding is cut off below.
        int qrWidth = inputWidth + (quietZone * 2);
        int qrHeight = inputHeight + (quietZone * 2);
        // A requested size below the code plus its quiet zone, including 0, is raised to that
        // minimum, so multiple is at least 1.
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // Taking the smaller ratio keeps modules square. Example: a 21-module code with quiet zone
        // 4 gives qrWidth 29. At 200x200, multiple is 200/29 = 6 and leftPadding is (200 - 126) /
        // 2 = 37.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        // cut the padding off, so the output only holds the scaled code
        if (leftPadding >= 0) {
            // Continuing the example, outputWidth becomes 200 - 74 = 126, which is exactly 21
            // modules of 6 pixels. An odd leftover, such as a width of 201, leaves one blank
            // column on the right.
            outputWidth -= leftPadding * 2;
            leftPadding = 0;
        }
        if (topPadding >= 0) {
            outputHeight -= topPadding * 2;
            topPadding = 0;
        }

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY) == 1) {
                    // Each dark module becomes a block of set bits, multiple pixels on each side.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }


    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width +
                    'x' + height);
        }

        // These defaults hold when no hint overrides them: the lowest error-correction level, L,
        // and a 4-module margin.
        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Calling valueOf on toString accepts either an ErrorCorrectionLevel or its name,
                // such as "M". Any other text throws IllegalArgumentException.
                errorCorrectionLevel =
                        ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // The margin hint may be an Integer or a numeric String; anything else throws
                // NumberFormatException.
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        QRCode code = Encoder.encode(contents,
                errorCorrectionLevel,
                hints);
        return renderMatrix(code, width, height, quietZone);

    }

}
