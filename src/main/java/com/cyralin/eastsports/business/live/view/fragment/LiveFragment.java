/*
 * Plays a live or replay programme in a video player, shows a row of topic tabs over a pager of
 * programme-list pages, and runs a chat room for whatever programme is playing. Each page reports
 * a programme through a listener, which routes it to setPlayProgramme or setRePlay to set up the
 * player and to initChatData to switch the chat channel. Chat results come back through the
 * ChatPresenter.View callbacks and land in the shared data list that the adapter displays.
 * playProgramme, rePlayIndex and isVisibleToUser link the player to whether the fragment is on
 * screen, so playback starts only while it is visible.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.live.adapter.ChatAdapter;
import com.cyralin.eastsports.business.live.adapter.MatchLiveViewPageAdapter;
import com.cyralin.eastsports.business.live.model.bean.ChatMsgBean;
import com.cyralin.eastsports.business.live.model.bean.LiveBean;
import com.cyralin.eastsports.business.live.model.bean.LiveTopicBean;
import com.cyralin.eastsports.business.live.presenter.ChatPresenter;
import com.cyralin.eastsports.business.live.presenter.ChatPresenterImpl;
import com.cyralin.eastsports.business.login.view.LoginActivity;
import com.cyralin.eastsports.business.sign.manager.CoinManager;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONObject;

public class LiveFragment extends BaseFragment implements View.OnClickListener,
    XRecyclerView.LoadingListener, TextView.OnEditorActionListener,
    ChatPresenter.View {

  /**
   * Boolean extra set on the login intent when an offline user tries to send a chat message.
   */
  public static final String LOGIN_TO_UPDATE_CHAT_CHANNEL = "update_chat_channel";
  /**
   * One handler shared by every instance; it carries the deferred resume work and the delayed
   * hiding of the replacement banner.
   */
  private static Handler handler = new Handler();
  private RelativeLayout mRlChatRoom;
  private RelativeLayout no_msg_layout;
  private TextView mTvNewMsg;
  private XRecyclerView rv;
  private EditText chatEditText;
  private ImageView mIvBack;
  private JCVideoPlayerStandard videoplayer;
  private MagicIndicator magicIndicator;
  private ViewPager viewpager;
  private CommonNavigator commonNavigator;
  private TextView mTvChat;
  private View mLineChat;
  private TextView mTvProList;
  private View mLineProList;
  private ChatAdapter mChatAdapter;
  /**
   * Chat messages, oldest first, passed by reference into each new ChatAdapter; history pages are
   * inserted at index 0 and live messages are appended.
   */
  private List<ChatMsgBean.ChatBean> data = new ArrayList<>();
  private ChatPresenterImpl mPresenter;
  /**
   * Chat identity: the account id when logged in, otherwise a fresh random UUID generated each
   * time a programme's chat is set up.
   */
  private String mChatID;
  private String mProgrameId;
  /**
   * Timestamp of the oldest loaded message, reset to 0 for a new programme and sent with every
   * history request.
   */
  private long mStartoffset;
  /**
   * Set only by kicked(); once true, the send action is ignored for the rest of this fragment's
   * life.
   */
  private boolean mIsKicked;
  private List<LiveTopicBean> topics;
  private List<Fragment> programmeFragmentsList;

  private MatchLiveViewPageAdapter matchDetailAdapter;
  private LinearLayout mLinearView;
  private TextView mTvReplaceProgram;
  private TextView txt_livePlaying;
  /**
   * The page at pager index 2, which is told to scroll and update whenever the fragment becomes
   * visible.
   */
  private LiveProgrammesFragment liveFragment;
  private LiveBean.DataBean playProgramme;
  private List<LiveBean.ReLiveBean> rePlayList;
  /**
   * The replacement clip playing; back to 0 for a new programme, on to the next when one ends.
   */
  private int rePlayIndex = 0;
  /**
   * Cleared the first time the fragment is shown, so the pager jump to the default page happens
   * only once.
   */
  private boolean isFirstToPosition = true;
  /**
   * Armed when a new replacement programme starts, so that only its first clip shows the banner
   * before playing.
   */
  private boolean isShowDisplayView;
  private boolean isVisibleToUser;
  private LiveBean.DataBean lastProgramme;
  /**
   * Set when the adapter asks to reply to someone; cleared by touching the input. While set,
   * atName is appended to the sent text.
   */
  private boolean isAtOthers;

  private String atName;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public int getLayoutId() {
    return R.layout.fragment_live;
  }

  /**
   * initChatRoom runs before bindViewPager so that chatEditText, rv and mPresenter exist before
   * any page calls back into initChatData.
   */
  @Override
  public void initView() {
    mLinearView = (LinearLayout) findViewById(R.id.linear_view);
    mIvBack = (ImageView) findViewById(R.id.iv_back);
    mTvReplaceProgram = (TextView) findViewById(R.id.tv_replace_program);
    txt_livePlaying = (TextView) findViewById(R.id.txt_livePlaying);
    videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
    magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
    viewpager = (ViewPager) findViewById(R.id.viewPager);
    mTvChat = (TextView) findViewById(R.id.tv_chat);
    mLineChat = findViewById(R.id.line_chat);
    mTvProList = (TextView) findViewById(R.id.tv_pro_list);
    mLineProList = findViewById(R.id.line_pro_list);

    videoplayer.thumbImageView.setImageResource(R.drawable.live_default_icon);
    videoplayer.setLoadImageListener(new JCVideoPlayer.LoadImageListener() {
      @Override
      public void loadImag(String imagUrl) {
        Glide.with(LiveFragment.this)
            .load(imagUrl)
            .centerCrop()
            .placeholder(R.drawable.live_default_icon)
            .error(R.drawable.live_default_icon)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(videoplayer.thumbImageView);
      }
    });
    CoinManager.getInstance().watchVideoCoin(videoplayer);
    initChatRoom();
    bindViewPager();
    // topics is filled by initTopics inside bindViewPager; with fewer than three pages, ViewPager
    // clamps the index to the last page.
    if (topics!=null && topics.size()>0){
      viewpager.setCurrentItem(2, false);
    }
    mIvBack.setOnClickListener(this);
    findViewById(R.id.rl_chat).setOnClickListener(this);
    findViewById(R.id.rl_pro_list).setOnClickListener(this);

    // The chat tab starts out selected.
    onChatRoomSelected();

  }

  private void initChatRoom() {

    mRlChatRoom = (RelativeLayout) findViewById(R.id.rl_chat_room);
    no_msg_layout = (RelativeLayout) findViewById(R.id.no_msg_layout);
    chatEditText = (EditText) findViewById(R.id.edit_chat);
    rv = (XRecyclerView) findViewById(R.id.rv_chat);
    rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    rv.setPullRefreshEnabled(true);
    rv.setLoadingMoreEnabled(false);
    rv.setLoadingListener(this);
    rv.setRefreshProgressStyle(-1);

    chatEditText.setOnEditorActionListener(this);

    // Touching the input cancels any pending @ reply. Returning false lets normal focus and cursor
    // handling continue.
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

    // Hides the new-message badge once scrolling brings the last message into view.
    rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() == data.size() - 1) {
          mTvNewMsg.setVisibility(View.GONE);
        }
      }
    });

    mPresenter = new ChatPresenterImpl(this);
  }

  /**
   * Builds one title per default topic, each showing its week and date. Adjust mode spreads the
   * titles across the width, and getIndicator returns null, so no underline is drawn.
   */
  private void initTopics() {
    topics = LiveTopicBean.getDefaultTopics();
    if (topics != null && topics.size() > 0) {
      commonNavigator = new CommonNavigator(getContext());
      commonNavigator.setAdjustMode(true);

      commonNavigator.setAdapter(new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
          return topics.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
          final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

          final LiveTopicBean topic = topics.get(index);
          final View customLayout = LayoutInflater.from(context).inflate(R.layout.tv_program_indicator, null);
          final TextView mTvWeek = (TextView) customLayout.findViewById(R.id.tv_week);
          final TextView mTvDate = (TextView) customLayout.findViewById(R.id.tv_date);
          commonPagerTitleView.setContentView(customLayout);
          String topicName = topic.getTitle();
          // When the title is empty, the inflated layout keeps its default text.
          if (topic != null && !TextUtils.isEmpty(topicName)) {
            mTvWeek.setText(topic.getWeek());
            mTvDate.setText(topicName);
          }

          commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
              // The selected title gets a white background and coloured week text; deselected
              // titles go light grey.
              mTvWeek.setTextColor(getResources().getColor(R.color.guide_indicator_select1));
              commonPagerTitleView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
              mTvWeek.setTextColor(getResources().getColor(R.color.common_grey));
              commonPagerTitleView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
          });

          commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Tapping a title jumps straight to its page without animation.
              viewpager.setCurrentItem(index, false);
            }
          });
          return commonPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
          return null;
        }
      });
      magicIndicator.setNavigator(commonNavigator);
    }
  }

  /**
   * Creates one LiveProgrammesFragment per topic and passes the topic as the "dateInfo" argument.
   * A null topic still creates a fragment, but it is not added to the list.
   */
  private void initViewPager() {
    if (topics != null && topics.size() != 0) {
      programmeFragmentsList = new ArrayList<>();
      for (int i = 0; i < topics.size(); i++) {
        LiveTopicBean topic = topics.get(i);
        // onPlay and setLiveProgramme go through setPlayProgramme, which configures and may start
        // the player. getLiveProgramme only records the programme and joins its chat, leaving the
        // player alone. rePlay goes through setRePlay. A null programme hides the chat input.
        LiveProgrammesFragment fragment = new LiveProgrammesFragment(new LiveProgrammesFragment.OnLivePlayListener() {

          @Override
          public void onPlay(LiveBean.DataBean programme) {

            setPlayProgramme(programme);

            if (programme != null) {
              initChatData(programme);
              chatEditText.setVisibility(View.VISIBLE);
            } else {
              chatEditText.setVisibility(View.GONE);
            }

          }

          @Override
          public void getLiveProgramme(LiveBean.DataBean liveProgramme) {
            playProgramme = liveProgramme;
            if (liveProgramme != null) {
              initChatData(liveProgramme);
              chatEditText.setVisibility(View.VISIBLE);
            } else {
              chatEditText.setVisibility(View.GONE);
            }
          }

          @Override
          public void setLiveProgramme(LiveBean.DataBean liveProgramme) {
            setPlayProgramme(liveProgramme);
            if (liveProgramme != null) {
              initChatData(liveProgramme);
              chatEditText.setVisibility(View.VISIBLE);
            } else {
              chatEditText.setVisibility(View.GONE);
            }
          }

          @Override
          public void unSurportLive() {
            videoplayer.showUnSurportLive();
          }

          @Override
          public void rePlay(LiveBean.DataBean liveProgramme) {
            setRePlay(liveProgramme);
          }

        });
        if (i == 2) {//默认直播页
          liveFragment = fragment;
        }

        if (topic != null) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("dateInfo", topic);
          fragment.setArguments(bundle);
          programmeFragmentsList.add(fragment);
        }
        // The adapter is rebuilt and set on every pass; the one set on the last pass holds all
        // added fragments.
        matchDetailAdapter = new MatchLiveViewPageAdapter(getChildFragmentManager(), programmeFragmentsList);
        viewpager.setAdapter(matchDetailAdapter);
      }
    }
  }

  /**
   * Topics must exist before the pager pages are built from them, and the indicator is bound last
   * so it follows page changes.
   */
  private void bindViewPager() {

    initTopics();
    initViewPager();

    ViewPagerHelper.bind(magicIndicator, viewpager);
  }

  @Override
  public void initData() {
  }

  /**
   * Going off screen pauses the global player. The first time it comes on screen, the pager moves
   * to page 2 unless it already sits on the last page: with five topics and page 0 current it goes
   * to 2, while page 4 stays put. The playback work is posted so that it runs after this callback
   * returns.
   */
  @Override
  public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
    this.isVisibleToUser = isVisibleToUser;
    if (!isVisibleToUser) {
      JCVideoPlayer.pause();
    } else {
      if (isFirstToPosition && topics != null && topics.size() > 0) {
        isFirstToPosition = false;
        if (viewpager.getCurrentItem() != topics.size() - 1) {
          viewpager.setCurrentItem(2);
        }
      }

      if (liveFragment != null) {
        liveFragment.scrollToLive();
      }

      handler.post(new Runnable() {
        @Override
        public void run() {
          //判断是直播还是重播
          if (playProgramme != null) {
            // A playable programme goes through setPlayProgramme again; because isVisibleToUser is
            // now true, playback starts.
            if (playProgramme.getDisablePlay() != 1) {
              setPlayProgramme(playProgramme);

              if (playProgramme != null) {
                liveFragment.updatePlay(playProgramme);
              }
            } else {
              //回放
              if (playProgramme.getReplace_live() != null && playProgramme.getReplace_live().size() > 0) {
                // playProgramme is the same object passed in, so setRePlay keeps rePlayIndex and
                // resumes at the current clip instead of the first.
                setRePlay(playProgramme);
                videoplayer.hideUnSurportLive();
              } else {
                videoplayer.showUnSurportLive();
              }
              if (liveFragment != null) {
                liveFragment.updatePlay(playProgramme);
              }
            }
          }
        }
      });
    }
  }

  /**
   * Stores the programme as both current and last. For livestat 2 it appends a start and end
   * window in whole seconds: url "u", start 90000 ms and end 180000 ms give
   * "u?wsStart=90&wsEnd=180".
   */
  private void setPlayProgramme(LiveBean.DataBean programme) {
    if (programme != null) {
      videoplayer.hideUnSurportLive();
      // A programme of its own: the end of its stream moves on to no replacement clip.
      videoplayer.setOnPlayStateChangeListener(null);
      playProgramme = programme;
      lastProgramme = programme;
      String title = programme.getTitle();
      String backImg = programme.getImg();
      //0:倒計時 1:直播  2：回播
      int livestatus = programme.getLivestat();
      String playUrl = programme.getPlayUrl();
      String playAddress = playUrl;
      long startTime = programme.getDateTime();
      long endTime = programme.getEndTime();
      if (livestatus == 2) {
        playAddress += "?";
        playAddress += "wsStart" + "=" + startTime / 1000;
        playAddress += "&";
        playAddress += "wsEnd" + "=" + endTime / 1000;
      }
      //是否为直播
      if (livestatus == 1) {
        txt_livePlaying.setVisibility(View.VISIBLE);
        videoplayer.setLive(true);
      } else {
        txt_livePlaying.setVisibility(View.GONE);
        videoplayer.setLive(false);
      }
      // With disablePlay set to 1, the player is not set up, but the programme is still recorded
      // and the pages are still updated.
      if (programme.getDisablePlay() != 1) {
        videoplayer.setUp(playAddress, JCVideoPlayer.SCREEN_LAYOUT_NORMAL,
            title);
        videoplayer.setBackImagUrl(backImg);

        if (isVisibleToUser) {
          // Clicking the start button is how playback begins; it is skipped while the fragment is
          // hidden.
          videoplayer.startButton.performClick();
        }
      }
      updatePlay();
    }
  }

  /**
   * Sends playProgramme to every page so each can mark what is playing. Every entry is cast to
   * LiveProgrammesFragment, so the list must hold only that type.
   */
  public void updatePlay() {
    if (programmeFragmentsList != null) {
      for (int i = 0; i < programmeFragmentsList.size(); i++) {
        LiveProgrammesFragment liveProgrammesFragment = (LiveProgrammesFragment) programmeFragmentsList.get(i);
        if (liveProgrammesFragment != null) {
          liveProgrammesFragment.updatePlay(playProgramme);
        }
      }
    }
  }

  /**
   * Requires a non-empty replacement list. A programme that is a different object from
   * playProgramme counts as new: the index is reset, the chat is switched and the banner is armed.
   * The same object keeps its index and simply replays the current clip.
   */
  private void setRePlay(LiveBean.DataBean programme) {
    if (programme != null && programme.getReplace_live() != null && programme.getReplace_live().size() != 0) {
      if (playProgramme == null || playProgramme != programme) {
        playProgramme = programme;
        rePlayIndex = 0;
        initChatData(playProgramme);
        isShowDisplayView = true;
        mLinearView.setVisibility(View.VISIBLE);
      }
      rePlayList = programme.getReplace_live();
      // Guards the index against a list that may have shrunk since it was last advanced.
      if (rePlayIndex < rePlayList.size()) {
        LiveBean.ReLiveBean reLiveBean = rePlayList.get(rePlayIndex);
        if (reLiveBean != null) {
          playReView(reLiveBean);
        }
      }
      updatePlay();
    }
  }

  /**
   * Sets up one replacement clip. When it finishes, the listener advances cyclically: with 3
   * clips, finishing index 2 gives (2+1)%3 = 0 and playback loops back to the first clip.
   */
  private void playReView(LiveBean.ReLiveBean reLiveBean) {
    videoplayer.hideUnSurportLive();
    String title = reLiveBean.getTitle();
    String backImg = reLiveBean.getImg();
    String playUrl = reLiveBean.getUrl();
    txt_livePlaying.setVisibility(View.GONE);
    videoplayer.setLive(false);
    videoplayer.setUp(playUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL,
        title);
    videoplayer.setOnPlayStateChangeListener(new JCVideoPlayer.OnPlayStateChangeListener() {
      @Override
      public void onFocused() {
      }

      @Override
      public void unFocused() {
      }

      @Override
      public void onAutoComplete() {
        rePlayIndex = (rePlayIndex + 1) % rePlayList.size();
        playReView(rePlayList.get(rePlayIndex));
      }
    });
    videoplayer.setBackImagUrl(backImg);

    // After a new programme, the first clip shows the banner and leaves the start to
    // displayRunnable 3 s later. Later clips start at once if the fragment is visible.
    if (isShowDisplayView) {

      SpannableString spannableString = new SpannableString(getString(R.string.replace_program) + reLiveBean.getTitle());
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#009cff"));
      // The span runs from the end of the prefix string to the end of the text, so only the clip
      // title is coloured.
      spannableString.setSpan(colorSpan, getString(R.string.replace_program).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      mTvReplaceProgram.setText(spannableString);

      handler.postDelayed(displayRunnable, 3000);

      isShowDisplayView = false;

    } else {
      if (isVisibleToUser) {
        videoplayer.startButton.performClick();
      }
    }
  }


  /**
   * Hides the replacement banner and starts playback, whether or not the fragment is on screen.
   */
  private Runnable displayRunnable = new Runnable() {
    @Override
    public void run() {
      mLinearView.setVisibility(View.GONE);
      videoplayer.startButton.performClick();
    }
  };

  /**
   * Clears the message list and offset, leaves the previous channel, picks an identity, requests
   * history and builds a fresh adapter over the same list. It joins the new channel last. A guest
   * gets a new UUID on every call.
   */
  private void initChatData(LiveBean.DataBean playPrograme) {

    if (playPrograme != null) {

      mProgrameId = "" + playPrograme.getId();
      mStartoffset = 0;
      data.clear();

      mPresenter.leaveChannel();//先退出其他房间

      if (LoginManager.getInstance().isOnline()) {
        mChatID = LoginManager.getInstance().getAccid();
      } else {
        mChatID = UUID.randomUUID().toString();
      }

      mPresenter.getChatHistory(mProgrameId, mStartoffset, 0, 10, 0);

      mChatAdapter = new ChatAdapter(data, mChatID);
      // When the adapter asks to reply and the keyboard is not already up, focuses the input,
      // opens the keyboard and records the name for the @ suffix.
      mChatAdapter.setInputListener(new ChatAdapter.ShowSoftInputListener() {
        @Override
        public void showInput(String name) {
          if (!isKeyboardShow()) {
            //show keyboard
            chatEditText.setFocusable(true);
            chatEditText.setFocusableInTouchMode(true);
            chatEditText.requestFocus();
            InputMethodManager mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputManager.showSoftInput(chatEditText, 0);

            isAtOthers = true;
            atName = name;
          }
        }
      });
      rv.setAdapter(mChatAdapter);
      mPresenter.initFirsrPomeloClient(mChatID, mProgrameId);

    }
  }

  /**
   * Treats the keyboard as shown when the gap between the input's bottom and the screen height
   * exceeds 50 dp. For example, a screen of 1920 px and an input bottom at 1100 px give a gap of
   * 820, which is above 150 px if 50 dp is worth 150 px.
   */
  private boolean isKeyboardShow() {
    int[] location = new int[]{0, 0};
    chatEditText.getLocationInWindow(location);
    int top = location[1];
    int bottom = top + chatEditText.getHeight();

    int screenHeight = DeviceUtil.getScreenHeight(BaseApplication.getContext());

    //bottom到screenHeight的距离，即键盘高度
    int keyboardHeight = screenHeight - bottom;

    return keyboardHeight > DeviceUtil.dip2px(50.0);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.iv_back:
        if (getActivity() != null) {
          ((MainActivity) getActivity()).showHomePage();
        }
        break;
      case R.id.rl_chat:
        onChatRoomSelected();
        break;
      case R.id.rl_pro_list:
        onProgramListSelected();
        break;
      case R.id.tv_new_msg:
        scrollToBottom();
        mTvNewMsg.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  /**
   * Scrolls to the position equal to the adapter's item count.
   */
  private void scrollToBottom() {
    rv.scrollToPosition(mChatAdapter.getItemCount());
  }

  private void onChatRoomSelected() {
    mTvChat.setTextColor(Color.parseColor("#ff3333"));
    mLineChat.setVisibility(View.VISIBLE);

    mTvProList.setTextColor(Color.parseColor("#333333"));
    mLineProList.setVisibility(View.GONE);

    mRlChatRoom.setVisibility(View.VISIBLE);
  }

  /**
   * Only the chat room is hidden; nothing else in the layout is toggled here.
   */
  private void onProgramListSelected() {
    mTvChat.setTextColor(Color.parseColor("#333333"));
    mLineChat.setVisibility(View.GONE);

    mTvProList.setTextColor(Color.parseColor("#ff3333"));
    mLineProList.setVisibility(View.VISIBLE);

    mRlChatRoom.setVisibility(View.GONE);

  }

  @Override
  public void onDestroy() {
    if (mPresenter != null) {
      // Disconnects the chat client before the fragment is torn down.
      mPresenter.disConnect();
    }
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The login screen answers RESULT_OK once logged in. Joining again with the account id makes
    // sent messages count as the user's own.
    if (resultCode == Activity.RESULT_OK) {
      if (LoginManager.getInstance().isOnline()) {
        mChatID = LoginManager.getInstance().getAccid();
      }
      // If the user is still offline, the id stays the guest UUID, and the channel is joined again
      // with that id.
      mChatAdapter.setChatID(mChatID);
      mPresenter.initFirsrPomeloClient(mChatID, mProgrameId);
    }
  }

  /**
   * A pull-to-refresh asks for the page before the oldest shown message, using its timestamp. With
   * no messages loaded, the current offset is reused.
   */
  @Override
  public void onRefresh() {
    if (data.size() > 0) {
      mStartoffset = data.get(0).getTs();
    }
    mPresenter.getChatHistory(mProgrameId, mStartoffset, 0, 10, 0);
  }

  @Override
  public void onLoadMore() {
  }

  /**
   * Only the send action is handled, and true is returned for every action. A guest is sent to
   * login with request code 1 and their text is discarded. An online user's non-empty text is sent
   * only when the network is up; otherwise a toast appears and the text stays.
   */
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    switch (actionId) {

      case EditorInfo.IME_ACTION_SEND:

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        chatEditText.clearFocus();

        String content = v.getText().toString();

        // kicked users cannot speak
        if (!mIsKicked) {

          if (!LoginManager.getInstance().isOnline()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra(LOGIN_TO_UPDATE_CHAT_CHANNEL, true);
            startActivityForResult(intent, 1);
            chatEditText.setText("");
          } else {
            if (!TextUtils.isEmpty(content)) {
              if (isAtOthers) {
                // For example, "hi" with atName "x" is sent as "hi @x".
                content += " @" + atName;
              }
              if (NetworkUtil.isNetworkAvailable(getActivity())) {
                mPresenter.sendMsg(content, null, null);
                chatEditText.setText("");
              } else {
                ToastUtils.showShort(R.string.send_msg_failure);
              }
            }
          }
        }

        break;
    }
    return true;
  }

  @Override
  public void sendMsgSuccess() {
    // Clears the input again once the presenter confirms delivery.
    chatEditText.setText("");
  }

  @Override
  public void sendMsgFailure() {
  }

  /**
   * An empty page shows the empty-state view only if nothing is loaded yet. Otherwise the last
   * entry's timestamp becomes the next offset, and the reversed batch is placed before existing
   * messages. A batch with ts [30,20,10] sets the offset to 10 and puts [10,20,30] ahead of
   * [40,50].
   */
  @Override
  public void getChatHistorySuccess(List<ChatMsgBean.ChatBean> chatBeanList) {
    rv.refreshComplete();//刷新完成
    if (chatBeanList == null || chatBeanList.size() == 0) {

      if (data.size() == 0) {
        no_msg_layout.setVisibility(View.VISIBLE);
      } else {
        no_msg_layout.setVisibility(View.GONE);
      }

      return;
    }
    //结果不为空，显示历史记录
    mStartoffset = chatBeanList.get(chatBeanList.size() - 1).getTs();
    Collections.reverse(chatBeanList);
    data.addAll(0, chatBeanList);

    if (data.size() == 0) {
      no_msg_layout.setVisibility(View.VISIBLE);
    } else {
      no_msg_layout.setVisibility(View.GONE);
    }

    // Scrolling to the batch size keeps the previously first message near the view after the
    // insert.
    rv.smoothScrollToPosition(chatBeanList.size());
    mChatAdapter.notifyDataSetChanged();
  }

  @Override
  public void getChatHistoryFailure() {
    rv.refreshComplete();
  }

  /**
   * Parses the packet with Gson and applies it on the UI thread. The body is appended, then the
   * view either scrolls to the bottom or shows the badge. The badge appears only when the last
   * message is not fully visible, the sender uid is not the prefixed form of mChatID, and there
   * are more messages than visible rows.
   */
  @Override
  public void handleReceivedMsg(JSONObject jsonObject) {

    if (jsonObject != null) {
      Gson gson = new Gson();
      final ChatMsgBean bean = gson.fromJson(jsonObject.toString(), ChatMsgBean.class);
      if (bean != null) {
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            data.add(bean.getBody());
            if (data.size() > 0) {
              no_msg_layout.setVisibility(View.GONE);
            }
            mChatAdapter.setData(data);

            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();

            if (layoutManager.findLastCompletelyVisibleItemPosition() < (mChatAdapter.getItemCount() - 1)) {
              //当前的展示不是最后一条的时候就有可以显示到 New Msg
              if (!("wxty" + mChatID).equals(bean.getBody().getUid())) {
                if (layoutManager.getChildCount() <= data.size() - 1) {
                  mTvNewMsg.setVisibility(View.VISIBLE);
                }
              }
            } else {
              scrollToBottom();
            }
          }
        });
      }
    }
  }

  @Override
  public void kicked() {
    // Sets the kicked flag on the UI thread, which blocks later sends, and tells the user.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mIsKicked = true;
        ToastUtils.showShort(R.string.kicked);
      }
    });
  }
}
