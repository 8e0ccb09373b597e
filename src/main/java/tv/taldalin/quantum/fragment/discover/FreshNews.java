/*
 * Fragment with three RecyclerViews, for people, live and local items, that share one
 * FlashNewsAdapter over the lives list. onCreateView inflates the layout and lets ButterKnife
 * inject the views; onViewCreated then finds the lists again and sets their layout managers,
 * adapter, animator and decorations. Each onResume starts a thread that builds the lives URL and
 * calls requestLives, whose callback reports back through handler. onDestroyView resets the
 * injected views.
 */
package tv.taldalin.quantum.fragment.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.avos.avoscloud.okhttp.FormEncodingBuilder;
import com.avos.avoscloud.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import tv.taldalin.quantum.R;
import tv.taldalin.quantum.activity.WatchLiveActivity;
import tv.taldalin.quantum.bean.Live;
import tv.taldalin.quantum.bean.PeopleDetails;
import tv.taldalin.quantum.fragment.AnimFragment;
import tv.taldalin.quantum.fragment.live.LiveBaseFragment;
import tv.taldalin.quantum.utils.OkHttpUtil;

/**
 * As an OnFragmentDismissListener, a dismissed fragment closes this page by popping the back
 * stack.
 */
public class FreshNews extends LiveBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AnimFragment.OnFragmentDismissListener {
    TextView peopleTitle;
    private FlashNewsAdapter adapter;
    RecyclerView peopleList;
    TextView liveTitle;

    RecyclerView liveList;
    TextView localTitle;
    RecyclerView localList;

    String userId;
    private String accessToken;

    /**
     * Passed by reference to the adapter and read by position in onItemClick.
     */
    private List<Live> lives = new ArrayList<Live>();

    private List<PeopleDetails> people = new ArrayList();
    private static int loadCountA = 0;
    private static int loadCountB = 0;


    private void initViews(final View contentView) {

        // This single adapter instance is set on all three lists, so they draw from the same data.
        adapter = new FlashNewsAdapter(getActivity(), lives, this);

        // These lookups repeat what ButterKnife injected in onCreateView, writing the same views
        // into the same fields.
        peopleList = (RecyclerView) contentView.findViewById(R.id.home_srl_view_people);
        peopleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        peopleList.setAdapter(adapter);
        peopleList.setItemAnimator(new DefaultItemAnimator());
        peopleList.addItemDecoration(new FreshNewsPeopleDecoration(this));
        liveList = (RecyclerView) contentView.findViewById(R.id.home_srl_view_activity);
        liveList.setLayoutManager(new LinearLayoutManager(getActivity()));
        liveList.setAdapter(adapter);
        liveList.setItemAnimator(new DefaultItemAnimator());
        liveList.addItemDecoration(new FreshNewsLiveDecoration(this));

        localList = (RecyclerView) contentView.findViewById(R.id.home_srl_view_relative);
        localList.setLayoutManager(new LinearLayoutManager(getActivity()));
        localList.setAdapter(adapter);
        localList.setItemAnimator(new DefaultItemAnimator());
        localList.addItemDecoration(new FreshNewsLocalDecoration(this));

    }


    /**
     * Pops the top entry of the fragment manager's back stack; onFragmentDismiss uses this to
     * leave the page.
     */
    private void closePage() {
        getFragmentManager().popBackStack();
    }

    @Override
    public String getLogTag() {
        return "livefragment";
    }

    @Override
    public void onItemClick(View view, Live live) {


    }


    /**
     * The request is enqueued without blocking, and FreshNewsLivesCallback handles the result. It
     * reports back through handler.
     */
    void requestLives(String url) {
        // url must be a complete HTTP URL, because the request builder rejects a malformed one.
        Request request = new Request.Builder().url(url).build();
        OkHttpUtil.enqueue(request, new FreshNewsLivesCallback(this));
    }

    private String keyword = "";

    @Override
    public void onItemLongClick(View view, Live live) {

    }


    /**
     * Target of the codes 2, 4 and 5 sent by FreshNewsLivesCallback. FreshNewsHandler has no case
     * for any of them.
     */
    public Handler handler = new FreshNewsHandler(this);


    @Override
    public void onFragmentDismiss() {
        closePage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onClick(View v) {
        // Only the left navigation button is handled; other ids fall through to the default case.
        switch (v.getId()) {
            case R.id.title_nav_left:
                new FormEncodingBuilder().add("userId", userId).add("accessToken", accessToken).build();

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_fresh_news, container, false);
        // Fills the six title and list fields through FreshNews$$ViewInjector.
        ButterKnife.inject(this, contentView);

        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields once the view hierarchy is gone.
        ButterKnife.reset(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only a Live whose state is 1 opens WatchLiveActivity; other states are ignored. position
        // must lie within lives.
        if (lives.get(position).getState() == 1) {
            Intent intent = new Intent(getActivity(), WatchLiveActivity.class);
            intent.putExtra("Living", lives.get(position));
            // Logs the chat room id of the opened Live at error level under the tag roomid.
            Log.e("roomid", lives.get(position).getChatroomId());
            startActivity(intent);
        }

    }


    @Override
    public void onResume() {
        // A new thread builds the URL each time the fragment resumes, so returning to it requests
        // the lives again. The request itself is enqueued without blocking.
        new Thread(new FreshNewsLiveThread(this)).start();

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
