package com.evvadex.olkite;

public final class R {
    private R() {

    }

    public static final class anim {
        public static final int bottom_anim = 2130771980;
        public static final int top_anim = 2130772013;

        private anim() {}
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int colorNormal = 2131034162;
        public static final int colorSelected = 2131034163;
        public static final int colorTextNormal = 2131034164;
        public static final int colorTextSelected = 2131034165;
        public static final int ic_launcher_background = 2131034225;
        public static final int purple_200 = 2131034757;
        public static final int purple_500 = 2131034758;
        public static final int purple_700 = 2131034759;
        public static final int teal_200 = 2131034772;
        public static final int teal_700 = 2131034773;
        public static final int white = 2131034789;

        private color() {}
    }

    public static final class drawable {
        public static final int appintodubweb = 2131165304;
        public static final int applog = 2131165305;
        public static final int baseline_add_shopping_cart_24 = 2131165308;
        public static final int baseline_business_center_24 = 2131165309;
        public static final int baseline_close_24 = 2131165310;
        public static final int baseline_cloud_upload_24 = 2131165311;
        public static final int baseline_featured_play_list_24 = 2131165312;
        public static final int baseline_home_24 = 2131165313;
        public static final int baseline_menu_24 = 2131165314;
        public static final int baseline_travel_explore_24 = 2131165315;
        public static final int exit_title_bg = 2131165350;
        public static final int ic_launcher_background = 2131165357;
        public static final int ic_launcher_foreground = 2131165358;
        public static final int itemcl = 2131165369;
        public static final int menu = 2131165391;
        public static final int nav_item_background = 2131165429;
        public static final int nav_item_text_color = 2131165430;

        private drawable() {}
    }

    public static final class font {
        public static final int english = 2131230720;
        public static final int kalpurush = 2131230721;

        private font() {}
    }

    public static final class id {
        public static final int No_Internet = 2131296263;
        public static final int app_logo = 2131296344;
        public static final int app_name = 2131296345;
        public static final int close_drawer = 2131296407;
        public static final int drawer_layout = 2131296458;
        public static final int drawer_toggle = 2131296459;
        public static final int layoutDialogContainer = 2131296539;
        public static final int nav_em = 2131296618;
        public static final int nav_home = 2131296619;
        public static final int nav_map = 2131296620;
        public static final int nav_shop = 2131296621;
        public static final int nav_status = 2131296622;
        public static final int nav_subrq = 2131296623;
        public static final int nav_view = 2131296624;
        public static final int nonetDescription = 2131296638;
        public static final int nonetTitle = 2131296639;
        public static final int progress_loading = 2131296675;
        public static final int relativeLayout = 2131296679;
        public static final int splash_logo = 2131296748;
        public static final int splash_name = 2131296749;
        public static final int swipeRefreshLayout = 2131296773;
        public static final int trexOffline = 2131296821;
        public static final int webView = 2131296837;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131492892;
        public static final int activity_splash_screen = 2131492893;
        public static final int nav_header = 2131492970;
        public static final int no_internet = 2131492971;

        private layout() {}
    }

    public static final class menu {
        public static final int drawer_menu = 2131623936;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {}
    }

    public static final class raw {
        public static final int loading = 2131820546;
        public static final int no_net = 2131820547;

        private raw() {}
    }

    public static final class string {
        public static final int Website_Link = 2131886080;
        public static final int app_name = 2131886109;
        public static final int gcm_defaultSenderId = 2131886146;
        public static final int google_api_key = 2131886147;
        public static final int google_app_id = 2131886148;
        public static final int google_crash_reporting_api_key = 2131886149;
        public static final int google_storage_bucket = 2131886150;
        public static final int project_id = 2131886265;

        private string() {}
    }

    public static final class style {
        public static final int AlertDialogTheme = 2131951618;
        public static final int Theme_WebviewPro = 2131952247;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;

        private xml() {}
    }
}
