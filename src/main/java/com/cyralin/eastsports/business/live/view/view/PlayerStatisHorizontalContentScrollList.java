/*
 * Shows one team's player statistics: a team name and logo, a roster list and a list of stat rows,
 * each in its own vertical RecyclerView. setData takes the home or visiting side from the match
 * and player beans. Both adapters receive the two lists held by this view, so refilling those
 * lists and notifying the adapters refreshes both. The show-more area flips a show-all flag on the
 * two adapters together.
 */
package com.cyralin.eastsports.business.live.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.adapter.MatchPlayerStaticsContentAdapter;
import com.cyralin.eastsports.business.live.adapter.MatchPlayerStaticsHeaderAdapter;
import com.cyralin.eastsports.business.live.model.bean.PlayerBean;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerStatisHorizontalContentScrollList extends RelativeLayout {

    private Context context;

    private ImageView teamIcon;
    private TextView teamName;

    private RelativeLayout layout_showMore;

    private RecyclerView recyclerview_header;
    private RecyclerView recyclerview_content;
    private MatchPlayerStaticsHeaderAdapter headerAdapter;
    private MatchPlayerStaticsContentAdapter contentAdapter;

    private List<PlayerBean.PlayerDataBean.DataBean> offPlayerData; //下场球员
    private List<PlayerBean.PlayerDataBean.DataBean> onPlayerData; //首发阵容球员

    /**
     * Order matters in each constructor. The lists must exist first, and initListener needs
     * layout_showMore, which initViews sets.
     */
    public PlayerStatisHorizontalContentScrollList(Context context) {

        super(context);
        initData();
        initViews(context);
        initListener();

    }

    public PlayerStatisHorizontalContentScrollList(Context context, AttributeSet attrs) {

        super(context, attrs);
        initData();
        initViews(context);
        initListener();

    }

    public PlayerStatisHorizontalContentScrollList(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initData();
        initViews(context);
        initListener();

    }

    private void initData() {

        // These list instances are created once and shared with both adapters. Later updates clear
        // and refill them in place rather than replacing them, so the adapters keep seeing current
        // data.
        offPlayerData = new ArrayList<>();
        onPlayerData = new ArrayList<>();

    }

    private void initViews(Context context) {
        this.context = context;
        // The null parent means the root's XML layout params are ignored when addView attaches it
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_playerstatis_horizontal_content_scroll, null);
        teamIcon = (ImageView) view.findViewById(R.id.teamIcon);
        teamName = (TextView) view.findViewById(R.id.teamName);

        layout_showMore = (RelativeLayout) view.findViewById(R.id.layout_showMore);

        recyclerview_header = (RecyclerView) view.findViewById(R.id.recyclerview_header);
        // Each RecyclerView gets its own vertical LinearLayoutManager, because a layout manager
        // cannot be shared between two RecyclerViews.
        LinearLayoutManager headerLayoutManager = new LinearLayoutManager(context);
        headerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_header.setLayoutManager(headerLayoutManager);

        recyclerview_content = (RecyclerView) view.findViewById(R.id.recyclerview_content);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(context);
        contentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_content.setLayoutManager(contentLayoutManager);
        addView(view);
    }

    private void initListener(){
        layout_showMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapters exist only after setData has run with non-null player data. Until
                // then a click does nothing.
                if(headerAdapter == null || contentAdapter ==null)return;
                // Each adapter's flag is inverted from its own current value. They change together
                // because both are flipped in the same click.
                headerAdapter.setShowAll(!headerAdapter.isShowAll());
                contentAdapter.setShowAll(!contentAdapter.isShowAll());
                // Both lists rebind all rows so the new show-all state takes effect.
                headerAdapter.notifyDataSetChanged();
                contentAdapter.notifyDataSetChanged();
            }
        });
    }


    //填入数据
    public void setData(PlayerBean.PlayerDataBean playerDataBean,MatchInfoBean matchBean,boolean isHomeTeam) {
        // A null match bean leaves the team name and logo as they were. A null player bean leaves
        // the lists and adapters untouched.
        addHeaderTitle(matchBean,isHomeTeam);
        addContent(playerDataBean,isHomeTeam);
    }

    private void addHeaderTitle(MatchInfoBean matchBean,boolean isHomeTeam){
        if(matchBean!=null){
            if(isHomeTeam){
                String homeTeamName = matchBean.getHome_team();
                teamName.setText(homeTeamName);
                String homeIconUrl = matchBean.getHome_logoname();
                // With a null or empty URL no load starts, so the icon keeps whatever it showed
                // before.
                if (!TextUtils.isEmpty(homeIconUrl)) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(),teamIcon,homeIconUrl);
                }
            }else{
                String visitTeamName = matchBean.getVisit_team();
                teamName.setText(visitTeamName);
                String visitIconUrl = matchBean.getVisit_logoname();
                if (!TextUtils.isEmpty(visitIconUrl)) {
                    GlideUtil.withCenterCrop(BaseApplication.getContext(),teamIcon,visitIconUrl);
                }
            }
        }

    }

    private void addContent(PlayerBean.PlayerDataBean playerDataBean,boolean isHomeTeam) {
        if (playerDataBean != null) {
            PlayerBean.PlayerDataBean.TeamDataBean playerData;
            if(isHomeTeam){
                playerData = playerDataBean.getHost();
            }else{
                playerData = playerDataBean.getGuest();
            }

            // If the chosen side is null, the lists keep their previous rows, but the adapters
            // below are still notified.
            if(playerData!=null){
                onPlayerData.clear();
                onPlayerData.addAll(playerData.getOn());
                offPlayerData.clear();
                offPlayerData.addAll(playerData.getOff());
            }

            //添加球员名单列
            if(headerAdapter==null){
                // The adapter is created on the first call and attached once. Later calls only
                // notify it, since it already holds the shared lists.
                headerAdapter = new MatchPlayerStaticsHeaderAdapter(context, onPlayerData, offPlayerData);
                recyclerview_header.setAdapter(headerAdapter);
            }else{
                headerAdapter.notifyDataSetChanged();
            }

            //添加统计数据
            if(contentAdapter == null){
                contentAdapter = new MatchPlayerStaticsContentAdapter(context, onPlayerData, offPlayerData);
                recyclerview_content.setAdapter(contentAdapter);
            }else{
                contentAdapter.notifyDataSetChanged();
            }

        }
    }

}
