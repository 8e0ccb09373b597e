package tv.taldalin.quantum.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tv.taldalin.quantum.config.MyAapplication;

/**
 * Saves the sensitive words the login answer carries, comma-separated, to the storage folder,
 * where FilterText reads them.
 */
public class KeysToSD {

    static final String FILE_NAME = "keys.txt";

    static File keysFile() {
        return new File(MyAapplication.storagePath, FILE_NAME);
    }

    public static void saveKeys(String keys, Context context) {
        try {
            FileOutputStream out = new FileOutputStream(keysFile());
            try {
                out.write(keys.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtils.error("KeysToSD", e.toString());
        }
    }
}
