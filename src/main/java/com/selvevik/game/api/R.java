package com.selvevik.game.api;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int d_height=0x7f060000;
        public static final int d_width=0x7f060001;
        public static final int tsi_activity_horizontal_margin=0x7f060002;
        public static final int tsi_activity_vertical_margin=0x7f060003;
    }
    public static final class string {
        public static final int app_name=0x7f070004;
        public static final int btnAgree=0x7f070000;
        public static final int btnRefuse=0x7f070001;
        public static final int new_permiss=0x7f070002;
        public static final int user_permiss=0x7f070003;
        public static final int game_view_content_description = 0x7f070005;

    }
    public static final class color {
    		/** tsi start*/
            public static final int colorBlackBg=0x7f050000;
            /** tsi end*/

            public static final int colorWhiteBg=0x7f050001;

    }
    public static final class drawable {
        public static final int abc_galrara_dialog_round=0x7f020000;
        public static final int abc_galrara_permiss_btn_agree_unselect=0x7f020001;
        public static final int abc_galrara_permiss_btn_refuse_unselect=0x7f020002;
        public static final int abc_galrara_permiss_content=0x7f020003;
        public static final int abc_galrara_permiss_dlg=0x7f020004;
        public static final int abc_galrara_permiss_dlg_layout=0x7f020005;

        public static final int agree=0x7f020006;
        public static final int dn_appicon=0x7f020007;
        public static final int last=0x7f020008;
        public static final int next=0x7f020009;
        public static final int notice_close=0x7f02000a;
        public static final int push=0x7f02000b;
        public static final int refuse=0x7f02000c;
        public static final int unity_static_splash=0x7f02000d;
        public static final int abc_galrara_bg_stroke=0x7f010000;
        public static final int abc_galrara_bg_stroke1=0x7f010001;
        public static final int abc_galrara_bg_stroke2=0x7f010002;
        public static final int abc_galrara_bg_stroke3=0x7f010003;
        public static final int abc_galrara_bg_stroke4=0x7f010004;
        public static final int ic_white_back=0x7f010007;
        public static final int tsi_audio=0x7f010009;
        public static final int tsi_camare=0x7f01000a;
        public static final int tsi_close=0x7f01000b;
        public static final int tsi_file=0x7f01000c;
        public static final int tsi_no_network=0x7f01000d;
        public static final int tsi_phone=0x7f01000e;
        public static final int tsi_white_close=0x7f01000f;
        public static final int tsi_white_forward=0x7f010010;
    }
    public static final class id {
        public static final int img_splash=0x7f090001;
        
        public static final int unitySurfaceView=0x7f090000;
        
        public static final int btnCancel=0x7f090002;
        public static final int btnConfirm=0x7f090003;
        
        public static final int getui_notification_l_layout=0x7f090029;
        public static final int getui_notification_L_icon=0x7f09002a;
        public static final int getui_notification_L=0x7f090031;
        public static final int getui_notification_download_title_L =0x7f09002c;
        public static final int getui_notification_download_L =0x7f09002b;
        public static final int getui_notification_download_progressBar_L=0x7f09002d;
        public static final int getui_notification_download_info_L=0x7f090030;
        public static final int getui_notification_download_content_L=0x7f09002f;
        public static final int getui_notification_L_line1=0x7f09002e;
        public static final int getui_notification_title_L=0x7f090033;
        public static final int getui_notification_L_line2=0x7f090032;
        public static final int getui_notification_L_line3=0x7f090035;
        public static final int getui_notification_L_time=0x7f090034;
        public static final int getui_notification_L_context=0x7f090036;
        public static final int getui_notification_L_right_icon=0x7f090037;
        public static final int relativeLayout=0x7f090039;
        public static final int btnAgree=0x7f09003a;
        public static final int btnRefuse=0x7f090038;
        public static final int tvPermissContent=0x7f09003b;
        public static final int tvPermissTitle=0x7f09003c;
        public static final int layoutCancel=0x7f09003d;
        public static final int imgCancel=0x7f09003e;
        public static final int webview=0x7f09003f;
        public static final int dialog_close=0x7f090040;
        public static final int permiss_main_layout=0x7f090041;
        public static final int root=0x7f090042;
        public static final int ll_dialog=0x7f090043;
        public static final int tv_registmsg=0x7f090044;
        public static final int bt_logout=0x7f090045;
        public static final int bt_regist=0x7f090046;
        public static final int bt_updismiss=0x7f090047;
        public static final int bt_upconfirm=0x7f090048;
        
        public static final int getui_bigview_expanded = 0x7f090013; 
        public static final int getui_bigview_banner = 0x7f090014; 
        public static final int getui_headsup_banner = 0x7f090016; 
        public static final int getui_notification_headsup = 0x7f090015; 
        public static final int getui_icon_headsup = 0x7f090018; 
        public static final int getui_title_headsup = 0x7f090019; 
        public static final int getui_time_headsup = 0x7f09001a; 
        public static final int getui_message_headsup = 0x7f09001b; 
        public static final int getui_big_text_headsup = 0x7f09001d; 
        public static final int getui_big_imageView_headsup = 0x7f09001c; 
        public static final int getui_big_imageView_headsup2 = 0x7f090017; 
        public static final int getui_big_default_Content = 0x7f09001e; 
        public static final int getui_big_defaultView = 0x7f09001f; 
        public static final int getui_big_notification_icon = 0x7f090020; 
        public static final int getui_big_notification_date = 0x7f090021; 
        public static final int getui_big_notification_icon2 = 0x7f090022; 
        public static final int getui_big_notification = 0x7f090023; 
        public static final int getui_big_notification_content = 0x7f090026; 
        public static final int getui_big_notification_title_center = 0x7f090025; 
        public static final int getui_big_notification_title = 0x7f090024; 
        public static final int getui_big_bigview_defaultView = 0x7f090027; 
        public static final int getui_big_bigtext_defaultView = 0x7f090028; 
        
        public static final int getui_notification_download_progressbar=0x7f090012;
        public static final int getui_notification_download_content=0x7f090011;

        
        public static final int getui_notification__style2_title=0x7f09000d;
        public static final int getui_notification_style2=0x7f09000c;
        public static final int getui_notification_style1_title=0x7f09000a;
        public static final int getui_notification_style1=0x7f090009;
        public static final int getui_notification_style1_content=0x7f09000b;
        public static final int getui_notification_style3=0x7f09000e;
        public static final int getui_notification_style3_content=0x7f09000f;
        public static final int getui_notification_style4=0x7f090010;
        public static final int getui_notification_icon2=0x7f090008;
        public static final int getui_notification_date=0x7f090007;
        public static final int getui_notification_bg=0x7f090005;
        public static final int getui_notification_icon=0x7f090006;
        public static final int getui_root_view=0x7f090004;
        

        public static final int bt_cancel=0x7f020000;
        public static final int bt_confirm=0x7f020001;
        public static final int btnCommit=0x7f020005;
        public static final int fl_parent=0x7f020008;
        public static final int iv_audio=0x7f02003d;
        public static final int iv_camera=0x7f02003e;
        public static final int iv_close=0x7f02003f;
        public static final int iv_phone=0x7f020040;
        public static final int iv_storage=0x7f020041;
        public static final int ll_parent=0x7f020043;
        public static final int rl_audio=0x7f020044;
        public static final int rl_camera=0x7f020045;
        public static final int rl_parent=0x7f020046;
        public static final int rl_phone=0x7f020047;
        public static final int rl_storage=0x7f020048;
        public static final int rl_toolbar=0x7f020049;
        public static final int tcsdk_empty_view=0x7f02004a;
        public static final int tcsdk_tv_title=0x7f02004b;
        public static final int tcsdk_web_view=0x7f02004c;
        public static final int tcsdk_web_view_back=0x7f02004d;
        public static final int tcsdk_web_view_close=0x7f02004e;
        public static final int tcsdk_web_view_forward=0x7f02004f;
        public static final int tv_audio=0x7f020050;
        public static final int tv_camera=0x7f020051;
        public static final int tv_phone=0x7f020052;
        public static final int tv_storage=0x7f020053;
        public static final int tv_text=0x7f020054;
        public static final int tv_title=0x7f020055;
        public static final int tv_update=0x7f020056;
    }
    public static final class layout {
        /** tsi start*/

        public static final int com_selvevik_welcome=0x7f040000;
        public static final int dlg_agree=0x7f040001;
        
        public static final int getui_notification=0x7f040002;
    
        public static final int permiss_bottom = 0x7f040003;    
        public static final int permiss_content = 0x7f040004;
        public static final int permiss_toobar = 0x7f040005;
        public static final int galrara_pemiss_main = 0x7f040007;    
        
        /** tsi end*/

        public static final int tc_notice_layout=0x7f040006;
        public static final int tsi_bulletin_layout=0x7f040008;
        public static final int tsi_updialog_layout=0x7f04000a;
        public static final int tsi_showdialog_layout = 0x7f040009;
        public static final int tsi_act_webview=0x7f030002;
        public static final int tsi_dlg_confirm=0x7f030003;
        public static final int tsi_dlg_heartime=0x7f030004;
        public static final int tsi_dlg_news=0x7f030005;
        public static final int tsi_dlg_notice=0x7f030006;
        public static final int tsi_dlg_permission=0x7f030007;
        public static final int tsi_dlg_private=0x7f030008;
        public static final int tsi_dlg_question=0x7f030009;
        public static final int tsi_dlg_update=0x7f03000a;
        public static final int tsi_dlg_wiki=0x7f03000b;
    }
    
    public static final class style {
    	//bulletin
    	public static final int LHBulletinTheme = 0x7f080000;
    	public static final int registDialogTheme = 0x7f080001;
    	public static final int updateDialogTheme = 0x7f080002;
    	
    	//for unity3d activity
    	public static final int UnityThemeSelector = 0x7f080003;
    	public static final int BaseUnityTheme = 0x7f080004;
    	public static final int UnityThemeSelector_Translucent = 0x7f080005;
    }
    
    public static final class mipmap {
    	/** tsi start*/
        public static final int app_icon=0x7f030000;
        public static final int app_icon_round=0x7f030001;
        /** tsi end*/

        public static final int dn_appicon=0x7f030002;

    }
}
