package io.dcloud.feature.share.sina;

public final class R {

    private R() {
    }

    public static final class string {
        static public int dcloud_feature_share_sina_error_web_image_morethan_128KB = 2131689758;
        static public int dcloud_feature_share_sina_error_web_image_multi = 2131689759;
        static public int dcloud_feature_share_sina_plugin_des = 2131689760;
        static public int dcloud_feature_share_sina_plugin_name = 2131689761;
        static public int dcloud_feature_share_sina_type_param_error = 2131689762;
        static public int dcloud_feature_share_sina_web_title = 2131689763;
        static public int dcloud_feature_share_sina_x86_not_support = 2131689764;

        private string() {
        }
    }

    public static final class drawable {
        static public int retry_btn_default = 2131165583;
        static public int retry_btn_press = 2131165584;
        static public int retry_btn_selector = 2131165585;
        static public int weibosdk_common_shadow_top = 2131165689;
        static public int weibosdk_empty_failed = 2131165690;

        private drawable() {
        }
    }
}
