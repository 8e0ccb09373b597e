package tv.taldalin.quantum;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * ImageView.setImageURI with a file Uri (the cropped pictures the screens preview) goes through
 * ImageDecoder, whose file-descriptor source Robolectric's legacy graphics do not decode on SDK 35;
 * native graphics would, but Robolectric has no native graphics library for Linux on Arm. Decodes
 * the file with BitmapFactory instead.
 */
@Implements(ImageView.class)
public class ShadowFileImageView extends ShadowView {

    @Implementation
    protected Drawable getDrawableFromUri(Uri uri) {
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                BitmapFactory.decodeFile(uri.getPath()));
    }
}
