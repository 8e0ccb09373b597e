package tv.taldalin.quantum;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.BackendServer;
import standin.Store;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.SplashActivity;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in server
 * (stubs/java/standin), which is emptied before each test; each test makes its own data there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageView.class)
public abstract class AppTestCase {
    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.startOnFreePort();
        server.reset();
    }

    /** Runs the main looper until the condition holds: the app's HTTP replies come on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user with a session, stored in "userInfo" as PhoneRegistActivity stores a phone login. */
    protected Store.User signIn(String phone, String nickName) {
        return storeSession(server.addUser(phone, nickName));
    }

    /** Opens a session of the server's user and stores it in "userInfo" as a phone login does. */
    protected Store.User storeSession(Store.User user) {
        JsonObject session = server.loginAs(user.userId);
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        prefs.putString("userId", String.valueOf(user.userId));
        prefs.putString("accessToken", session.get("accessToken").getAsString());
        prefs.putString("commonUploadToken", session.get("commonUploadToken").getAsString());
        prefs.putString("nickName", user.nickName);
        prefs.putString("photo", user.photo == null ? "" : user.photo);
        prefs.putString("sign", user.sign == null ? "" : user.sign);
        prefs.putString("type", "4");
        prefs.commit();
        return user;
    }

    /** Starts the launcher after the guide has been seen once, as a returning user would, and follows it. */
    protected MainActivity launchMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstUse", false).commit();
        return startNext(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** The activity that `from` started last, checked to be of the expected class, created and shown. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Taps the view that opens the image picker, picks a picture there and lets the crop screen
     * return it.
     */
    protected static void pickAndCrop(Activity screen, View opener) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        opener.performClick();
        handBack(screen, shadowOf(screen).getNextStartedActivityForResult(), picker -> {
            ListView files = (ListView)
                    ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            files.performItemClick(null, 0, 0);
        });
        handBack(screen, shadowOf(screen).getNextStartedActivityForResult(), crop -> { });
    }

    /** Runs the started activity, lets the user act on it, and hands its result back. */
    protected static void handBack(Activity screen, ShadowActivity.IntentForResult started, Consumer<Activity> act) throws Exception {
        shadowOf(screen).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                started.intent).setup().get();
        act.accept(next);
        assertTrue(next.isFinishing());
        shadowOf(screen).receiveResult(started.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
    }

    /** A file the stand-in's image host serves under key. */
    protected void serve(String key, byte[] data) throws IOException {
        Path file = Files.createTempFile("files", ".json");
        Files.write(file, ("{\"files\":{\"" + key + "\":\"" + Base64.getEncoder().encodeToString(data) + "\"}}")
                .getBytes(StandardCharsets.UTF_8));
        server.load(file);
        Files.delete(file);
    }

    protected static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
