/*
 * Runs a form screen where the user picks and crops a cover image, types a title and description,
 * attaches lives chosen on another screen, and submits them all as a new event. Submitting is a
 * chain of steps. onClick checks the form and calls uploadCover. Its completion handler starts
 * CreateShowThread, which calls postEvent. On a 201 response the event id is stored and
 * msgEventCreated goes to handler, which broadcasts the new show and starts ShowAddLivesThread to
 * post the lives. The network callbacks reach the views only through messages to handler, and they
 * share eventId, coverUrl, title and lives with the UI thread.
 */
package tv.taldalin.quantum.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.okhttp.Callback;
import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.okhttp.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import gdg.ninja.croplib.Crop;
import gdg.ninja.croplib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.base.BaseActivity;
import tv.taldalin.quantum.bean.EventId;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.config.MyAapplication;
import tv.taldalin.quantum.fragment.me.MeAdapter;
import tv.taldalin.quantum.utils.CommonUtils;
import tv.taldalin.quantum.utils.LogUtils;
import tv.taldalin.quantum.utils.OkHttpUtil;
import tv.taldalin.quantum.utils.SharedPreferencesUtils;
import tv.taldalin.quantum.view.widget.MySmartListView;

public class CreateShowActivity extends BaseActivity implements View.OnClickListener, MeAdapter.Callback {
    /**
     * requestPickImage is the request code for the image selector. The msg values are what codes;
     * handleMessage acts on msgLivesSelected, msgEventCreated, msgEventFailed and
     * msgSubmitSuccess.
     */
    private final int requestPickImage = 1;
    private final int msgTwo = 2;
    private final int msgThree = 3;
    private final int msgFour = 4;
    private final int msgLivesSelected = 5;
    private final int msgEventCreated = 6;
    private final int msgEventFailed = 7;
    private final int msgSubmitSuccess = 8;
    private final int msgNine = 9;
    private ImageView coverView;
    private Button submitButton, backButton;
    private Uri coverUri;
    private File coverFile;
    String title, describe, nickName, photo, coverUrl;
    private String userId;
    /**
     * eventId stays 0 until postEvent gets a 201 response. Any nonzero value makes a later submit
     * skip the cover upload and event creation.
     */
    int eventId;
    private String uploadToken;
    EditText titleInput, describeInput;
    private View headerView;
    private TextView addLiveView;
    private MySmartListView liveList;
    MeAdapter adapter;
    private boolean hasCover = false;
    /**
     * lives is the same list the adapter shows. Each selection result replaces its contents, and
     * its index order becomes the order field in buildLivesJson.
     */
    List<Live> lives = new ArrayList<Live>();
    RelativeLayout loadingLayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_create_show);
    }

    /**
     * Empty MeAdapter.Callback hook; taps on list rows are handled by the listener set in
     * initListeners instead.
     */
    @Override
    public void onItemClick(View v, int position) {

    }

    /**
     * Created with no Looper argument, so the Handler binds to the thread that builds the
     * activity, the UI thread. Worker threads and network callbacks post here so that views are
     * touched only on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The whole selection replaces the list rather than adding to it, and the rows
                // follow the Set's iteration order, not the order the user picked them in.
                case msgLivesSelected:
                    loadingLayout.setVisibility(View.GONE);
                    lives.clear();
                    Set<Live> livesSelected = (Set<Live>) msg.obj;
                    for (Live live : livesSelected) {
                        lives.add(live);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // The broadcast Live is built from eventId, coverUrl, title and the stored user
                // fields, so receivers registered for this action with LocalBroadcastManager can
                // show the show before its lives are linked. The live linking then runs off the UI
                // thread.
                case msgEventCreated:
                    LogUtils.log("获取节目ID", "success");
                    Intent intent = new Intent("android.intent.action.createshow_success");
                    Live newShow = new Live();
                    newShow.setLiveId(eventId);
                    newShow.setImg(coverUrl);
                    newShow.setNickName(nickName);
                    newShow.setPhoto(photo);
                    newShow.setTitle(title);
                    newShow.setState(-3);
                    intent.putExtra("newShow", newShow);
                    LocalBroadcastManager.getInstance(CreateShowActivity.this).sendBroadcast(intent);
                    new Thread(new ShowAddLivesThread(CreateShowActivity.this)).start();
                    break;
                // Any step of the submit chain that fails ends here, and submit can be tapped again.
                case msgEventFailed:
                    LogUtils.log("获取节目ID", "failed");
                    Toast.makeText(CreateShowActivity.this, "创建节目失败", Toast.LENGTH_SHORT).show();
                    submitButton.setEnabled(true);
                    break;
                case msgSubmitSuccess:
                    finish();
                    Toast.makeText(CreateShowActivity.this, "创建节目成功,您可以在我的直播中查看您创建的节目", Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        }
    };

    private List<Live> selectedLives = new ArrayList<Live>();

    @Override
    public void initViews() {
        // The inputs and the cover image live in the list header, so findHeaderViews must run
        // after this inflate and before initListeners uses coverView and addLiveView.
        headerView = getLayoutInflater().inflate(R.layout.createshow_head, null);
        findHeaderViews();
        backButton = (Button) findViewById(R.id.btn_create_back);
        submitButton = (Button) findViewById(R.id.btn_create_submit);
        liveList = (MySmartListView) findViewById(R.id.createshow_live_list);
        // Passing false for isSelectable keeps the header from acting as a clickable row, but it
        // still takes list position 0.
        liveList.addHeaderView(headerView, null, false);
        // The adapter is given the lives list itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is enough to redraw the rows.
        adapter = new MeAdapter(CreateShowActivity.this, lives, false, this);
        liveList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        coverView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        liveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens PlayBackActivity with the tapped Live under the "Living" extra.
                Intent intent = new Intent(CreateShowActivity.this, PlayBackActivity.class);
                // List position 0 is the form header, so position - 1 indexes lives.
                intent.putExtra("Living", lives.get(position - 1));
                startActivity(intent);
            }
        });
        addLiveView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Reads from the userInfo preferences with an empty string as the default for every key. A
        // missing value is therefore sent as that default in the form posts.
        uploadToken = (String) SharedPreferencesUtils.getParam(this, "userInfo", "commonUploadToken", "");
        userId = (String) SharedPreferencesUtils.getParam(this, "userInfo", "userId", "");
        nickName = (String) SharedPreferencesUtils.getParam(this, "userInfo", "nickName", "");
        photo = (String) SharedPreferencesUtils.getParam(this, "userInfo", "photo", "");
    }

    public void findHeaderViews() {
        coverView = (ImageView) headerView.findViewById(R.id.createshow_cover);
        titleInput = (EditText) headerView.findViewById(R.id.et_createshow_title);
        describeInput = (EditText) headerView.findViewById(R.id.et_createshow_describe);
        addLiveView = (TextView) headerView.findViewById(R.id.createshow_add_live);
        loadingLayout = (RelativeLayout) headerView.findViewById(R.id.loading_layout);
    }

    /**
     * Uploads coverFile with the stored token, under a key made from the current time in
     * milliseconds, for example "1234567890123". The result arrives later in the completion
     * handler, so the true returned here carries no outcome.
     */
    public boolean uploadCover() {
        UploadManager uploadManager = new UploadManager();
        String key = System.currentTimeMillis() + "";
        uploadManager.put(coverFile, key, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject
                            response) {
                        // coverUrl is the fixed CDN prefix plus the key, for example prefix +
                        // "1234567890123". postEvent sends it as eventImg.
                        coverUrl = "http://cdn.example/" + key;
                        Log.e("qiniu", info + ".jpg");
                        if (!info.isOK()) {
                            handler.sendEmptyMessage(msgEventFailed);
                            return;
                        }
                        // Event creation only starts once the upload has succeeded, and it runs on
                        // its own thread.
                        new Thread(new CreateShowThread(CreateShowActivity.this)).start();
                    }
                }, null);
        return true;
    }

    /**
     * Builds the body that links the lives to the event. For lives with ids 12 and 7 and eventId
     * 40 it gives
     * {"liveIds":[{"liveId":12,"order":0,"eventId":40},{"liveId":7,"order":1,"eventId":40}]}. It
     * reads eventId, so it must run after postEvent has stored it.
     */
    public String buildLivesJson() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < lives.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("liveId", lives.get(i).getLiveId());
            jsonObject.put("order", i);
            jsonObject.put("eventId", eventId);
            jsonArray.put(jsonObject);
        }
        JSONObject json = new JSONObject();
        json.put("liveIds", jsonArray);
        return json.toString();
    }

    /**
     * Sends the JSON string from buildLivesJson as the liveIds field of a form-encoded POST, along
     * with userId. The request is queued through OkHttpUtil, and its callbacks report back only by
     * messages to handler.
     */
    void postLiveIds(String uri, String liveIds) {
        RequestBody body;
        body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("liveIds", liveIds)
                .build();
        Request request = new Request.Builder()
                .url(uri)
                .post(body)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                LogUtils.log("toevent", "faile");
                handler.sendEmptyMessage(msgEventFailed);
            }

            @Override
            public void onResponse(Response response) {
                // Only a successful response closes the screen. A failed or unsuccessful post
                // leaves the event created on the server without the lives linked to it, and
                // submit then links them to that event again.
                if (response.isSuccessful()) {
                    Message msg = new Message();
                    msg.what = msgSubmitSuccess;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(msgEventFailed);
                }
            }
        });
    }

    /**
     * Holds an explicit activity reference and reads the inputs again when it runs. The title and
     * description sent are whatever the fields hold at that moment, and activity.title keeps the
     * title for the msgEventCreated broadcast.
     */
    static class CreateShowThread implements Runnable {
        final CreateShowActivity activity;

        CreateShowThread(CreateShowActivity act) {
            activity = act;
        }

        @Override
        public void run() {
            activity.title = activity.titleInput.getText().toString().trim();
            activity.describe = activity.describeInput.getText().toString().trim();
            activity.postEvent("http://203.0.113.10/addEvent", activity.title, activity.describe);
        }
    }

    /**
     * Posts the user's id, nick name and photo, the form text and coverUrl, together with the
     * fixed eventType and userType values. The reply decides between msgEventCreated and
     * msgEventFailed.
     */
    void postEvent(String uri, String title, String describe) {
        RequestBody body;
        body = new FormEncodingBuilder()
                .add("userId", userId)
                .add("userNickName", nickName)
                .add("userPhoto", photo)
                .add("eventTitle", title)
                .add("eventDescribe", describe)
                .add("eventImg", coverUrl)
                .add("eventType", "3")
                .add("userType", "1")
                .build();
        Request request = new Request.Builder()
                .url(uri)
                .post(body)
                .build();
        OkHttpUtil.enqueue(request, new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                handler.sendEmptyMessage(msgEventFailed);
            }

            @Override
            public void onResponse(Response response) {
                // isSuccessful accepts any 2xx status, so a 200 passes this check and still fails
                // in the inner else.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // Only 201 counts as created. Any other status sends msgEventFailed.
                    if (response.code() == 201) {
                        // The body is parsed as an EventId. eventId is set before the message is
                        // sent, so the handler's broadcast and buildLivesJson both see the new id.
                        EventId created = gson.fromJson(response.body().charStream(),
                                new TypeToken<EventId>() {
                                }.getType());
                        eventId = created.getEventId();
                        Message msg = new Message();
                        msg.what = msgEventCreated;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = msgEventFailed;
                        handler.sendMessage(msg);
                    }
                } else {
                    handler.sendEmptyMessage(msgEventFailed);
                }
            }
        });
    }

    /**
     * Runs buildLivesJson and postLiveIds off the UI thread. If building the JSON throws, the
     * stack trace is printed and handler receives no message.
     */
    static class ShowAddLivesThread implements Runnable {
        final CreateShowActivity activity;

        ShowAddLivesThread(CreateShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                String liveIds = activity.buildLivesJson();
                String uri = "http://203.0.113.10/toEvent";
                activity.postLiveIds(uri, liveIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestPickImage) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first selected path is used; the selector is opened with
                // max_select_count 1.
                List<String> paths = data.getStringArrayListExtra("select_result");
                File pickedFile = new File(paths.get(0));
                // Keeps the extension from the last dot, so "/sdcard/a.b/photo.jpg" gives ".jpg".
                // The crop output file gets a generated name with that extension under
                // MyAapplication.outputPath.
                String extension = paths.get(0).substring(paths.get(0).lastIndexOf("."));
                File croppedFile = FileUtils.newFile(MyAapplication.outputPath + File.separator + CommonUtils.generateFileName() + extension);
                Uri source = Uri.fromFile(pickedFile);
                Uri destination = Uri.fromFile(croppedFile);
                // Starts the crop screen from this activity, so its result comes back through this
                // method.
                new Crop(source).output(destination, 1).start(this);
            }
        } else if (requestCode == 0) {
            hasCover = false;
        } else if (requestCode == 6932) {
            // result of the crop screen
            if (data != null) {
                try {
                    coverUri = data.getData();
                    // The Uri string is turned into a java.net.URI so it can build a File. If that
                    // throws, the method returns and the previous cover, if any, stays as it was.
                    coverFile = new File(new URI(coverUri.toString()));
                } catch (Exception e) {
                    String error = e.getMessage().toString();
                    return;
                }
                // hasCover is set and the image shown only after coverFile was built without
                // error.
                hasCover = true;
                coverView.setImageURI(coverUri);
            }
        } else if (resultCode == 11) {
            Message message = new Message();
            Bundle bundle = data.getExtras();
            message.obj = bundle.get("mAddVideos");
            message.what = msgLivesSelected;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_back:
                finish();
                break;
            // The checks run in this order: cover, title, description, at least one live. Only the
            // first missing item is reported, and the upload starts only when all four are
            // present. Submit stays disabled until the chain fails; an event it already created
            // only gets its lives linked again.
            case R.id.btn_create_submit:
                String titleStr = titleInput.getText().toString().trim();
                String describeStr = describeInput.getText().toString().trim();
                if (coverUri == null || coverUri.equals("")) {
                    Toast.makeText(this, "请为您的节目添加图片", Toast.LENGTH_SHORT).show();
                } else if (titleStr == null || titleStr.equals("")) {
                    Toast.makeText(this, "请为您的节目添加标题", Toast.LENGTH_SHORT).show();
                } else if (describeStr == null || describeStr.equals("")) {
                    Toast.makeText(this, "请为您的节目添加描述", Toast.LENGTH_SHORT).show();
                } else if (lives.size() == 0) {
                    Toast.makeText(this, "请添加直播", Toast.LENGTH_SHORT).show();
                } else if (eventId != 0) {
                    submitButton.setEnabled(false);
                    new Thread(new ShowAddLivesThread(this)).start();
                } else {
                    // Disabling submit before the upload means further taps do nothing while the
                    // chain runs. msgEventFailed is the only place in this code that enables it
                    // again.
                    submitButton.setEnabled(false);
                    uploadCover();
                }
                break;
            // Opens the selector for a single image, with the camera allowed; its result is
            // handled under requestPickImage.
            case R.id.createshow_cover:
                Intent imaIntent = new Intent(CreateShowActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                imaIntent.putExtra("show_camera", true);
                // 最大可选择图片数量
                imaIntent.putExtra("max_select_count", 1);
                // 选择模式
                imaIntent.putExtra("select_count_mode", 0);
                startActivityForResult(imaIntent, requestPickImage);
                break;
            case R.id.createshow_add_live:
                // Request code 11 matches the code onActivityResult checks when the
                // AddLiveActivity selection returns.
                Intent intent = new Intent(CreateShowActivity.this, AddLiveActivity.class);
                startActivityForResult(intent, 11);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
