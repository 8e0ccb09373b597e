// Stand-in for the croplib Crop builder: starts the CropActivity stand-in for request 6932 to crop src into dst.
package gdg.ninja.croplib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Crop {
    static final int REQUEST_CROP = 6932;

    private final Uri source;
    private Uri output;

    public Crop(Uri source) {
        this.source = source;
    }

    /** The callers pass 1 for covers and 2 for avatars; the stand-in crops both to a centred square. */
    public Crop output(Uri output, int kind) {
        this.output = output;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.setData(source);
        intent.putExtra(CropActivity.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
