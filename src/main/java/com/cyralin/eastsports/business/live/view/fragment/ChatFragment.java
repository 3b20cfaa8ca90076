/*
 * Shows a match chat room. initData picks a chat ID (the account ID when logged in, otherwise a
 * random UUID), requests recent history and opens the live connection. History pages arrive in
 * getChatHistorySuccess and are reversed and put at the front of the shared data list; live
 * messages arrive in handleReceivedMsg and are appended on the UI thread. The editor's send action
 * sends text, or sends guests to the login screen, and a successful login swaps the chat ID and
 * reconnects. Pull-to-refresh fetches older pages from startoffset.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.adapter.ChatAdapter;
import com.cyralin.eastsports.business.live.model.bean.ChatMsgBean;
import com.cyralin.eastsports.business.live.presenter.ChatPresenter;
import com.cyralin.eastsports.business.live.presenter.ChatPresenterImplForMatch;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 聊天室消息
 */

public class ChatFragment extends BaseFragment implements ChatPresenter.View,
        TextView.OnEditorActionListener, XRecyclerView.LoadingListener, View.OnClickListener{

    private ChatAdapter mAdapter;
    /**
     * Shared with the adapter, which is built over this same list; index 0 holds the oldest loaded
     * message and the last index the newest.
     */
    private List<ChatMsgBean.ChatBean> data = new ArrayList<>();

    private XRecyclerView rv;
    /**
     * True while a reply is being addressed: set when an adapter row asks to show the keyboard,
     * cleared on any touch of the input box. While true, the send path appends " @" plus atName to
     * the text.
     */
    private boolean isAtOthers;
    // 要@的人的名字
    private String atName;
    private ChatPresenter.Presenter presenter;
    private String matchID;
    private String chatID;
    /**
     * Starts at 0 for the first request; after each non-empty page it holds the timestamp of the
     * oldest message in that page.
     */
    private long startoffset;//加载聊天室历史消息 消息起始时间
    // 设置没有消息默认布局
    private RelativeLayout no_msg_layout;
    private EditText chatEditText;
    /**
     * Set once kicked() runs; from then on the send action does nothing, and nothing here resets
     * it.
     */
    private boolean isKicked;
    private TextView mTvNewMsg;
    /**
     * Boolean extra, set to true on the login intent that the send action starts.
     */
    public static final String LOGIN_TO_UPDATE_CHAT_CHANNEL = "update_chat_channel";

    @Override
    public int getLayoutId() {
        return R.layout.frg_chat_room;
    }

    @Override
    public void initView() {
        no_msg_layout = (RelativeLayout) findViewById(R.id.no_msg_layout);
        chatEditText = (EditText) findViewById(R.id.edit_chat);
        rv = (XRecyclerView) findViewById(R.id.rv_chat);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置是否可以下拉刷新
        rv.setPullRefreshEnabled(true);
        // 设置是否可以上拉刷新
        rv.setLoadingMoreEnabled(false);
        rv.setLoadingListener(this);
        rv.setRefreshProgressStyle(-1);
        chatEditText.setOnEditorActionListener(this);
        // Touching the box drops any pending @ reply, so text typed after a tap is sent plain;
        // returning false lets the EditText still handle the touch normally.
        chatEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isAtOthers = false;
                atName = "";
                chatEditText.setFocusable(true);
                chatEditText.setFocusableInTouchMode(true);
                return false;
            }
        });

        mTvNewMsg = (TextView) findViewById(R.id.tv_new_msg);
        mTvNewMsg.setOnClickListener(this);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                //最后一项的position是data.size()-1
                if(layoutManager.findLastVisibleItemPosition() == data.size()-1){
                    mTvNewMsg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Requires arguments carrying a serialized MatchInfoBean under "matchInfo"; if it is
        // missing, no presenter or adapter is created and nothing loads.
        Bundle bundle = getArguments();
        MatchInfoBean mMatchInfo = (MatchInfoBean) bundle.getSerializable("matchInfo");
        if (mMatchInfo != null) {
            matchID = mMatchInfo.getMatchid();
            presenter = new ChatPresenterImplForMatch(this);
            //如果用户登录则获取用户ID作为消息ID
            if (LoginManager.getInstance().isOnline()){
                chatID = LoginManager.getInstance().getAccid();
            }else{
                // Guests get a fresh random ID for each fragment instance, so that identity is not
                // kept between openings.
                chatID = UUID.randomUUID().toString();
            }
            // startoffset is still 0 here; onRefresh uses the same fixed arguments, and results
            // come back in getChatHistorySuccess or getChatHistoryFailure.
            presenter.getChatHistory(matchID,startoffset,0,10,0);
            // The adapter keeps its own chatID, which onActivityResult refreshes after login.
            mAdapter = new ChatAdapter(data,chatID);
            mAdapter.setInputListener(new ChatAdapter.ShowSoftInputListener() {
                @Override
                public void showInput(String name) {
                    // Acts only when the keyboard looks hidden, so tapping a name while already
                    // typing does not change the @ target.
                    if (!isKeyboardShow()) {
                        chatEditText.setFocusable(true);
                        chatEditText.setFocusableInTouchMode(true);
                        chatEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(chatEditText, 0);
                        isAtOthers = true;
                        atName = name;
                    }
                }
            });
            rv.setAdapter(mAdapter);
            // The connection opens after the adapter is attached, because incoming messages call
            // mAdapter.setData.
            presenter.initFirsrPomeloClient(chatID, matchID);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returns true for every action, so the editor never falls back to its default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                // The keyboard closes and focus clears before any check, so this happens even when
                // nothing is sent.
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                chatEditText.clearFocus();
                String content = v.getText().toString();
                if (!isKicked) {
                    if (!LoginManager.getInstance().isOnline()) {
                        // Guests go to login with request code 1, and the text they typed is
                        // discarded.
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        intent.putExtra(LOGIN_TO_UPDATE_CHAT_CHANNEL,true);
                        // The login screen answers RESULT_OK once logged in; onActivityResult then
                        // switches the chat ID over.
                        startActivityForResult(intent,1);
                        chatEditText.setText("");
                    } else {
                        // Empty text is ignored silently; with an @ target, "hi" addressed to Tom
                        // becomes "hi @Tom".
                        if (!TextUtils.isEmpty(content)) {
                            if (isAtOthers) {
                                content = content + " @" + atName;
                            }
                            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                                // The box is cleared right after the hand-off, and sendMsgSuccess
                                // clears it again when the presenter confirms.
                                presenter.sendMsg(content, null, null);
                                chatEditText.setText("");
                            } else {
                                ToastUtils.showShort(R.string.send_msg_failure);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public void sendMsgSuccess() {
        chatEditText.setText("");
    }

    @Override
    public void sendMsgFailure() {
    }

    @Override
    public void getChatHistorySuccess(List<ChatMsgBean.ChatBean> chatBeanList) {
        // Stops the pull-to-refresh spinner whether or not the page had messages.
        rv.refreshComplete();
        if (chatBeanList != null && chatBeanList.size() != 0) {
            //用于分页加载以前的消息的起始时间
            startoffset = chatBeanList.get(chatBeanList.size()-1).getTs();
            // 反转为按照消息的时间顺序从远到近排列 RecycleView最上端是最远的
            Collections.reverse(chatBeanList);
            // Example: a page arrives newest first as ts 50, 40, 30; startoffset becomes 30, the
            // page is reversed to 30, 40, 50 and inserted at index 0 ahead of the newer messages
            // already loaded.
            data.addAll(0,chatBeanList);
            // Scrolls to index chatBeanList.size(), e.g. 3 after inserting 3, which is where the
            // previously first message now sits in data.
            rv.smoothScrollToPosition(chatBeanList.size());
            mAdapter.notifyDataSetChanged();
        }else{
            // An empty page shows the placeholder only when nothing has been loaded at all.
            if (data.size() == 0) {
                no_msg_layout.setVisibility(View.VISIBLE);
            }else{
                no_msg_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getChatHistoryFailure() {
        rv.refreshComplete();
    }

    @Override
    public void handleReceivedMsg(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Parsing runs on the calling thread; only the list update is posted to the UI thread.
            Gson gson = new Gson();
            final ChatMsgBean bean = gson.fromJson(jsonObject.toString(),ChatMsgBean.class);
            if (bean!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Live messages go to the end, the newest position, which keeps data in
                        // oldest-first order.
                        data.add(bean.getBody());
                        if (data.size() > 0) {
                            no_msg_layout.setVisibility(View.GONE);
                        }
                        mAdapter.setData(data);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                        int lastCompleteItem = layoutManager.findLastCompletelyVisibleItemPosition();//完全显示的最后一个Item位置
                        //未滑动到底时提示新消息（自己发的除外），否则滚动到底部
                        if(lastCompleteItem < mAdapter.getItemCount()-1 ){
                            // No banner for messages whose uid equals chatID with the fixed
                            // prefix, or when the rows on screen already cover the list.
                            if (!("dfty"+chatID).equals(bean.getBody().getUid())&&layoutManager.getChildCount()<=data.size()-1) {
                                mTvNewMsg.setVisibility(View.VISIBLE);
                            }
                        }else {
                            scrollToBottom();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void kicked() {
        // Posted to the UI thread; afterwards the send action ignores input.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isKicked = true;
                ToastUtils.showShort(R.string.kicked);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Disconnects before super.onDestroy so the presenter stops delivering messages to
            // this view.
            presenter.disConnect();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pages further back from the oldest loaded message's timestamp; with an empty list the
        // last startoffset is reused.
        if (data.size() > 0) {
            startoffset = data.get(0).getTs();
        }
        presenter.getChatHistory(matchID,startoffset,0,10,0);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; with RESULT_OK while still offline, the guest chatID is
        // kept but the connection is opened again.
        if (resultCode == Activity.RESULT_OK) {
            //在线时聊天ID改为ACCID
            if (LoginManager.getInstance().isOnline()){
                chatID = LoginManager.getInstance().getAccid();
            }
            mAdapter.setChatID(chatID);
            presenter.initFirsrPomeloClient(chatID,matchID);
        }
    }

    private void scrollToBottom(){
        rv.scrollToPosition(mAdapter.getItemCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_new_msg:
                scrollToBottom();
                mTvNewMsg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 点击任何非输入区域的地方都隐藏软键盘的方法
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when v is an EditText and the touch lies outside its rectangle; the
        // comparisons are strict, so border points count as outside. E.g. a box at (0,900) of size
        // 720x100: y=950 gives false, y=850 gives true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isEditHasFocus(){
        // Reports false while an @ reply is pending and true otherwise; it does not check the
        // view's real focus.
        return !isAtOthers;
    }

    public EditText getChatEditText(){
        return chatEditText;
    }

    public void leaveChannel(){
        if (presenter != null) {
            presenter.leaveChannel();
        }
    }

    /**
     * 判断软键盘是否弹出
     * @return
     */
    private boolean isKeyboardShow() {
        //利用输入框推断弹出框的高度
        //获取输入框当前的location位置
        int[] leftTop = { 0, 0 };
        chatEditText.getLocationInWindow(leftTop);
        int top = leftTop[1];
        int inputHeight = chatEditText.getHeight();
        //计算差值
        int sum = DeviceUtil.getScreenHeight(BaseApplication.getContext())-(top+inputHeight);

        return sum > DeviceUtil.dip2px(50);
    }
}
