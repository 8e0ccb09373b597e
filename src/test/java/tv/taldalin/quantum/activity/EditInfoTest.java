package tv.taldalin.quantum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Store;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.fragment.me.MeTestCase;

public class EditInfoTest extends MeTestCase {

    @Test
    public void anEmptyNicknameIsRefusedThenEditedAvatarNicknameAndSignReachTheServerAndTheProfileTab() throws Exception {
        Store.User me = signIn("13800000001", "me");
        MainActivity main = openMeTab();
        click(main, R.id.iv_edit_info);
        EditInfoActivity edit = startNext(main, EditInfoActivity.class);
        assertEquals("me", ((EditText) edit.findViewById(R.id.activity_edit_info_nick_name_edit)).getText().toString());
        // The avatar is picked before the refused save, and the later successful save carries it
        // without a second pick.
        pickAndCrop(edit, edit.findViewById(R.id.activity_edit_info_avatar_img));
        ((EditText) edit.findViewById(R.id.activity_edit_info_nick_name_edit)).setText("  ");
        // A nickname of only spaces counts as empty, so the toast asks for a name and neither the
        // server nor "userInfo" changes.
        click(edit, R.id.activity_edit_info_save);
        waitFor(() -> "用户名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("me", server.user(me.userId).nickName);
        assertEquals("me", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .getString("nickName", null));
        ((EditText) edit.findViewById(R.id.activity_edit_info_nick_name_edit)).setText("Moon");
        ((EditText) edit.findViewById(R.id.activity_edit_info_sign_edit)).setText("new sign");
        click(edit, R.id.activity_edit_info_save);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        assertEquals("Moon", server.user(me.userId).nickName);
        assertEquals("new sign", server.user(me.userId).sign);
        String photo = server.user(me.userId).photo;
        // The avatar URL is the image host's prefix plus the upload key, so stripping the prefix
        // finds the uploaded file on the server.
        assertTrue(photo, photo.startsWith("http://images.example/"));
        assertNotNull(server.file(photo.substring("http://images.example/".length())));

        // Back on the main screen the me tab should show the saved values; waitFor allows time for
        // it to update after resuming.
        backToMain();
        waitFor(() -> text(main, R.id.account_name_tv).equals("Moon"));
        assertEquals("new sign", text(main, R.id.introduction_tv));
        ImageView avatar = main.findViewById(R.id.profile_image);
        // Picasso hands its decoded pictures over after a delay: let the clock run
        waitFor(() -> {
            // Each pass moves the clock 200 ms; the loop ends once the avatar is a bitmap 120
            // wide, or fails after waitFor's 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return avatar.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 120;
        });
    }

    @Test
    public void savingWithoutANewAvatarKeepsTheOldOne() {
        Store.User me = signIn("13800000001", "me");
        // The old photo is set on the user and in "userInfo"; after a save with no picked avatar
        // the server must still hold it.
        me.photo = "http://images.example/old";
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("photo", me.photo).commit();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.activity_edit_info_nick_name_edit)).setText("Moon");
        click(edit, R.id.activity_edit_info_save);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Moon", server.user(me.userId).nickName);
        assertEquals("http://images.example/old", server.user(me.userId).photo);

        // the keyboard's send action saves as well
        EditInfoActivity again = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        EditText sign = again.findViewById(R.id.activity_edit_info_sign_edit);
        sign.setText("sent");
        // The send action on the sign field saves without the save button, and the screen finishes
        // once the save succeeds.
        sign.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(again::isFinishing);
        assertEquals("sent", server.user(me.userId).sign);
        assertEquals("http://images.example/old", server.user(me.userId).photo);
    }

    @Test
    public void aFailedAvatarUploadOrUpdateSavesNothingAndSaysSo() throws Exception {
        Store.User me = signIn("13800000001", "me");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The real access token is kept so that the second part can store a changed one.
        String token = prefs.getString("accessToken", null);
        // Replacing the upload token makes the avatar upload fail, and the nickname must then not
        // be saved either.
        prefs.edit().putString("commonUploadToken", "expired").commit();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        pickAndCrop(edit, edit.findViewById(R.id.activity_edit_info_avatar_img));
        ((EditText) edit.findViewById(R.id.activity_edit_info_nick_name_edit)).setText("Moon");
        click(edit, R.id.activity_edit_info_save);
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("me", server.user(me.userId).nickName);
        // "userInfo" keeps the empty photo that storeSession wrote for a user without one.
        assertEquals("", prefs.getString("photo", null));

        // an update the server refuses
        prefs.edit().putString("accessToken", token + "x").commit();
        // A new screen with no picked avatar, so only the profile update, sent with the changed
        // access token, is left to fail.
        edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.activity_edit_info_nick_name_edit)).setText("Moon");
        // The first part left a toast with the same text; clearing it makes waitFor wait for a new
        // one.
        ShadowToast.reset();
        click(edit, R.id.activity_edit_info_save);
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("me", server.user(me.userId).nickName);
    }
}
