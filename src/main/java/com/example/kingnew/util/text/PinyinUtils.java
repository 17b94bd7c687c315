/*
 * Romanizes text one character at a time through one lazily built ICU transliterator, giving
 * either all syllables joined or their first letters; null or empty text gives an empty string.
 */
package com.example.kingnew.util.text;

import android.icu.text.Transliterator;

/**
 * Hanzi to pinyin with ICU: "张三" gives "zhangsan" and the initials "zs"; other characters stay.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    /**
     * Synchronized because the shared transliterator is created on first use and then used by
     * every caller; the chain romanizes Han, reduces the result to ASCII and lowercases it.
     */
    private static synchronized String syllable(char c) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Lower");
        }
        return transliterator.transliterate(String.valueOf(c)).trim();
    }

    public static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            sb.append(syllable(text.charAt(i)));
        }
        return sb.toString();
    }

    public static String toInitials(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            String s = syllable(text.charAt(i));
            // A character whose result trims to nothing adds no initial.
            if (!s.isEmpty()) {
                sb.append(s.charAt(0));
            }
        }
        return sb.toString();
    }
}
