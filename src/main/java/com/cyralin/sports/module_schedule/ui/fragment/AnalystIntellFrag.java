/*
 * Shows intelligence for both teams of a match on one page: favourable and unfavourable notes for
 * each side, plus neutral notes. newInstance packs an IntelligenceBean into the arguments and
 * readArguments restores it. initView then takes team names and logos from the static fields of
 * MatchSessionHolder and fills each note view through setIntellText. The isSwapped flag decides
 * which session team appears on the home side of the header. Nothing is fetched here: the load
 * hooks are empty and no view delegate is supplied.
 */
package com.cyralin.sports.module_schedule.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyralin.sports.module_base.application.BaseApplication;
import com.cyralin.sports.module_base.base.BaseFragment2;
import com.cyralin.sports.module_base.base.BaseMvpView;
import com.cyralin.sports.module_base.utils.ImageLoadUtils;
import com.cyralin.sports.module_schedule.R;
import com.cyralin.sports.module_schedule.R2;
import com.cyralin.sports.module_schedule.mvp.presenter.AnalystPresenter;
import com.cyralin.sports.module_schedule.session.MatchSessionHolder;
import com.cyralin.sports.module_schedule.model.analyst.IntelligenceBean;
import com.cyralin.sports.module_schedule.model.analyst.TeamIntelligenceBean;

import java.util.List;

public class AnalystIntellFrag extends BaseFragment2<AnalystPresenter> {
    @BindView(R2.id.iv_home_pic)
    ImageView mIvHomePic;
    @BindView(R2.id.iv_guest_pic)
    ImageView mIvGuestPic;
    @BindView(R2.id.tv_home_name)
    TextView mtvHomeTeam;
    @BindView(R2.id.tv_guest_name)
    TextView mtvVisitTeam;
    @BindView(R2.id.tv_home_favour)
    TextView mtvHomeFavour;
    @BindView(R2.id.tv_visit_favour)
    TextView mtvVisitFavour;
    @BindView(R2.id.tv_home_unfavour)
    TextView mtvHomeUnfavour;
    @BindView(R2.id.tv_visit_unfavour)
    TextView mtvVisitUnfavour;
    @BindView(R2.id.tv_neutral)
    TextView mtvNeutral;

    /**
     * Null until readArguments runs; if it stays null, initView leaves every team and note view
     * untouched.
     */
    private IntelligenceBean intelligence;

    public static AnalystIntellFrag newInstance(IntelligenceBean intelligence) {
        AnalystIntellFrag fragment = new AnalystIntellFrag();
        Bundle args = new Bundle();
        // This key must match the one read in readArguments; the bean travels as a Serializable.
        args.putSerializable("delver_analyst_intell", intelligence);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseMvpView createDelegate() {
        // No view delegate is supplied; the page only renders the bean handed to it.
        return null;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        intelligence = (IntelligenceBean) arguments.getSerializable("delver_analyst_intell");
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_analyst_intell;
    }

    @Override
    public void initView() {
        // Called before the null check, so the content state is shown even when no bean arrived.
        loadSirHelper.showContent();
        if (intelligence != null){
            //显示主客队
            if (MatchSessionHolder.isSwapped){
                ImageLoadUtils.loadImage(BaseApplication.getContext(), mIvHomePic, MatchSessionHolder.firstLogo);
                ImageLoadUtils.loadImage(BaseApplication.getContext(), mIvGuestPic, MatchSessionHolder.secondLogo);
                mtvHomeTeam.setText(MatchSessionHolder.firstName);
                mtvVisitTeam.setText(MatchSessionHolder.secondName);
                bindVisitIntell(intelligence.getVisit());
                bindHomeIntell(intelligence.getHome());
            }else {
                ImageLoadUtils.loadImage(BaseApplication.getContext(), mIvHomePic, MatchSessionHolder.secondLogo);
                ImageLoadUtils.loadImage(BaseApplication.getContext(), mIvGuestPic, MatchSessionHolder.firstLogo);
                mtvHomeTeam.setText(MatchSessionHolder.secondName);
                mtvVisitTeam.setText(MatchSessionHolder.firstName);
                bindHomeIntell(intelligence.getHome());
                bindVisitIntell(intelligence.getVisit());
            }
            // Neutral notes have their own placeholder for a null or empty list.
            setIntellText(mtvNeutral, intelligence.getNe(), "暂无中立情报");

        }
    }

    /**
     * A null team entry is treated like two empty lists, so both of the team's views show
     * placeholder prompts instead of staying blank.
     */
    private void bindHomeIntell(TeamIntelligenceBean homeIntell){
        if (homeIntell == null){
            setIntellText(mtvHomeFavour, null, "暂无有利情报");
            setIntellText(mtvHomeUnfavour, null, "暂无不利情报");
        }else {
            setIntellText(mtvHomeFavour, homeIntell.getUp(), "暂无有利情报");
            setIntellText(mtvHomeUnfavour, homeIntell.getDown(), "暂无不利情报");
        }
    }

    /**
     * Mirrors bindHomeIntell for the guest-side views, with the same null handling.
     */
    private void bindVisitIntell(TeamIntelligenceBean visitIntell){
        if (visitIntell == null){
            setIntellText(mtvVisitFavour, null, "暂无有利情报");
            setIntellText(mtvVisitUnfavour, null, "暂无不利情报");
        }else {
            setIntellText(mtvVisitFavour, visitIntell.getUp(), "暂无有利情报");
            setIntellText(mtvVisitUnfavour, visitIntell.getDown(), "暂无不利情报");
        }
    }

    /**
     * A null or empty list shows the prompt in the color_999999 colour. Otherwise the entries are
     * joined with three CRLF pairs between them, and none before the first or after the last.
     * Example: ["A", "B"] becomes "A\r\n\r\n\r\nB", which leaves two empty lines between the
     * notes; a one-entry list shows just that entry.
     */
    private void setIntellText(TextView tv, List<String> list, String prompt){
        if (list == null || list.size() == 0){
            tv.setTextColor(getResources().getColor(R.color.color_999999));
            tv.setText(prompt);
        }else {
            StringBuilder textBuild = new StringBuilder("");
            StringBuilder builder;
            for (int i = 0; i < list.size(); i++) {
                if (i!=0) {
                    builder = new StringBuilder("\r\n\r\n\r\n");
                    builder.append(list.get(i));
                } else {
                    builder = new StringBuilder(list.get(i));
                }
                textBuild.append(builder);
            }
            tv.setText(textBuild.toString());
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Empty; all content comes from the arguments.
     */
    @Override
    public void loadData() {

    }
}
