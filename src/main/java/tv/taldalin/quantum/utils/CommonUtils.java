package tv.taldalin.quantum.utils;

import java.util.Locale;
import java.util.UUID;

public class CommonUtils {

    /** A new unique file name without extension, for a cropped picture. */
    public static String generateFileName() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** An amount in fen, as text, in yuan with two decimals: "1250" gives "12.50". */
    public static String formatMoney(String fen) {
        return String.format(Locale.US, "%.2f", Long.parseLong(fen) / 100.0);
    }
}
