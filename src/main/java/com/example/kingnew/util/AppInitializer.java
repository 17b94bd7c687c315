package com.example.kingnew.util;

import com.example.kingnew.DaggerApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * SMS sensitive-word filter. The words are read from the asset sensitive_words.txt (one a line);
 * without it the list stays empty and nothing is filtered.
 */
public class AppInitializer {

    public static Collection<String> sensitiveWords;

    public static void initialize() {
        if (sensitiveWords != null) {
            return;
        }
        sensitiveWords = new LinkedHashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                DaggerApplication.getInstance().getAssets().open("sensitive_words.txt"), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    sensitiveWords.add(line.trim());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** Drops white space and punctuation, which could otherwise split a word. */
    public static String normalizeText(String text) {
        return text.replaceAll("[\\s\\p{P}]", "");
    }

    public static Collection<String> findMatches(String text) {
        String normalized = normalizeText(text);
        Collection<String> found = new ArrayList<>();
        for (String word : sensitiveWords) {
            if (normalized.contains(word)) {
                found.add(word);
            }
        }
        return found;
    }

    public static boolean containsSensitiveWord(String text) {
        return !findMatches(text).isEmpty();
    }

    public static String firstMatch(Collection<String> matches) {
        return matches.isEmpty() ? "" : matches.iterator().next();
    }
}
