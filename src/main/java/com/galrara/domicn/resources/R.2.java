package com.galrara.domicn.resources;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int dn_appicon = 0x7f010005;
        public static final int push = 0x7f010008;

        private drawable() {}
    }
    public static final class id {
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

        private id() {}
    }
    public static final class layout {
        public static final int getui_notification = 0x7f030000;

        private layout() {}
    }
    public static final class mipmap {
        public static final int dn_appicon = 0x7f040002;

        private mipmap() {}
    }
}
