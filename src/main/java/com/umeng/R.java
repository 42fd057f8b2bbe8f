package com.umeng;

public final class R {
    public static final class style {
        public static final int Theme_UMDefault = 2131821012;
        public static final int umeng_socialize_popup_dialog = 2131821266;
    }

    public static final class string {
        public static final int app_name = 2131755055;
        public static final int umeng_socialize_sharetodouban = 2131755357;
        public static final int umeng_socialize_sharetolinkin = 2131755358;
        public static final int umeng_socialize_sharetorenren = 2131755359;
        public static final int umeng_socialize_sharetosina = 2131755360;
        public static final int umeng_socialize_sharetotencent = 2131755361;
        public static final int umeng_socialize_sharetotwitter = 2131755362;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131427497;
        public static final int umeng_socialize_oauth_dialog = 2131427586;
        public static final int umeng_socialize_share = 2131427587;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131231169;
        public static final int root = 2131231196;
        public static final int socialize_image_view = 2131231260;
        public static final int socialize_text_view = 2131231261;
        public static final int umeng_back = 2131231597;
        public static final int umeng_del = 2131231598;
        public static final int umeng_image_edge = 2131231599;
        public static final int umeng_share_btn = 2131231600;
        public static final int umeng_share_icon = 2131231601;
        public static final int umeng_socialize_follow = 2131231602;
        public static final int umeng_socialize_follow_check = 2131231603;
        public static final int umeng_socialize_share_bottom_area = 2131231604;
        public static final int umeng_socialize_share_edittext = 2131231605;
        public static final int umeng_socialize_share_titlebar = 2131231606;
        public static final int umeng_socialize_share_word_num = 2131231607;
        public static final int umeng_socialize_titlebar = 2131231608;
        public static final int umeng_title = 2131231609;
        public static final int umeng_web_title = 2131231610;
        public static final int webView = 2131231629;
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131165645;
        public static final int umeng_socialize_btn_bg = 2131165646;
        public static final int umeng_socialize_copy = 2131165647;
        public static final int umeng_socialize_copyurl = 2131165648;
        public static final int umeng_socialize_delete = 2131165649;
        public static final int umeng_socialize_edit_bg = 2131165650;
        public static final int umeng_socialize_menu_default = 2131165652;
        public static final int umeng_socialize_more = 2131165653;
        public static final int umeng_socialize_share_music = 2131165656;
        public static final int umeng_socialize_share_video = 2131165657;
        public static final int umeng_socialize_share_web = 2131165658;
    }
}
