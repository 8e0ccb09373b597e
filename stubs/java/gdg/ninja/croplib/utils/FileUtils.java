// Stand-in for croplib's FileUtils: newFile makes the parent directories of a path and returns its File.
package gdg.ninja.croplib.utils;

import java.io.File;

public class FileUtils {
    public static File newFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        return file;
    }
}
