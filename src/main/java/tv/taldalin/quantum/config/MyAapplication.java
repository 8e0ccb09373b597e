package tv.taldalin.quantum.config;

import android.app.Activity;
import android.app.Application;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import tv.taldalin.quantum.event.ImTypeMessageEvent;

/**
 * The application: keeps the open activities, makes the folders the screens write images to,
 * and hands every received chat message to the screens as an ImTypeMessageEvent.
 */
public class MyAapplication extends Application {

    private static MyAapplication instance;

    /** Picked and cropped images (EditInfoActivity uses cacheDir, PhoneEditBeforeLoginActivity cachePath). */
    public static String cacheDir;
    public static String cachePath;
    /** Cropped show covers (CreateShowActivity). */
    public static String outputPath;
    /** Uploaded pictures (SubmitOrganizationVIPActivity) and the sensitive-word keys (KeysToSD). */
    public static String storagePath;

    /** SubmitVIPInfoActivity's SMS countdown ("time" and "ctime", in ms), kept while the app runs. */
    public static Map<String, Long> smsCountdownCache = new HashMap<String, Long>();

    private List<Activity> activities = new ArrayList<Activity>();

    public static MyAapplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        cachePath = makeDir(root, "cache");
        cacheDir = cachePath;
        outputPath = makeDir(root, "output");
        storagePath = makeDir(root, "storage");

        AVIMMessageManager.registerDefaultMessageHandler(new AVIMTypedMessageHandler<AVIMTypedMessage>() {
            @Override
            public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
                ImTypeMessageEvent event = new ImTypeMessageEvent();
                event.message = message;
                event.conversation = conversation;
                EventBus.getDefault().post(event);
            }
        });
    }

    private static String makeDir(File root, String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** The activities added so far, for ScreenManager. */
    public List<Activity> getActivities() {
        return activities;
    }
}
