package com.cyralin.sports.module_schedule;

/**
 * The module's resources by the names its code uses: the same ids as R. IdRes, LayoutRes and
 * DrawableRes hold them; id, layout and drawable reach the same fields.
 */
public final class ScheduleResources {

    private ScheduleResources() {
    }

    public static class IdRes {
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
        public static final int item_schedule_live_data_event = R.layout.item_schedule_live_data_event;
    }
}
