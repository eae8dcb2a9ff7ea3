/*
 * Stand-in for the yoojia QRCode library (com.github.yoojia.qrcode), not served by any registry
 * here: encodes text as a black-on-white QR code Bitmap through zxing core, at error correction H
 * (so a logo may cover its middle). marginPt is the quiet zone in modules, paddingPx an extra white
 * border in pixels.
 */
package com.github.yoojia.qrcode.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    private final int width;
    private final int height;
    private final int paddingPx;
    private final int marginPt;

    private QRCodeEncoder(Builder builder) {
        width = builder.width;
        height = builder.height;
        paddingPx = builder.paddingPx;
        marginPt = builder.marginPt;
    }

    /** The QR code of content (UTF-8), width x height; null if it cannot be encoded. */
    public Bitmap encode(String content) {
        int codeWidth = Math.max(1, width - 2 * paddingPx);
        int codeHeight = Math.max(1, height - 2 * paddingPx);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, marginPt);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, codeWidth, codeHeight, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e("QRCodeEncoder", "encode failed", e);
            return null;
        }
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, Color.WHITE);
        for (int y = 0; y < matrix.getHeight() && y + paddingPx < height; y++) {
            for (int x = 0; x < matrix.getWidth() && x + paddingPx < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[(y + paddingPx) * width + x + paddingPx] = Color.BLACK;
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static class Builder {

        private int width = 256;
        private int height = 256;
        private int paddingPx;
        private int marginPt;

        public Builder() {
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder paddingPx(int paddingPx) {
            this.paddingPx = paddingPx;
            return this;
        }

        public Builder marginPt(int marginPt) {
            this.marginPt = marginPt;
            return this;
        }

        public QRCodeEncoder build() {
            return new QRCodeEncoder(this);
        }
    }
}
