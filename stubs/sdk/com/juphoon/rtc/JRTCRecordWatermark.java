// Plain stand-in for the Juphoon RTC SDK class JRTCRecordWatermark, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.rtc;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;

public abstract class JRTCRecordWatermark {
    public final int x;
    public final int y;

    protected JRTCRecordWatermark(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static class Text extends JRTCRecordWatermark {
        public final Typeface typeface;
        public final int color;
        public final float textSize;
        public final String text;

        public Text(int x, int y, Typeface typeface, int color, float textSize, String text) {
            super(x, y);
            this.typeface = typeface;
            this.color = color;
            this.textSize = textSize;
            this.text = text;
        }
    }

    public static class TimeStamp extends JRTCRecordWatermark {
        public final Typeface typeface;
        public final int color;
        public final float textSize;
        public final SimpleDateFormat format;

        public TimeStamp(int x, int y, Typeface typeface, int color, float textSize, SimpleDateFormat format) {
            super(x, y);
            this.typeface = typeface;
            this.color = color;
            this.textSize = textSize;
            this.format = format;
        }
    }

    public static class Image extends JRTCRecordWatermark {
        public final Bitmap bitmap;

        public Image(int x, int y, Bitmap bitmap) {
            super(x, y);
            this.bitmap = bitmap;
        }
    }
}
