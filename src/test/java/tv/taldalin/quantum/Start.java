package tv.taldalin.quantum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.nio.file.Paths;

import tv.taldalin.quantum.activity.SplashActivity;

/**
 * The start command (README), not one of the tests: the stand-in server with stubs/backend-data.json,
 * then the launcher under Robolectric, followed to the screen it opens. Prints the texts that screen
 * shows and saves it as target/start.png. -Dstart.user=N starts as the data file's user N, signed in.
 * The picture is drawn with -Drobolectric.graphicsMode=NATIVE (Robolectric's native graphics exist for
 * x86_64 Linux, not for Arm Linux, where the default legacy graphics save a blank picture).
 */
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        server.load(Paths.get("stubs/backend-data.json"));
        String user = System.getProperty("start.user");
        if (user != null) {
            storeSession(server.user(Integer.parseInt(user)));
            RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                    .edit().putBoolean("isFirstUse", false).commit();
        }
        Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        // moves Robolectric's clock too: Picasso's dispatcher delivers its loads after a delay
        for (int step = 0; step < 30; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
