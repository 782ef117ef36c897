package com.selvevik.game.api;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int abc_galrara_bg_stroke = 0x7f010000;
        public static final int abc_galrara_bg_stroke1 = 0x7f010001;
        public static final int abc_galrara_bg_stroke2 = 0x7f010002;
        public static final int abc_galrara_bg_stroke3 = 0x7f010003;
        public static final int abc_galrara_bg_stroke4 = 0x7f010004;
        public static final int ic_white_back = 0x7f010007;
        public static final int tsi_audio = 0x7f010009;
        public static final int tsi_camare = 0x7f01000a;
        public static final int tsi_close = 0x7f01000b;
        public static final int tsi_file = 0x7f01000c;
        public static final int tsi_no_network = 0x7f01000d;
        public static final int tsi_phone = 0x7f01000e;
        public static final int tsi_white_close = 0x7f01000f;
        public static final int tsi_white_forward = 0x7f010010;

        private drawable() {}
    }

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
        public static final int webview = 0x7f020058;

        private id() {}
    }

    public static final class layout {
        public static final int tsi_act_webview = 0x7f030002;
        public static final int tsi_dlg_confirm = 0x7f030003;
        public static final int tsi_dlg_heartime = 0x7f030004;
        public static final int tsi_dlg_news = 0x7f030005;
        public static final int tsi_dlg_notice = 0x7f030006;
        public static final int tsi_dlg_permission = 0x7f030007;
        public static final int tsi_dlg_private = 0x7f030008;
        public static final int tsi_dlg_question = 0x7f030009;
        public static final int tsi_dlg_update = 0x7f03000a;
        public static final int tsi_dlg_wiki = 0x7f03000b;

        private layout() {}
    }
}
