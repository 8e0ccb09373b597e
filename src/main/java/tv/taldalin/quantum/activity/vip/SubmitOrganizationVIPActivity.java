/*
 * Collects an organization's name, website and license number with one cropped photo, uploads the
 * photo, then posts the form. Tapping the picture or its prompt opens an image picker with request
 * 1; onActivityResult crops the chosen file and, in the 6932 branch, stores the crop in imageFile.
 * The submit button checks name, license and photo, then calls uploadImage, whose completion
 * callback sets imageUrl and starts a thread that calls pushInfo. Upload failure and the post's
 * outcome reach the UI as handler messages 3 and 2, and initData must have read the token, userId
 * and nickName from preferences before any submit.
 */
package tv.taldalin.quantum.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UpCompletionHandler;

import gdg.ninja.croplib.Crop;
import gdg.ninja.croplib.utils.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.utils.CommonUtils;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;

/**
 * 机构认证
 */
public class SubmitOrganizationVIPActivity extends BaseActivity implements View.OnClickListener {
    ImageView backImg;
    TextView titleTv;
    RelativeLayout titleLayout;
    TextView infoTitleTv;
    EditText orgNameEt;
    LinearLayout trueNameLayout;
    EditText orgWebsiteEt;
    LinearLayout trueIdLayout;
    EditText licenseNumEt;
    LinearLayout inputCodeLayout;
    ImageView businessPicIv;
    TextView pushPicTv;
    RelativeLayout inputReasonLayout;
    Button submitInfoBtn;

    /**
     * Set only when the crop result parses into a file; while it is null, the submit button shows
     * a toast instead of uploading.
     */
    private File imageFile;
    /**
     * Set true after a usable crop result and back to false when a result with request code 0
     * arrives.
     */
    private boolean picSelected = false;
    /**
     * Token passed to UploadManager.put, read from the userInfo preferences in initData.
     */
    private String uploadToken;
    private String userId;
    private String nickName;

    /**
     * Built in the upload callback from the returned key and sent as the form's message field, so
     * it is set before pushInfo runs.
     */
    String imageUrl;
    /**
     * These three are read from the inputs on the worker thread; orgName goes out as nickName,
     * orgWebsite as content and licenseNum as idCard.
     */
    String orgName;
    String orgWebsite;
    String licenseNum;

    /**
     * This Handler is built without a Looper, so it binds to the thread that creates the activity,
     * and handleMessage can touch views. 2 means the server answered 201, and 3 means a failed
     * upload, a network failure or a non-2xx status. A 2xx response other than 201 posts nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Toast.makeText(SubmitOrganizationVIPActivity.this, "您的认证申请已成功提交，我们将在24小时内审核", Toast.LENGTH_SHORT).show();
                    LogUtils.log("sub_info----------------","success");
                        // A successful submit shows pushPicTv again, the prompt that a crop result
                        // hides.
                        pushPicTv.setVisibility(View.VISIBLE);


                    break;
                case 3:
                    Toast.makeText(SubmitOrganizationVIPActivity.this, "提交申请失败", Toast.LENGTH_SHORT).show();
                    LogUtils.log("sub_info----------------","failed");
                    break;
            }
        }
    };


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_submit_organization_vip);
        ButterKnife.inject(this);
    }

    /**
     * The parameters are only url and the three form values. userId and the message field come
     * from fields, so this must run after initData has loaded userId and after the upload
     * callback has set imageUrl. content + "" turns a null content into the text "null".
     */
    void pushInfo(String url, String nickName,String content,String idCard) {
        // The nickName parameter shadows the field of the same name, so the organization name, not
        // the stored nickname, is sent; type is always the text 2.
        RequestBody body = new FormEncodingBuilder().add("userId", userId)
                .add("nickName", nickName)
                .add("idCard", idCard)
                .add("message", imageUrl)
                .add("content", content + "")
                .add("type", "2")
                .build();
        Request request = new Request.Builder().url(url).post(body).build();

        // Neither callback touches views; each posts at most one message, which handler turns into
        // a toast.
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Response response) {
                final int code;
                Gson gson = new Gson();
                // For example 201 posts 2, 200 posts nothing, and 404 or 500 post 3.
                if (response.isSuccessful()) {
                    code = response.code();
                    if (code == 201) {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
                else {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }

            }

        });
    }

    @Override
    public void initViews() {



    }

    @Override
    public void initListeners() {
        pushPicTv.setOnClickListener(this);
        businessPicIv.setOnClickListener(this);
        submitInfoBtn.setOnClickListener(this);
        backImg.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Each read falls back to an empty string when the key is absent from userInfo.
        uploadToken = (String)SharedPreferencesUtils.getParam(this,"userInfo","commonUploadToken","");
        userId = (String)SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        nickName = (String)SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
    }

    /**
     * Uploads imageFile under a key made from the current time in milliseconds, for example
     * "1500000000000", and sends the form from the completion callback once the upload has
     * succeeded; a failed upload sends nothing and posts 3. The method always returns true, and
     * the real outcome arrives later through handler.
     */
    public boolean uploadImage() {// 上传图片
        UploadManager uploadManager = new UploadManager();
        final long time = System.currentTimeMillis();
        // The last argument, null, passes no upload options.
        uploadManager.put(imageFile, String.valueOf(time), uploadToken,new UpCompletionHandler()
        {
            @Override
            public void complete(String key,ResponseInfo info,JSONObject res) {
                if (!info.isOK()) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                // The key here is the one given to put, so the URL ends in the upload's timestamp.
                imageUrl = "http://images.example/" + key;
                Log.e("qiniu", info + ".jpg");
                // The upload callback does not call pushInfo directly; a new thread reads the
                // three inputs and builds the request.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        orgName = orgNameEt.getText().toString().trim();
                        orgWebsite = orgWebsiteEt.getText().toString().trim();
                        licenseNum = licenseNumEt.getText().toString().trim();
                        pushInfo("http://203.0.113.10/oauth",orgName,orgWebsite,licenseNum);
                    }
                }).start();
            }
        },null);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回，裁剪所选图片
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // onClick asks the picker for at most one picture, so only the first path is used.
                List<String> originalUri = data.getStringArrayListExtra("select_result");
                File originFile = new File(originalUri.get(0));
                // The suffix keeps the picked file's extension, so a path ending in photo.jpg
                // gives .jpg, which is added to a generated name under the app's storage path.
                String suffix = originalUri.get(0).substring(originalUri.get(0).lastIndexOf("."));
                File file = FileUtils.newFile(MyAapplication.storagePath + File.separator + CommonUtils.generateFileName() + suffix);
                Uri source = Uri.fromFile(originFile);
                Uri dist = Uri.fromFile(file);
                // Crop is started from this activity, so its result comes back through this
                // method.
                new Crop(source).output(dist, 1).start(this);
            }
        } else if (requestCode == 0) {
            picSelected = false;

        } else if (requestCode == 6932) {
            // 裁剪返回
            if (data != null) {
                Uri dist = null;
                try {
                    dist = data.getData();
                    // File(URI) accepts only a file URI, so a different scheme or a parse error
                    // throws, and the catch returns with picSelected and the preview unchanged.
                    URI toUri = new URI(dist.toString());
                    imageFile = new File(toUri);
                } catch (Exception e) {
                    String msg = e.getMessage().toString();
                    return;
                }
                picSelected = true;
                businessPicIv.setImageURI(dist);
                pushPicTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // iv_Business_Pic and tv_Push_Pic share the picker branch, so tapping either the image or
        // its prompt opens the same picker.
        switch (v.getId()) {
            case R.id.back_Img:
                finish();
                break;
            case R.id.iv_Business_Pic:
            case R.id.tv_Push_Pic:
                Intent intent = new Intent(SubmitOrganizationVIPActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 1);
                intent.putExtra("select_count_mode", 0);
                // Request code 1 is the one onActivityResult turns into a crop.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_Submit_Info:
                String orgNameStr = orgNameEt.getText().toString().trim();
                String licenseStr = licenseNumEt.getText().toString().trim();
                // After trim, input of only spaces counts as empty; the website field is never
                // checked and may be sent empty.
                if (orgNameStr == null || orgNameStr.equals("")) {
                    Toast.makeText(this, "请填写正确的机构名称", Toast.LENGTH_SHORT).show();


                } else if (licenseStr == null || licenseStr.equals("")) {
                    Toast.makeText(this, "请填写正确的营业执照注册号", Toast.LENGTH_SHORT).show();
                } else {
                    // Checks run name, license, then photo, and only the first failure shows a
                    // toast; the upload starts only when all three pass.
                    if (imageFile == null) {
                        Toast.makeText(this, "请上传营业执照照片", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each tap that passes the checks starts another upload and, after it
                        // succeeds, another post.
                        uploadImage();
                    }
                }
                break;
        }
    }
}
