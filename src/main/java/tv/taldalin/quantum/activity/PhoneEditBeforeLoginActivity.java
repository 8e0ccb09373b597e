/*
 * Lets the user set an avatar, nickname and signature before going on into the app. Tapping the
 * avatar picks one image and crops it, and the cropped file becomes avatarFile. Submit checks the
 * nickname, uploads the image under a timestamp key, saves the resulting URL and nickname to two
 * preference files, and then PUTs the profile from a worker thread. Network callbacks report
 * through a main-thread Handler using codes 2 (success, go to RecommendUserActivity), 3 (empty
 * nickname) and 4 (failure). Back shows an exit dialog that deletes the session before the process
 * ends.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UpCompletionHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import gdg.ninja.croplib.Crop;
import gdg.ninja.croplib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.utils.CommonUtils;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

public class PhoneEditBeforeLoginActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView avatarView;

    /**
     * Read in initData from the key commonUploadToken and passed to the upload as its token.
     */
    private String uploadToken;
    /**
     * Set to true only after a crop result has been turned into avatarFile. While it is false, the
     * upload completion saves nothing and asks for a picture.
     */
    boolean avatarReady = false;
    EditText nickNameEdit, signEdit;
    private Button submitButton;
    File avatarFile;
    String avatarUrl, nickName, signature, accessToken;
    private boolean avatarSelected;
    private String userId;

    /**
     * Created by a field initializer on the main thread, so it binds to the main looper. Network
     * callbacks post here so that toasts and activity starts run on the UI thread.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 2 is sent only when the update response is successful with status exactly
                // 200.
                case 2:
                    startActivity(new Intent(PhoneEditBeforeLoginActivity.this, RecommendUserActivity.class));
                    finish();
                    Toast.makeText(PhoneEditBeforeLoginActivity.this, "提交成功，欢迎来到ULOOK要看直播", Toast.LENGTH_SHORT).show();

                    break;
                case 3:
                    Toast.makeText(PhoneEditBeforeLoginActivity.this, "内容不能为空哦", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(PhoneEditBeforeLoginActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_phone_edit);
        Window window = getWindow();
        // Both flags let the layout draw under translucent status and navigation bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Sends an asynchronous DELETE and ends the process in both callbacks. Only a response,
     * whatever its status, clears the shared preferences first, so a network failure leaves stored
     * data in place.
     */
    public void sendDeleteRequest(String url) {

        Request request = new Request.Builder()
                .url(url)
                .delete()
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                System.exit(0);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                SharedPreferencesUtils.clear(PhoneEditBeforeLoginActivity.this);
                System.exit(0);
            }
        });

    }

    @Override
    public void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.info_modify_head);
        nickNameEdit = (EditText) findViewById(R.id.phone_edit_nickname);
        signEdit = (EditText) findViewById(R.id.phone_edit_sign);
        submitButton =(Button) findViewById(R.id.phone_edit_btn_submit);

    }

    @Override
    public void initListeners() {
        avatarView.setOnClickListener(this);
        nickNameEdit.setOnClickListener(this);
        signEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // All three default to an empty string when the key is absent. accessToken is later sent
        // with the profile update and placed in the session URL.
        userId = (String) SharedPreferencesUtils.getParam(PhoneEditBeforeLoginActivity.this, "userInfo", "userId", "");
        uploadToken = (String) SharedPreferencesUtils.getParam(PhoneEditBeforeLoginActivity.this, "userInfo", "commonUploadToken", "");
        accessToken = (String) SharedPreferencesUtils.getParam(PhoneEditBeforeLoginActivity.this, "userInfo", "accessToken", "");
    }

    /**上传图片
     * @return true
     */
    public boolean uploadAvatar() {

        // The storage key is the current time in milliseconds as a decimal string, for example
        // 1234567890123 becomes "1234567890123".
        UploadManager uploadManager = new UploadManager();
        long time = System.currentTimeMillis();
        String key = String.valueOf(time);//图像文件名
        uploadManager.put(avatarFile, key, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // The completion runs for success and failure alike. The URL is built from
                        // the key before the result is checked, but it is saved only when
                        // avatarReady and info.isOK() both hold.
                        avatarUrl = "http://media-cdn.example/" + key;
                        nickName = nickNameEdit.getText().toString().trim();
                        if(avatarReady && info.isOK()){ //没有头像或上传失败时什么都不保存
                            // Photo and nickname go to both the "userInfo" and "LoginInfo" files,
                            // so readers of either file see the new values.
                            SharedPreferencesUtils.setParam(PhoneEditBeforeLoginActivity.this, "userInfo", "photo", avatarUrl);
                            SharedPreferencesUtils.setParam(PhoneEditBeforeLoginActivity.this, "LoginInfo", "photo", avatarUrl);
                            SharedPreferencesUtils.setParam(PhoneEditBeforeLoginActivity.this, "userInfo", "nickName", nickName);
                            SharedPreferencesUtils.setParam(PhoneEditBeforeLoginActivity.this, "LoginInfo", "nickName", nickName);
                            // EditInfo sends avatarUrl, which is assigned just above, so the
                            // thread must start after that assignment.
                            new Thread(new EditInfo(PhoneEditBeforeLoginActivity.this)).start();
                         }
                        else Toast.makeText(PhoneEditBeforeLoginActivity.this, "请上传一张图片作为头像哦", Toast.LENGTH_SHORT).show();
                    }
                }, null);

        // Returns true as soon as the upload is queued, before its outcome is known.
        return true;
    }


    /**
     * 接收选择图片与裁剪图片的返回值
     *
     * @param requestCode 请求码
     * @param resultCode  结果值
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the image picker launched from onClick.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                List<String> mSelectedImagePath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // Only the first selected path is used; the picker was limited to one image.
                File file = new File(mSelectedImagePath.get(0));
                // The extension keeps its dot, for example "/sdcard/a.jpg" gives ".jpg", so the
                // crop output in the cache directory keeps the source type. A path with no dot
                // makes lastIndexOf return -1, and substring then throws.
                String extension = mSelectedImagePath.get(0).substring(mSelectedImagePath.get(0).lastIndexOf("."));
                File cropFile = FileUtils.newFile(MyAapplication.cachePath + File.separator + CommonUtils.generateFileName() + extension);
                Uri sourceUri = Uri.fromFile(file);
                Uri destinationUri = Uri.fromFile(cropFile);
                new Crop(sourceUri).output(destinationUri, 2).start(PhoneEditBeforeLoginActivity.this);
            }
        } else if (requestCode == 0) {
            avatarSelected = false;
        } else {
            // Takes the cropped image's file URI from data; this branch is the only place
            // avatarReady becomes true.
            if (requestCode == 6932 && data != null) {
                Uri uri = data.getData();
                try {
                    // Going through java.net.URI lets File accept a file: URI. If that fails, the
                    // method returns before any flag or the preview changes.
                    avatarFile = new File(new URI(uri.toString()));
                } catch (Exception e) {
                    String message = e.getMessage().toString();
                    return;
                }
                avatarSelected = true;
                avatarReady = true;
                avatarView.setImageURI(uri);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the picker in single mode with the camera allowed; its result comes back as
            // request 1.
            case R.id.info_modify_head:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // whether show camera
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // max select image amount
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // select mode (MultiImageSelectorActivity.MODE_SINGLE OR MultiImageSelectorActivity.MODE_MULTI)
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                startActivityForResult(intent, 1);
                break;
            case R.id.phone_edit_btn_submit:
                // An empty or whitespace-only nickname stops here with message 3. Otherwise the
                // upload starts, and the avatar check happens only in its completion.
                if (nickNameEdit.getText().toString().trim() == null || nickNameEdit.getText().toString().trim().equals("")){
                    nickName = nickNameEdit.getText().toString().trim();
                    Message msg = new Message();
                    msg.what = 3;
                    messageHandler.sendMessage(msg);
                }
                else uploadAvatar();
                break;
            default:
                break;
        }
    }


    /**
     * Sends userId, nickName, sign, photo and accessToken as a form body in an asynchronous PUT;
     * avatarUrl must already have been set by the upload completion.
     */
    void updateUserInfo(String urlString, String nickName, String signature)throws IOException{
        RequestBody requestBody = new FormEncodingBuilder()
                .add("userId",  userId)
                .add("nickName", nickName).add("sign",signature)
                .add("photo", avatarUrl)
                .add("accessToken", accessToken)
                .build();

        Request request = new Request.Builder()
                .url(urlString)
                .put(requestBody)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 4;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only a successful status of exactly 200 sends message 2, and other 2xx codes
                // send nothing. Non-successful codes and network failures send 4.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        Message msg = new Message();
                        msg.what = 2;
                        messageHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 4;
                    messageHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Static, so both flags outlive this activity instance for the life of the process. Once
     * exitArmed is true, any later back press on any instance ends the process directly.
     */
    static Boolean exitArmed = false;

    /**
     * Set by exitTask once it has run, so the task is not scheduled a second time; java.util.Timer
     * rejects a TimerTask that has already been scheduled.
     */
    static Boolean exitWindowExpired = false;

    /**
     * 简单的防误触按钮
     * @param keyCode 键值
     * @param event 事件
     * @return  false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("TabHost_Index.java onKeyDown");
        //是否退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The first back press arms the flag and shows the dialog. For example, back at 0 s
            // shows it, and a second back at 1 s skips the dialog, finishes and exits.
            if (!exitArmed) {
                exitArmed = true;
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定要退出吗?")
                        .setCancelText("取消")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                //删除session的请求返回后再退出
                                new Thread(new DeleteSession(PhoneEditBeforeLoginActivity.this)).start();
                                sweetAlertDialog.cancel();
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
                if (!exitWindowExpired) {
                    // After 2000 ms the task sets both flags. exitArmed is already true by then,
                    // so the task's effect is to mark the window as expired.
                    exitTimer.schedule(exitTask, 2000);
            }
            }
            else {
                finish();
                System.exit(0);
            }
        }
        // Returns false for every key.
        return false;
    }

    /**
     * Each instance gets its own Timer, and java.util.Timer starts its thread when it is
     * constructed.
     */
    Timer exitTimer = new Timer();
    TimerTask exitTask = new TimerTask() {
        @Override
        public void run() {
            exitArmed = true;
            exitWindowExpired = true;
        }
    };

    /**
     * 退出登录，删除session
     */
    public static class DeleteSession implements Runnable {

        final PhoneEditBeforeLoginActivity activity;

        public DeleteSession(PhoneEditBeforeLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The session to delete is named by the access token in the URL path.
            String urlString = "http://203.0.113.10/session/" + activity.accessToken;
            activity.sendDeleteRequest(urlString);
        }
    }

    static class EditInfo implements Runnable {
        final PhoneEditBeforeLoginActivity  activity;

        EditInfo(PhoneEditBeforeLoginActivity  activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            // Reads both text fields again when the thread runs, so edits made while the upload
            // was in flight are included.
            activity.nickName = activity.nickNameEdit.getText().toString().trim();
            activity.signature = activity.signEdit.getText().toString().trim();
            try {
                activity.updateUserInfo("http://203.0.113.10/updateUser", activity.nickName, activity.signature);
            } catch (IOException e) {
                // An IOException is only logged; network failures inside the enqueued call are
                // reported through message 4 instead.
                LogUtils.error("updateUser", "http://203.0.113.10/updateUser");
            }
        }
    }

}
