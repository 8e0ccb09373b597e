/*
 * Checks a text against each FilterText word. It records each word found once and counts all of
 * that word's occurrences.
 */
package tv.taldalin.quantum.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for the sensitive words of FilterText in a text.
 */
public class Analyser {

    public static AnalyserResult checkText(String text) {
        List<String> words = new ArrayList<String>();
        int count = 0;
        for (String word : FilterText.getFilterWords()) {
            int from = text.indexOf(word);
            if (from >= 0) {
                words.add(word);
            }
            while (from >= 0) {
                count++;
                // Searching on from the end of the last match keeps matches from overlapping. For
                // example, "aa" in "aaa" counts once.
                from = text.indexOf(word, from + word.length());
            }
        }
        return new AnalyserResult(words, new Statics(count));
    }
}
