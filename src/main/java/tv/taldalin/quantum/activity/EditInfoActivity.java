/*
 * Screen for editing the user's nickname, sign and avatar. initData loads the stored values into
 * the fields, and tapping the avatar opens a single-image picker whose result is cropped; the crop
 * result sets photoFile and photoSelected. Saving either uploads the photo first, with
 * EditInfoUploadCallback then starting EditInfo, or starts EditInfo directly. EditInfo calls
 * updateUser, and the response reaches the handler as a message code. The helper classes read and
 * write this activity's package-private fields from callbacks and from a separate thread.
 */
package tv.taldalin.quantum.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import dmax.dialog.SpotsDialog;

import gdg.ninja.croplib.Crop;
import gdg.ninja.croplib.utils.FileUtils;

import java.io.File;
import java.net.URI;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.utils.CommonUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * 修改个人信息的页面
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Package-private so EditInfo can read the typed text from its own thread.
     */
    EditText nickNameEdit;
    EditText signEdit;
    private CircleImageView avatarView;
    private ImageView backButton;
    private TextView cancelView;
    private TextView saveView;
    private String accessToken;
    private String userId;
    private String nickName;
    private String sign;
    /**
     * Kept apart from photoUrl so the upload callback and the handler's code 4 can fall back to
     * it.
     */
    String originalPhotoUrl;    //用户原头像
    private String uploadToken;
    /**
     * Set only after a cropped file has been turned into photoFile; it decides whether saving
     * uploads first.
     */
    private boolean photoSelected;
    private SpotsDialog progressDialog;
    /**
     * Built by the upload callback from the upload key.
     */
    String uploadedPhotoUrl;
    File photoFile;
    /**
     * Value sent as the photo field. It starts as originalPhotoUrl and is replaced only after a
     * successful upload while hasNewPhoto is set.
     */
    String photoUrl;
    /**
     * Set as soon as the picker returns OK, before cropping finishes, so it can be true while
     * photoSelected is still false.
     */
    boolean hasNewPhoto = false;
    private String cacheDir = MyAapplication.cacheDir;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * lets callbacks and background threads show toasts and finish the screen there.
     */
    Handler handler = new EditInfoHandler(EditInfoActivity.this);

    @Override
    public void initLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //取消标题
        setContentView(R.layout.activity_edit_info);
    }

    @Override
    public void initViews() {
        nickNameEdit = (EditText) findViewById(R.id.activity_edit_info_nick_name_edit);
        signEdit = (EditText) findViewById(R.id.activity_edit_info_sign_edit);
        avatarView = (CircleImageView) findViewById(R.id.activity_edit_info_avatar_img);
        backButton = (ImageView) findViewById(R.id.activity_edit_info_back_img);
        cancelView = (TextView) findViewById(R.id.activity_edit_info_cancel);
        saveView = (TextView) findViewById(R.id.activity_edit_info_save);
    }

    @Override
    public void initListeners() {
        avatarView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nickNameEdit.setOnEditorActionListener(this);
        signEdit.setOnEditorActionListener(this);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Every value defaults to "" when nothing is stored.
        uploadToken = (String) SharedPreferencesUtils.getParam(EditInfoActivity.this, "userInfo", "commonUploadToken", "");
        userId = (String) SharedPreferencesUtils.getParam(EditInfoActivity.this, "userInfo", "userId", "");
        nickName = (String) SharedPreferencesUtils.getParam(EditInfoActivity.this, "userInfo", "nickName", "");
        sign = (String) SharedPreferencesUtils.getParam(EditInfoActivity.this, "userInfo", "sign", "");
        originalPhotoUrl = (String) SharedPreferencesUtils.getParam(EditInfoActivity.this, "userInfo", "photo", "");
        photoUrl = originalPhotoUrl;    //没有上传新头像时提交原头像
        accessToken = (String) SharedPreferencesUtils.getParam(EditInfoActivity.this, "userInfo", "accessToken", "");
        // The avatar is only loaded for a non-empty stored URL, resized to 45x45, with the user
        // drawable as both placeholder and error image.
        if (originalPhotoUrl != null && !originalPhotoUrl.equals("")) {
            Picasso.with(EditInfoActivity.this).load(originalPhotoUrl).placeholder(R.drawable.user).error(R.drawable.user).resize(45, 45).into(avatarView);
        }
        // Writes into the edit fields, so initViews must already have found them.
        nickNameEdit.setText(nickName);
        signEdit.setText(sign);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 上传头像，上传完成后再提交修改的信息
     */
    public boolean uploadPhoto() {
        UploadManager uploadManager = new UploadManager();
        long time = System.currentTimeMillis();
        // The key is the current time in milliseconds as a decimal string, for example
        // 1500000000000 becomes "1500000000000"; the upload callback appends it to the image URL.
        String imagename = time + "";
        // The upload runs asynchronously, and EditInfoUploadCallback submits the profile only if
        // it succeeds.
        uploadManager.put(photoFile, imagename, uploadToken, new EditInfoUploadCallback(EditInfoActivity.this), null);
        // Returns true whatever the outcome, so callers learn the result only through the
        // callback.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the image picker started from onClick.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                hasNewPhoto = true;
                // With max_select_count set to 1, only the first path is used. The crop output is
                // a new generated file name in the cache directory with the source file's
                // extension.
                List<String> photoPath = data.getStringArrayListExtra("select_result");
                File file = new File(photoPath.get(0));
                // The suffix keeps its dot: "/sdcard/a.jpg" gives ".jpg". A path with no '.' makes
                // lastIndexOf return -1, and substring then throws.
                String cropedPhotoSuffix = photoPath.get(0).substring(photoPath.get(0).lastIndexOf("."));
                File cropedFile = FileUtils.newFile(cacheDir + File.separator + CommonUtils.generateFileName() + cropedPhotoSuffix);
                Uri sourceUri = Uri.fromFile(file);
                Uri outputUri = Uri.fromFile(cropedFile);
                // The cropper's result comes back into this method under the crop request code
                // handled below.
                new Crop(sourceUri).output(outputUri, 2).start(EditInfoActivity.this);
            }
        } else if (requestCode == 0) {
            photoSelected = false;
        } else if (requestCode == 6932) {  //裁剪完毕
            if (data != null) {
                Uri uri;
                try {
                    uri = data.getData();
                    // Converts the returned Uri through java.net.URI so File gets a path. A null
                    // Uri or a non-file scheme throws here, and the method returns without marking
                    // a photo as selected.
                    photoFile = new File(new URI(uri.toString()));
                } catch (Exception e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    e.getMessage().toString();
                    return;
                }
                // Reached only when photoFile was built, so saving can upload it.
                photoSelected = true;
                avatarView.setImageURI(uri);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_edit_info_back_img:  //返回键
                finish();
                break;
            case R.id.activity_edit_info_avatar_img:    //点击头像部分
                Intent pickIntent = new Intent(EditInfoActivity.this, MultiImageSelectorActivity.class);
                pickIntent.putExtra("show_camera", true);
                pickIntent.putExtra("max_select_count", 1);
                pickIntent.putExtra("select_count_mode", 0);
                // The picker offers the camera and allows one image; request code 1 routes its
                // result to onActivityResult.
                startActivityForResult(pickIntent, 1);
                break;
            case R.id.activity_edit_info_cancel: //取消修改
                finish();
                break;
            case R.id.activity_edit_info_save:  //保存修改的信息
                // With a cropped photo, the upload runs first and its callback starts EditInfo.
                // Otherwise EditInfo runs at once on a new thread and sends photoUrl as loaded.
                if (photoSelected) {
                    uploadPhoto();
                } else {    //没有选新头像，直接提交
                    new Thread(new EditInfo(EditInfoActivity.this)).start();
                }
                break;
            case R.id.activity_edit_info_nick_name_panel:
                nickNameEdit.setFocusable(true);
                break;
            case R.id.activity_edit_info_sign_panel:
                signEdit.setFocusable(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The send key on either field submits straight away through EditInfo without uploading,
        // so the current photoUrl is sent.
        if (actionId == EditorInfo.IME_ACTION_SEND) {    //当点了键盘上的发送键
            new Thread(new EditInfo(EditInfoActivity.this)).start();
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }

    /**
     * Sends a form-encoded HTTP PUT with userId, nickName, sign, photo and accessToken. nickName
     * and sign come from the caller; the other three are fields set by initData or the upload
     * callback. enqueue returns at once, and EditInfoRequestCallback later posts code 1 or 2 to
     * the handler.
     */
    void updateUser(String url, String nickName, String sign) {
        RequestBody body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("nickName", nickName)
                .add("sign", sign)
                .add("photo", photoUrl)
                .add("accessToken", accessToken).build();
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .build();
        OkHttpUtil.enqueue(request, new EditInfoRequestCallback(EditInfoActivity.this));
    }
}
