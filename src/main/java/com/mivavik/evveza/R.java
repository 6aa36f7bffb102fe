package com.mivavik.evveza;

public final class R {
    public static final class xml {
        public static final int file_paths = 2131230720;
    }

    public static final class style {
        public static final int Splash = 2131165184;
        public static final int rh_activity = 2131165185;
        public static final int rh_webViewProgress = 2131165186;
    }

    public static final class string {
        public static final int alert_dialog_title = 2131099648;
        public static final int app_name = 2131099649;
        public static final int on_back_pressed = 2131099650;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131034112;
    }

    public static final class layout {
        public static final int hostdemo_main = 2130968576;
        public static final int rh_pay_dialog_layout = 2130968577;
        public static final int rh_sdk_notice_layout = 2130968578;
        public static final int rh_splash_layout = 2130968579;
        public static final int rh_web_layout = 2130968580;
        public static final int splash_dialog = 2130968581;
    }

    public static final class id {
        public static final int btn_opengame = 2130903040;
        public static final int layout = 2130903041;
        public static final int logoView = 2130903042;
        public static final int rh_back = 2130903043;
        public static final int rh_close = 2130903044;
        public static final int rh_notice_ad_image = 2130903045;
        public static final int rh_notice_button1 = 2130903046;
        public static final int rh_notice_button2 = 2130903047;
        public static final int rh_notice_content = 2130903048;
        public static final int rh_notice_extra1 = 2130903049;
        public static final int rh_notice_extra2 = 2130903050;
        public static final int rh_notice_line1 = 2130903051;
        public static final int rh_notice_line2 = 2130903052;
        public static final int rh_notice_scrollview = 2130903053;
        public static final int rh_notice_title = 2130903054;
        public static final int rh_pay_dialog_amount_edit = 2130903055;
        public static final int rh_pay_dialog_cancel_btn = 2130903056;
        public static final int rh_pay_dialog_close = 2130903057;
        public static final int rh_pay_dialog_submit_btn = 2130903058;
        public static final int rh_progress = 2130903059;
        public static final int rh_refresh = 2130903060;
        public static final int rh_splash_img = 2130903061;
        public static final int rh_splash_layout = 2130903062;
        public static final int rh_title = 2130903063;
        public static final int rh_webview = 2130903064;
        public static final int tipsView = 2130903065;
    }

    public static final class drawable {
        public static final int layabox = 2130837504;
        public static final int rh_button_cancel_selector = 2130837505;
        public static final int rh_button_selector = 2130837506;
        public static final int rh_close_selector = 2130837507;
        public static final int rh_dialog_bg = 2130837508;
        public static final int rh_pay_edit_bg = 2130837509;
        public static final int rh_progress_download = 2130837510;
        public static final int rh_round_close = 2130837511;
        public static final int rh_round_close_press = 2130837512;
        public static final int rh_splash = 2130837513;
        public static final int rh_yuan_icon = 2130837514;
    }

    public static final class color {
        public static final int colorAccent = 2130771968;
        public static final int colorPrimary = 2130771969;
        public static final int colorPrimaryDark = 2130771970;
    }
}
