package com.galrara.domicn;

/**
 * The type R.
 */
public final class R {

    private R() {
    }

    /**
     * The type String.
     */
    public static final class string {
        /**
         * The constant app_name.
         */
        public static final int app_name = 0x7f050000;
        /**
         * The constant game_view_content_description.
         */
        public static final int game_view_content_description = 0x7f050001;

        private string() {
        }
    }

    /**
     * The type Style.
     */
    public static final class style {
        /**
         * The constant BaseUnityTheme.
         */
        public static final int BaseUnityTheme = 0x7f060000;
        /**
         * The constant UnityThemeSelector.
         */
        public static final int UnityThemeSelector = 0x7f060001;
        /**
         * The constant UnityThemeSelector_Translucent.
         */
        public static final int UnityThemeSelector_Translucent = 0x7f060002;

        private style() {
        }
    }

    /**
     * The type Layout.
     */
    public static final class layout {
        /**
         * The constant main.
         */
        public static final int main = 0x7f030001;

        /**
         * The constant tsi_act_webview.
         */
        public static final int tsi_act_webview = 0x7f030002;

        /**
         * The constant tsi_dlg_confirm.
         */
        public static final int tsi_dlg_confirm = 0x7f030003;

        /**
         * The constant tsi_dlg_heartime.
         */
        public static final int tsi_dlg_heartime = 0x7f030004;

        /**
         * The constant tsi_dlg_news.
         */
        public static final int tsi_dlg_news = 0x7f030005;

        /**
         * The constant tsi_dlg_notice.
         */
        public static final int tsi_dlg_notice = 0x7f030006;

        /**
         * The constant tsi_dlg_permission.
         */
        public static final int tsi_dlg_permission = 0x7f030007;

        /**
         * The constant tsi_dlg_private.
         */
        public static final int tsi_dlg_private = 0x7f030008;

        /**
         * The constant tsi_dlg_question.
         */
        public static final int tsi_dlg_question = 0x7f030009;

        /**
         * The constant tsi_dlg_update.
         */
        public static final int tsi_dlg_update = 0x7f03000a;

        /**
         * The constant tsi_dlg_wiki.
         */
        public static final int tsi_dlg_wiki = 0x7f03000b;

        /**
         * The constant getui_notification.
         */
        public static final int getui_notification = 0x7f030000;

        private layout() {
        }
    }

    /**
     * The type Mipmap.
     */
    public static final class mipmap {
        /**
         * The constant app_icon.
         */
        public static final int app_icon = 0x7f040000;
        /**
         * The constant app_icon_round.
         */
        public static final int app_icon_round = 0x7f040001;
        /**
         * The dn_appicon
         */
        public static final int dn_appicon = 0x7f040002;

        private mipmap() {
        }
    }

    /**
     * The type Drawable.
     */
    public static final class drawable {
        public static final int abc_galrara_bg_stroke = 0x7f010000;
        public static final int abc_galrara_bg_stroke1 = 0x7f010001;
        public static final int abc_galrara_bg_stroke2 = 0x7f010002;
        public static final int abc_galrara_bg_stroke3 = 0x7f010003;
        public static final int abc_galrara_bg_stroke4 = 0x7f010004;
        public static final int dn_appicon = 0x7f010005;
        public static final int ic_launcher = 0x7f010006;
        public static final int ic_white_back = 0x7f010007;
        public static final int push = 0x7f010008;
        public static final int tsi_audio = 0x7f010009;
        public static final int tsi_camare = 0x7f01000a;
        public static final int tsi_close = 0x7f01000b;
        public static final int tsi_file = 0x7f01000c;
        public static final int tsi_no_network = 0x7f01000d;
        public static final int tsi_phone = 0x7f01000e;
        public static final int tsi_white_close = 0x7f01000f;
        public static final int tsi_white_forward = 0x7f010010;
        public static final int unity_static_splash = 0x7f010011;

        private drawable() {
        }
    }

    /**
     * The type id.
     */
    public static final class id {
        public static final int bt_cancel = 0x7f020000;
        public static final int bt_confirm = 0x7f020001;
        public static final int bt_upconfirm = 0x7f020002;
        public static final int bt_updismiss = 0x7f020003;
        public static final int btnAgree = 0x7f020004;
        public static final int btnCommit = 0x7f020005;
        public static final int btnConfirm = 0x7f020006;
        public static final int btnRefuse = 0x7f020007;
        public static final int fl_parent = 0x7f020008;
        public static final int getui_big_bigtext_defaultView = 0x7f020009;
        public static final int getui_big_bigview_defaultView = 0x7f02000a;
        public static final int getui_big_defaultView = 0x7f02000b;
        public static final int getui_big_default_Content = 0x7f02000c;
        public static final int getui_big_imageView_headsup = 0x7f02000d;
        public static final int getui_big_imageView_headsup2 = 0x7f02000e;
        public static final int getui_big_notification = 0x7f02000f;
        public static final int getui_big_notification_content = 0x7f020010;
        public static final int getui_big_notification_date = 0x7f020011;
        public static final int getui_big_notification_icon = 0x7f020012;
        public static final int getui_big_notification_icon2 = 0x7f020013;
        public static final int getui_big_notification_title = 0x7f020014;
        public static final int getui_big_notification_title_center = 0x7f020015;
        public static final int getui_big_text_headsup = 0x7f020016;
        public static final int getui_bigview_banner = 0x7f020017;
        public static final int getui_bigview_expanded = 0x7f020018;
        public static final int getui_headsup_banner = 0x7f020019;
        public static final int getui_icon_headsup = 0x7f02001a;
        public static final int getui_message_headsup = 0x7f02001b;
        public static final int getui_notification_L = 0x7f02001c;
        public static final int getui_notification_L_context = 0x7f02001d;
        public static final int getui_notification_L_icon = 0x7f02001e;
        public static final int getui_notification_L_line1 = 0x7f02001f;
        public static final int getui_notification_L_line2 = 0x7f020020;
        public static final int getui_notification_L_line3 = 0x7f020021;
        public static final int getui_notification_L_right_icon = 0x7f020022;
        public static final int getui_notification_L_time = 0x7f020023;
        public static final int getui_notification__style2_title = 0x7f020024;
        public static final int getui_notification_bg = 0x7f020025;
        public static final int getui_notification_date = 0x7f020026;
        public static final int getui_notification_download_L = 0x7f020027;
        public static final int getui_notification_download_content = 0x7f020028;
        public static final int getui_notification_download_content_L = 0x7f020029;
        public static final int getui_notification_download_info_L = 0x7f02002a;
        public static final int getui_notification_download_progressBar_L = 0x7f02002b;
        public static final int getui_notification_download_progressbar = 0x7f02002c;
        public static final int getui_notification_download_title_L = 0x7f02002d;
        public static final int getui_notification_headsup = 0x7f02002e;
        public static final int getui_notification_icon = 0x7f02002f;
        public static final int getui_notification_icon2 = 0x7f020030;
        public static final int getui_notification_l_layout = 0x7f020031;
        public static final int getui_notification_style1 = 0x7f020032;
        public static final int getui_notification_style1_content = 0x7f020033;
        public static final int getui_notification_style1_title = 0x7f020034;
        public static final int getui_notification_style2 = 0x7f020035;
        public static final int getui_notification_style3 = 0x7f020036;
        public static final int getui_notification_style3_content = 0x7f020037;
        public static final int getui_notification_style4 = 0x7f020038;
        public static final int getui_notification_title_L = 0x7f020039;
        public static final int getui_root_view = 0x7f02003a;
        public static final int getui_time_headsup = 0x7f02003b;
        public static final int getui_title_headsup = 0x7f02003c;
        public static final int iv_audio = 0x7f02003d;
        public static final int iv_camera = 0x7f02003e;
        public static final int iv_close = 0x7f02003f;
        public static final int iv_phone = 0x7f020040;
        public static final int iv_storage = 0x7f020041;
        public static final int ll_dialog = 0x7f020042;
        public static final int ll_parent = 0x7f020043;
        public static final int rl_audio = 0x7f020044;
        public static final int rl_camera = 0x7f020045;
        public static final int rl_parent = 0x7f020046;
        public static final int rl_phone = 0x7f020047;
        public static final int rl_storage = 0x7f020048;
        public static final int rl_toolbar = 0x7f020049;
        public static final int tcsdk_empty_view = 0x7f02004a;
        public static final int tcsdk_tv_title = 0x7f02004b;
        public static final int tcsdk_web_view = 0x7f02004c;
        public static final int tcsdk_web_view_back = 0x7f02004d;
        public static final int tcsdk_web_view_close = 0x7f02004e;
        public static final int tcsdk_web_view_forward = 0x7f02004f;
        public static final int tv_audio = 0x7f020050;
        public static final int tv_camera = 0x7f020051;
        public static final int tv_phone = 0x7f020052;
        public static final int tv_storage = 0x7f020053;
        public static final int tv_text = 0x7f020054;
        public static final int tv_title = 0x7f020055;
        public static final int tv_update = 0x7f020056;
        public static final int unitySurfaceView = 0x7f020057;
        public static final int webview = 0x7f020058;

        private id() {
        }
    }


}
