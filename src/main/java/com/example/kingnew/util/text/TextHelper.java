/*
 * Collects static helpers for input filtering, Base64, lenient number parsing and formatting,
 * validation, styled text and bitmap effects; they share no state apart from the two prebuilt
 * decimal filters. The number formatters all parse through decimal, which yields null for
 * unreadable text, so they pass such text back unchanged instead of failing, and they all round
 * half up.
 */
package com.example.kingnew.util.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;

import com.example.kingnew.DaggerApplication;

import org.json.JSONArray;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TextHelper {

    /**
     * Built once and shared; each filter captures only its decimals count, so one instance can
     * serve many input fields.
     */
    public static final InputFilter decimalFilter2 = decimalFilter(2);
    public static final InputFilter decimalFilter4 = decimalFilter(4);

    /** Refuses input that would give more than the given number of decimals. */
    private static InputFilter decimalFilter(final int decimals) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would be after the edit: the part before dstart, the new
                // characters, then the part after dend. Typing "5" at the end of "3.14" gives
                // "3.145".
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                // Returning "" rejects the edit and null accepts it unchanged; for "3.145" the dot
                // is at 1, leaving 3 characters after it, which exceeds 2, so the keystroke is
                // dropped. Text without a dot is never limited.
                return dot >= 0 && result.length() - dot - 1 > decimals ? "" : null;
            }
        };
    }

    public static String base64Encode(String s) {
        // NO_WRAP keeps the output on one line; null gives an empty string rather than an
        // exception.
        return s == null ? "" : Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    public static String base64Decode(String s) {
        // Null or empty input gives an empty string.
        return TextUtils.isEmpty(s) ? "" : new String(Base64.decode(s, Base64.DEFAULT));
    }

    public static double parseDoubleSafe(String s) {
        try {
            // Null, blank and unparsable input all end in the catch and give 0, the same result as
            // a real zero.
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLongSafe(String s) {
        try {
            // Same rule as parseDoubleSafe; text with decimals such as "1.5" or values outside the
            // long range also give 0.
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static BigDecimal decimal(String s) {
        try {
            // Null marks text that is not a number, including null input, so the formatters can
            // hand such text back as it is.
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** Two decimals: "10" gives "10.00". Each formatter gives back text that is not a plain number as it is
     *  (the stock list formats "库存: 35 袋"). */
    public static String formatTwoDecimals(String s) {
        BigDecimal d = decimal(s);
        // HALF_UP rounds "2.345" to "2.35"; toPlainString keeps large values out of exponent
        // notation.
        return d == null ? s : d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** At most two decimals, no trailing zeros: "10.50" gives "10.5". */
    public static String formatUpTo2Decimals(String s) {
        BigDecimal d = decimal(s);
        // Example: "10.456" becomes "10.46" and "3.10" becomes "3.1".
        return d == null ? s : trimmed(d.setScale(2, RoundingMode.HALF_UP));
    }

    public static String formatUpTo4Decimals(String s) {
        BigDecimal d = decimal(s);
        // Example: "1.23456" becomes "1.2346" and "2.5000" becomes "2.5".
        return d == null ? s : trimmed(d.setScale(4, RoundingMode.HALF_UP));
    }

    public static String formatInteger(String s) {
        BigDecimal d = decimal(s);
        // Rounds half up: "2.5" gives "3" and "-2.5" gives "-3".
        return d == null ? s : d.setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static String trimmed(BigDecimal d) {
        // Zero is handled apart so that any zero such as "0.00" comes back as "0"; toPlainString
        // undoes the exponent form that stripping can give, as "100.00" strips to 1E+2 and prints
        // "100".
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    public static String removeYuanSuffix(String s) {
        // Removes every 元, not only a trailing one, then trims: "12 元" gives "12".
        return s.replace("元", "").trim();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isDigitsOnly(String s) {
        // Null or empty text does not count as digits only; \d without Unicode flags matches only
        // ASCII 0 to 9.
        return !TextUtils.isEmpty(s) && s.matches("\\d+");
    }

    /** Mainland mobile number. */
    public static boolean isPhoneNumber(String s) {
        // Eleven ASCII digits: a 1, then a digit from 3 to 9, then nine more.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    public static boolean hasMultiByteChars(String s) {
        for (int i = 0; i < s.length(); i++) {
            // Any char above 0x7f, that is outside ASCII, counts; empty text gives false.
            if (s.charAt(i) > 0x7f) {
                return true;
            }
        }
        return false;
    }

    /** Position of the value in the array, 0 when absent. */
    public static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        // An absent value gives the same 0 as a match at the first position.
        return 0;
    }

    /** The text from position start on in the given colours, bold if asked. */
    public static SpannableString createStyledSpan(String text, boolean bold, int colorRes, int bgColorRes, int start) {
        Context context = DaggerApplication.getInstance();
        SpannableString span = new SpannableString(text);
        // Exclusive at both ends, so text later inserted at either edge does not take on the
        // styling; start must lie between 0 and text.length().
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, text.length(), flags);
        span.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, bgColorRes)), start, text.length(), flags);
        if (bold) {
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, text.length(), flags);
        }
        return span;
    }

    public static JSONArray bytesToJson(byte[] bytes) {
        JSONArray array = new JSONArray();
        for (byte b : bytes) {
            // Each byte goes in as a signed number from -128 to 127.
            array.put(b);
        }
        return array;
    }

    /** Scales to size x size (0 keeps the size) and rounds the corners by radiusDp. */
    public static Bitmap scaleToRoundedBitmap(Bitmap bitmap, int size, Context context, int radiusDp) {
        int w = size > 0 ? size : bitmap.getWidth();
        int h = size > 0 ? size : bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is in dp and becomes pixels through the density: 8 dp at density 2 gives 16
        // px.
        float r = radiusDp * context.getResources().getDisplayMetrics().density;
        // The rounded rectangle is drawn first as a mask; SRC_IN then keeps the bitmap's pixels
        // only where that mask lies, so drawing the bitmap before setting the mode would lose the
        // rounding.
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A null source rect takes the whole bitmap and stretches it into w by h.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, w, h), paint);
        return out;
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour while each pixel keeps its alpha.
        matrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
