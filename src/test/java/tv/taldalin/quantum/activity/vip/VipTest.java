/*
 * Robolectric tests of the verification flow reached from the me tab's settings. They cover the
 * landing screen's avatar and level badge, the personal application with its SMS code and field
 * checks, and the organisation application with its licence picture picked, cropped and uploaded.
 * Failures of each application are tested too. Fields are filled on the form's views, and checks
 * read the latest toast and the applications stored on the server. User data is read from and
 * written to the app's "userInfo" shared preferences through prefs.
 */
package tv.taldalin.quantum.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import standin.Store;
import tv.taldalin.quantum.AppTestCase;
import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.MainActivity;
import tv.taldalin.quantum.activity.SettingActivity;
import tv.taldalin.quantum.fragment.me.FragmentMe;

public class VipTest extends AppTestCase {

    @Test
    public void landingShowsTheAvatarAndLevelBadgeAndOpensBothApplications() throws IOException {
        Store.User me = signIn("13800000001", "me");
        // Type 1 shows the level badge on the landing screen; the next test leaves the type unset
        // and expects the badge hidden.
        me.type = 1;
        me.photo = "http://images.example/avatar.png";
        // A 7 x 5 picture is served for the photo, so a width of 7 identifies the served image
        // rather than a placeholder.
        serve("avatar.png", png(7, 5));
        // A login stores the user's photo.
        prefs().edit().putString("photo", me.photo).commit();
        VIPpeopleActivity vip = openVip();
        assertEquals(View.VISIBLE, vip.userLevelImg.getVisibility());
        // Picasso hands its results on in batches, 200 ms apart on the (paused) clock.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return vip.userHeadImg.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) vip.userHeadImg.getDrawable()).getBitmap().getWidth() == 7;
        });
        vip.applyVipButton.performClick();
        startNext(vip, SubmitVIPInfoActivity.class);
        vip.applyOrganizationButton.performClick();
        startNext(vip, OrganizationVIPInfoActivity.class);
    }

    @Test
    public void personalApplicationSendsACodeChecksItsFieldsInOrderAndIsSubmitted() {
        signIn("13800000001", "me");
        VIPpeopleActivity vip = openVip();
        assertEquals(View.GONE, vip.userLevelImg.getVisibility());
        vip.applyVipButton.performClick();
        SubmitVIPInfoActivity form = startNext(vip, SubmitVIPInfoActivity.class);
        // The finally block stops the code countdown even when an assertion fails, so it does not
        // keep ticking after the test.
        try {
            // A malformed number gets a toast, and the button stays enabled; a valid number
            // disables it and starts a countdown from 60.
            form.phoneEdit.setText("12345678901");
            form.getCodeButton.performClick();
            assertEquals("电话号码不规范", ShadowToast.getTextOfLatestToast());
            assertTrue(form.getCodeButton.isEnabled());
            form.phoneEdit.setText("13912345678");
            form.getCodeButton.performClick();
            assertFalse(form.getCodeButton.isEnabled());
            assertEquals("60秒后重新获取", form.getCodeButton.getText().toString());
            waitFor(() -> server.smsCode("13912345678") != null);
            // Waiting for 59 shows that the countdown ticks, after the server has issued a code
            // for the number.
            waitFor(() -> "59秒后重新获取".equals(form.getCodeButton.getText().toString()));

            // With the phone cleared and the other fields empty, the errors come one per submit in
            // field order: name, then ID card, then phone.
            form.phoneEdit.setText("");
            form.submitButton.performClick();
            assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
            form.nameEdit.setText("张三");
            form.submitButton.performClick();
            assertEquals("请输入有效身份证号码", ShadowToast.getTextOfLatestToast());
            form.idCardEdit.setText("110101199001011234");
            form.submitButton.performClick();
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            form.phoneEdit.setText("13912345678");
            // The code the server issued for this number, so the check passes.
            form.codeEdit.setText(server.smsCode("13912345678"));
            form.reasonEdit.setText("知名主播");
            form.submitButton.performClick();
            waitFor(() -> "您的认证申请已成功提交，我们将在24小时内审核".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(form.isFinishing());
            // Type "0" marks a personal application; the phone number is sent as "message" and the
            // reason as "content".
            Map<String, String> application = server.oauths().get(0);
            assertEquals("0", application.get("type"));
            assertEquals("张三", application.get("nickName"));
            assertEquals("110101199001011234", application.get("idCard"));
            assertEquals("13912345678", application.get("message"));
            assertEquals("知名主播", application.get("content"));
        } finally {
            form.stopCountdown();
        }
    }

    @Test
    public void personalApplicationWithAWrongCodeFails() {
        signIn("13800000001", "me");
        SubmitVIPInfoActivity form = Robolectric.buildActivity(SubmitVIPInfoActivity.class).setup().get();
        form.nameEdit.setText("张三");
        form.idCardEdit.setText("110101199001011234");
        form.phoneEdit.setText("13912345678");
        // No code was ever requested for this number, so the server rejects "1234": the form stays
        // open and no application is stored.
        form.codeEdit.setText("1234");
        form.submitButton.performClick();
        waitFor(() -> "提交申请失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(server.oauths().isEmpty());
    }

    @Test
    public void organisationApplicationChecksItsFieldsUploadsTheLicenceAndIsSubmitted() throws Exception {
        signIn("13800000001", "me");
        VIPpeopleActivity vip = openVip();
        vip.applyOrganizationButton.performClick();
        OrganizationVIPInfoActivity info = startNext(vip, OrganizationVIPInfoActivity.class);
        info.applyVipBtn.performClick();
        SubmitOrganizationVIPActivity form = startNext(info, SubmitOrganizationVIPActivity.class);

        // An empty organisation form is checked in field order: name, licence number, then the
        // licence picture.
        form.submitInfoBtn.performClick();
        assertEquals("请填写正确的机构名称", ShadowToast.getTextOfLatestToast());
        form.orgNameEt.setText("Acme Media");
        form.submitInfoBtn.performClick();
        assertEquals("请填写正确的营业执照注册号", ShadowToast.getTextOfLatestToast());
        form.licenseNumEt.setText("91310000MA1FL0001X");
        form.submitInfoBtn.performClick();
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        form.orgWebsiteEt.setText("http://acme.example");

        // After a picture is picked and cropped, the upload hint hides and the picture is shown.
        pickAndCrop(form, form.pushPicTv);
        assertEquals(View.GONE, form.pushPicTv.getVisibility());
        assertNotNull(form.businessPicIv.getDrawable());

        form.submitInfoBtn.performClick();
        waitFor(() -> "您的认证申请已成功提交，我们将在24小时内审核".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submission the upload hint is shown again.
        assertEquals(View.VISIBLE, form.pushPicTv.getVisibility());
        Map<String, String> application = server.oauths().get(0);
        // Type "2" marks an organisation; the licence number is sent as "idCard", the website as
        // "content" and the uploaded picture's address as "message".
        assertEquals("2", application.get("type"));
        assertEquals("Acme Media", application.get("nickName"));
        assertEquals("91310000MA1FL0001X", application.get("idCard"));
        assertEquals("http://acme.example", application.get("content"));
        String address = application.get("message");
        assertTrue(address, address.startsWith("http://images.example/"));
        // The upload is the cropped picture: the centred square of the 40 x 20 one picked.
        byte[] uploaded = server.file(address.substring("http://images.example/".length()));
        Bitmap licence = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(20, licence.getWidth());
        assertEquals(20, licence.getHeight());
    }

    @Test
    public void organisationApplicationWhoseLicenceUploadFailsIsNotSubmitted() throws Exception {
        signIn("13800000001", "me");
        // With this upload token stored, the licence upload is expected to fail, and the
        // application is then not submitted.
        prefs().edit().putString("commonUploadToken", "expired").commit();
        SubmitOrganizationVIPActivity form = Robolectric.buildActivity(SubmitOrganizationVIPActivity.class).setup().get();
        form.orgNameEt.setText("Acme Media");
        form.licenseNumEt.setText("91310000MA1FL0001X");
        pickAndCrop(form, form.pushPicTv);
        form.submitInfoBtn.performClick();
        waitFor(() -> "提交申请失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.oauths().isEmpty());
    }

    /** The me tab's setting icon, then the settings' verification entry. */
    private VIPpeopleActivity openVip() {
        MainActivity main = launchMain();
        ViewGroup tabs = main.findViewById(R.id.tab_main_tabLayout);
        // Index 4 of the main tab layout is the me tab; idling lets its fragment be attached
        // before the search below.
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMe me = null;
        // When more than one FragmentMe is attached, the last one found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMe) {
                me = (FragmentMe) f;
            }
        }
        // The profile reply stores the user's type as "level".
        waitFor(() -> prefs().contains("level"));
        // The settings icon opens SettingActivity, whose verification entry opens the landing
        // screen.
        me.getView().findViewById(R.id.setting_iv).performClick();
        SettingActivity setting = startNext(main, SettingActivity.class);
        setting.findViewById(R.id.setting_vip).performClick();
        return startNext(setting, VIPpeopleActivity.class);
    }

    private static SharedPreferences prefs() {
        // The same private preferences file the app uses for the signed-in user, so values written
        // here are read by the screens.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }
}
