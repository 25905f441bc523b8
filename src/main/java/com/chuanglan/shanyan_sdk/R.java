package com.chuanglan.shanyan_sdk;

public final class R {

    public static final class anim {
        public static int umcsdk_anim_loading = 2130771994;

        private anim() {
        }
    }

    public static final class drawable {
        public static int umcsdk_check_image = 2131165371;
        public static int umcsdk_load_dot_white = 2131165372;
        public static int umcsdk_login_btn_bg = 2131165373;
        public static int umcsdk_mobile_logo = 2131165374;
        public static int umcsdk_return_bg = 2131165375;
        public static int umcsdk_shanyan_authbackground = 2131165376;
        public static int umcsdk_shanyan_btn_normal = 2131165377;
        public static int umcsdk_shanyan_btn_press = 2131165378;
        public static int umcsdk_shanyan_loading_bg = 2131165379;
        public static int umcsdk_shanyan_progress_anim = 2131165380;
        public static int umcsdk_shanyan_progress_bar_states = 2131165381;
        public static int umcsdk_uncheck_image = 2131165382;

        private drawable() {
        }
    }

    public static final class id {
        public static int shanyan_view_authority_finish = 2131231235;
        public static int shanyan_view_baseweb_webview = 2131231236;
        public static int shanyan_view_bt_one_key_login = 2131231237;
        public static int shanyan_view_identify_tv = 2131231238;
        public static int shanyan_view_loading = 2131231239;
        public static int shanyan_view_loading_parent = 2131231240;
        public static int shanyan_view_log_image = 2131231241;
        public static int shanyan_view_login_boby = 2131231242;
        public static int shanyan_view_login_layout = 2131231243;
        public static int shanyan_view_navigationbar_back = 2131231244;
        public static int shanyan_view_navigationbar_back_root = 2131231245;
        public static int shanyan_view_navigationbar_include = 2131231246;
        public static int shanyan_view_navigationbar_title = 2131231247;
        public static int shanyan_view_onkeylogin_loading = 2131231248;
        public static int shanyan_view_privacy_checkbox = 2131231249;
        public static int shanyan_view_privacy_checkbox_rootlayout = 2131231250;
        public static int shanyan_view_privacy_include = 2131231251;
        public static int shanyan_view_privacy_layout = 2131231252;
        public static int shanyan_view_privacy_text = 2131231253;
        public static int shanyan_view_shanyan_navigationbar_root = 2131231254;
        public static int shanyan_view_shanyan_privacy_rootlayout = 2131231255;
        public static int shanyan_view_slogan = 2131231256;
        public static int shanyan_view_tv_per_code = 2131231257;

        private id() {
        }
    }

    public static final class layout {
        public static int layout_shanyan_loading_item = 2131427401;
        public static int layout_shanyan_login = 2131427402;
        public static int layout_shanyan_navigationbar_item = 2131427403;
        public static int layout_shanyan_privacy = 2131427404;
        public static int layout_shanyan_privacy_item = 2131427405;

        private layout() {
        }
    }

    private R() {
    }
}
