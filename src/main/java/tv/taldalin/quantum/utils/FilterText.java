/*
 * Reads the comma-separated word line KeysToSD wrote and returns its trimmed, non-blank entries; a
 * missing file, empty file or read error gives an empty array, so callers never get null.
 */
package tv.taldalin.quantum.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The sensitive words KeysToSD saved; none before the first login.
 */
public class FilterText {

    public static String[] getFilterWords() {
        File file = KeysToSD.keysFile();
        List<String> words = new ArrayList<String>();
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                try {
                    // Only the first line is read; the finally block closes the reader even if
                    // reading fails.
                    line = reader.readLine();
                } finally {
                    reader.close();
                }
                for (String word : (line == null ? "" : line).split(",")) {
                    // Blank entries are dropped: "a, ,b," gives a and b.
                    if (word.trim().length() > 0) {
                        words.add(word.trim());
                    }
                }
            } catch (IOException e) {
                LogUtils.error("FilterText", e.toString());
            }
        }
        return words.toArray(new String[words.size()]);
    }
}
