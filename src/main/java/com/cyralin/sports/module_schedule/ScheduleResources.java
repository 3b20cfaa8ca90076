package com.cyralin.sports.module_schedule;

/**
 * The module's resources by the names its code uses: the same ids as R. IdRes, LayoutRes and
 * DrawableRes hold them; id, layout and drawable reach the same fields.
 */
public final class ScheduleResources {

    private ScheduleResources() {
    }

    public static class IdRes {
        public static final int view_status_bar = R.id.view_status_bar;
        public static final int tv_title = R.id.tv_title;
        public static final int iv_back = R.id.iv_back;
        public static final int rv_match = R.id.rv_match;
        public static final int tv_all = R.id.tv_all;
        public static final int tv_first_level = R.id.tv_first_level;
        public static final int tv_five_league = R.id.tv_five_league;
        public static final int tv_lottery = R.id.tv_lottery;
        public static final int tv_all_select = R.id.tv_all_select;
        public static final int tv_all_unselect = R.id.tv_all_unselect;
        public static final int tv_number = R.id.tv_number;
        public static final int ll_confirm = R.id.ll_confirm;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_home_name_number = R.id.tv_home_name_number;
        public static final int tv_home_event_name = R.id.tv_home_event_name;
        public static final int iv_home_event_icon = R.id.iv_home_event_icon;
        public static final int pb_home_name_rate = R.id.pb_home_name_rate;
        public static final int tv_visit_name_number = R.id.tv_visit_name_number;
        public static final int iv_visit_event_icon = R.id.iv_visit_event_icon;
        public static final int tv_visit_event_name = R.id.tv_visit_event_name;
        public static final int pb_visit_name_rate = R.id.pb_visit_name_rate;
    }

    public static class LayoutRes {
        public static final int activity_match_filter = R.layout.activity_match_filter;
        public static final int sir_no_data_layout = R.layout.sir_no_data_layout;
        public static final int item_match_filter_group = R.layout.item_match_filter_group;
        public static final int item_match_filter_name = R.layout.item_match_filter_name;
        public static final int item_schedule_live_data_event = R.layout.item_schedule_live_data_event;
    }

    public static class DrawableRes {
        public static final int shape_match_type_select = R.drawable.shape_match_type_select;
        public static final int shape_match_type_unselect = R.drawable.shape_match_type_unselect;
    }

    public static final class id extends IdRes {
    }

    public static final class layout extends LayoutRes {
    }

    public static final class drawable extends DrawableRes {
    }

    public static final class string {
        public static final int select_match_number = R.string.select_match_number;
    }
}
