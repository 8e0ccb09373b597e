package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import standin.Store;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.fragment.me.MeTestCase;

public class CreateShowTest extends MeTestCase {

    private static void submitSays(CreateShowActivity create, String toast) {
        click(create, R.id.btn_create_submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewShowIsCheckedInOrderPostedAndInMyLives() throws Exception {
        Store.User me = server.addUser("13800000001", "me");
        me.photo = "http://images.example/me";
        storeSession(me);
        Store.Live first = server.addLive(me.userId, 2, "first");
        server.addLive(me.userId, 2, "second");
        Store.Live third = server.addLive(me.userId, 2, "third");
        MainActivity main = openMeTab();
        RecyclerView myLives = main.findViewById(R.id.live_content);
        waitFor(() -> myLives.getAdapter().getItemCount() == 3 + 2);
        row(myLives, 0).findViewById(R.id.btn_add).performClick();
        CreateShowActivity create = startNext(main, CreateShowActivity.class);

        submitSays(create, "请为您的节目添加图片");
        pickAndCrop(create, create.findViewById(R.id.createshow_cover));
        submitSays(create, "请为您的节目添加标题");
        ((EditText) create.findViewById(R.id.et_createshow_title)).setText("my show");
        submitSays(create, "请为您的节目添加描述");
        ((EditText) create.findViewById(R.id.et_createshow_describe)).setText("the best of it");
        submitSays(create, "请添加直播");

        create.findViewById(R.id.createshow_add_live).performClick();
        handBack(create, shadowOf(create).getNextStartedActivityForResult(), addLive -> {
            ListView lives = addLive.findViewById(R.id.grilview_mezxing);
            waitFor(() -> lives.getAdapter().getCount() == 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // newest first: third, second, first
            ((ViewGroup) lives.getChildAt(0)).findViewById(R.id.delete_list_item).performClick();
            ((ViewGroup) lives.getChildAt(2)).findViewById(R.id.delete_list_item).performClick();
            click(addLive, R.id.save_live_videos_button);
        });
        shadowOf(Looper.getMainLooper()).idle();
        ListView picked = create.findViewById(R.id.createshow_live_list);
        assertEquals(2 + 1, picked.getAdapter().getCount());
        // a tap reaches the item listener only where the adapter is enabled, so the form header starts nothing
        assertFalse(picked.getAdapter().isEnabled(0));
        // a tap on a picked live plays that one
        for (int position = 1; position <= 2; position++) {
            picked.performItemClick(null, position, 0);
            Live played = (Live) shadowOf(create).getNextStartedActivity().getSerializableExtra("Living");
            assertEquals(((Live) picked.getAdapter().getItem(position)).getLiveId(), played.getLiveId());
        }

        click(create, R.id.btn_create_submit);
        waitFor(() -> "创建节目成功,您可以在我的直播中查看您创建的节目".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(create.isFinishing());
        Live newShow = (Live) row(myLives, 1).getTag();
        assertEquals("my show", newShow.getTitle());
        Store.Live show = server.live(newShow.getLiveId());
        assertEquals(-3, show.state);
        assertEquals("the best of it", show.describe);
        assertNotNull(server.file(show.img.substring("http://cdn.example/".length())));
        assertEquals(new HashSet<>(Arrays.asList(first.liveId, third.liveId)), new HashSet<>(show.lives));
    }
}
