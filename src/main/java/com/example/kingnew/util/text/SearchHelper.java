/*
 * Tests a key against a text's lowercase form, its pinyin and its pinyin initials, and builds
 * result lists from that test.
 */
package com.example.kingnew.util.text;

import java.util.List;
import java.util.Map;

/**
 * Matches a search key against a text, its pinyin or its pinyin initials.
 */
public class SearchHelper {

    public static boolean isMatch(String text, String key) {
        if (text == null || key == null) {
            return false;
        }
        // Only the key and the raw text need lowercasing; PinyinUtils output is already lowercase
        // from the transliterator chain.
        String k = key.toLowerCase();
        return text.toLowerCase().contains(k) || PinyinUtils.toPinyin(text).contains(k) || PinyinUtils.toInitials(text).contains(k);
    }

    public static void addIfMatch(String key, List<Map<String, Object>> out, Map<String, Object> item, String field) {
        Object value = item.get(field);
        // A missing or null field value never matches, and an item equal to one already in out is
        // not added again.
        if (value != null && isMatch(value.toString(), key) && !out.contains(item)) {
            out.add(item);
        }
    }
}
