package com.midano.mobile.ti.midanoSx;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int appicon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int btn_check_buttonless_on_64=0x7f020002;
        public static final int btn_more_64=0x7f020003;
        public static final int com_appcelerator_loading_00_b00eb6ef7f=0x7f020004;
        public static final int com_appcelerator_loading_01_d25457d177=0x7f020005;
        public static final int com_appcelerator_loading_02_5ef1b743f8=0x7f020006;
        public static final int com_appcelerator_loading_03_f951c3cabd=0x7f020007;
        public static final int com_appcelerator_loading_04_230e04967a=0x7f020008;
        public static final int com_appcelerator_loading_05_1f7ca47e22=0x7f020009;
        public static final int com_appcelerator_loading_06_8c74109375=0x7f02000a;
        public static final int com_appcelerator_loading_07_bbc0170b83=0x7f02000b;
        public static final int com_appcelerator_loading_08_304bd94b8b=0x7f02000c;
        public static final int com_appcelerator_loading_09_655fbd779b=0x7f02000d;
        public static final int com_appcelerator_loading_10_3ee8bdfe0a=0x7f02000e;
        public static final int com_appcelerator_loading_11_c41ca9914e=0x7f02000f;
        public static final int com_appcelerator_loading_spinner_1eeb6eaa2f=0x7f020010;
        public static final int disclosure_64=0x7f020011;
    }
    public static final class id {
        public static final int titanium_ui_list_header_or_footer_title=0x7f070000;
        public static final int titanium_ui_list_item_accessoryType=0x7f070002;
        public static final int titanium_ui_list_item_content=0x7f070001;
    }
    public static final class layout {
        public static final int titanium_tabgroup=0x7f030000;
        public static final int titanium_ui_list_header_or_footer=0x7f030001;
        public static final int titanium_ui_list_item=0x7f030002;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
        public static final int flashlight_turn_off_icon=0x7f040001;
        public static final int flashlight_turn_on_icon=0x7f040002;
        public static final int ic_btn_search=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int dialog_alert_title=0x7f050007;
        public static final int dialog_downfailed_btndown=0x7f050008;
        public static final int dialog_downfailed_btnnext=0x7f050009;
        public static final int dialog_downfailed_msg=0x7f05000b;
        public static final int dialog_downloading_msg=0x7f050006;
        public static final int dialog_error_title=0x7f05000a;
        public static final int dialog_no_action=0x7f05000d;
        public static final int dialog_ok=0x7f05000c;
        public static final int dialog_update_btnnext=0x7f050005;
        public static final int dialog_update_btnupdate=0x7f050004;
        public static final int dialog_update_msg=0x7f050002;
        public static final int dialog_update_msg2=0x7f050003;
        public static final int dialog_update_title=0x7f050001;
    }
    public static final class style {
        public static final int Theme_Titanium=0x7f060000;
    }
}
