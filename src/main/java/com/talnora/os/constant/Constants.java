/*
 * Shared constant tables for the login, bind and inheritance screens: fragment tags, provider
 * names, stored-value keys, result and request codes, and relative widget sizes. The string values
 * are used as keys, so changing one breaks lookups of state that was saved earlier.
 */
package com.talnora.os.constant;

public class Constants {
    /**
     * 当前平台
     */
    public static final String PLATFORM = "android";
    /**
     * A key name only; this table holds no count value.
     */
    public static final String BIND_REMIND_COUNT = "bind_remind_count";

    /**
     * 登录
     */
    public static final String LOGIN_TYPE_KEY = "login_type_key";

    /**
     * fragment 的 TAG
     */
    public static class FragmentTag {
        /**
         * The fragment tags are all different, so a lookup by tag finds only one kind of screen.
         * Some values differ in spelling from their names, for example INHERI_CONFIRM is
         * "inheri_comfirm", and the string value is what is matched.
         */
        public static final String LOGIN = "login";
        public static final String USER_AGREEMENT="user_agreement";
        public static final String BIND = "bind";
        public static final String PRIVATE_EXPLANATION="private_explanation";
        public static final String SWITCH_LOGIN = "switch_login";
        public static final String BIND_AND_INHERI_EXPLANATION = "bind_and_inheri_explanation";
        public static final String INHERI_CODE_EXPLANATION="inheri_code_explanation";
        public static final String INHERI_AND_BIND = "inheri_and_bind";
        public static final String SUPPORT_RESET = "support_reset";
        public static final String INHERI_CODE_DISPLAY="inheri_code_display";
        public static final String INHERI_NOTICE = "inheri_notice";
        public static final String INHERI_LOGIN = "inheri_login";
        public static final String INHERI_CONFIRM = "inheri_comfirm";
        public static final String DELETE_CONFIRM="delete_comfirm";
        public static final String DELETE_CONFIRM_AGAIN="delete_comfirm_again";
    }

    public static class ThirdLogin {
        /**
         * These values equal the matching LoginType strings, so "google" from either class
         * compares as equal.
         */
        public static final String THIRD_LOGIN_GOOGLE = "google";
        public static final String THIRD_LOGIN_TWITTER = "twitter";
        public static final String THIRD_LOGIN_FACEBOOK = "facebook";
        public static final String THIRD_LOGIN_ALIAS="alias";
    }

    public static class DatabaseValue {

        /**
         * EFUN_FILE is a file name; the other entries are key names for values stored in it or
         * alongside it.
         */
        public static final String EFUN_FILE = "Efun.db";
        public static final String ADS_PARTNER_NAME = "ads_partner_name";
        public static final String ADS_ADVERTISERS_NAME = "ads_advertisers_name";
        public static final String EFUN_LOGIN_FACEBOOK_ID = "efunfbid";
        public static final String EFUN_LOGIN_GOOGLE_ID = "efungoogleid";
        public static final String EFUN_LOGIN_TWITTER_ID = "efuntwitterid";
        public static final String ALREADY_AGREE_ALL="already_agree";
        public static final String INHERI_CODE="inheri_code";
        public static final String EFUN_APP_BUSINESS_IDS = "efun_app_business_ids";
    }

    public static class LoginResultCode {
        /**
         * Result codes 0 to 2, read together with the notes next to each.
         */
        public static final int STATU0 = 0;// 失败没有绑定
        public static final int STATU1 = 1;// 成功并且筛选过
        public static final int STATU2 = 2;// 失败并且筛选过
    }

    public static class LoginType {
        /**
         * "mac" is the login type used for a guest account.
         */
        public static final String MAC = "mac";
        public static final String GOOGLE = "google";
        public static final String FACEBOOK = "facebook";
        public static final String TWITTER = "twitter";
        public static final String BIND ="bind";
        public static final String UNBIND ="unbind";
        public static final String LOGIN = "login";
        public static final String GENERATE_CODE ="generate_code";
    }

    public static class Request {
        /**
         * Request numbers each provider differently from RequestType: Google is 3 here but
         * GOOGLE_LOGIN is 2 there, so values from the two classes cannot be swapped.
         */
        public static final int REQUEST_MAC = 1;
        public static final int REQUEST_FACEBOOK = 2;
        public static final int REQUEST_GOOGLE= 3;
        public static final int REQUEST_TWITTER = 4;
        public static final int REQUEST_INHERI_CODE = 5;
    }

    public static class RequestType{
        /**
         * The codes run from 1 to 11 with no gaps, covering the login, bind, code, back and unbind
         * requests.
         */
        public static final int MAC_LOGIN  = 1;
        public static final int GOOGLE_LOGIN = 2;
        public static final int FACEBOOK_LOGIN = 3;
        public static final int TWITTER_LOGIN = 4;
        public static final int GOOGLE_BIND = 5;
        public static final int FACEBOOK_BIND = 6;
        public static final int TWITTER_BIND = 7;
        public static final int CODE_LOGIN =8;
        public static final int GENERATE_CODE = 9;
        public static final int BACK = 10;
        public static final int UNBIND_THIRD = 11;//请求解除绑定关系

    }

    public static class WidgetSize{
        /**
         * Each array holds exactly two fractions, all between 0 and 1. The big-dialog width and
         * height hold the same two values in swapped order: 0.785 and 0.910 against 0.910 and
         * 0.785.
         */
        public static final double[] WEBVIEW_WIDTH = {0.815,0.814};
        public static final double[] WEBVIEW_HEIGHT = {0.602,0.589};
        public static final double[] BUTTON1_WIDTH = {0.154,0.273};
        public static final double[] BUTTON1_HEITH = {0.078,0.044};
        public static final double[] BUTTON2_WIDTH = {0.482,0.857};
        public static final double[] BUTTON2_HEIGHT = {0.121,0.068};
        public static final double[] BUTTON3_WIDTH = {0.280,0.391};
        public static final double[] BUTTON3_HEIGHT = {0.088,0.045};
        public static final double[] BUTTON4_WIDTH ={0.220,0.391};
        public static final double[] BUTTON4_HEIGHT = {0.081,0.045};
        public static final double[] LOGO_WIDTH = {0.428,0.761};
        public static final double[] LOGO_HEITH = {0.364,0.205};
        public static final double[] DIALOG_BIG_WIDTH = {0.785,0.910};
        public static final double[] DIALOG_BIG_HEITH = {0.910,0.785};
        public static final double[] DIALOG_SMALL_WIDTH = {0.516,0.918};
        public static final double[] DIALOG_SMALL_HEITH = {0.575,0.323};
        public static final double[] CLOSE_ICON_WIDTH = {0.036,0.064};
        public static final double[] EDITTEXT_WIDTH = {0.332,0.550};
        public static final double[] EDITTEXT_HEIGHT={0.089,0.050};
        public static final double[] BUTTON_START={0.3125,0.143};
        public static final double[] BUTTON_SUPPORT = {0.180,0.284};
        public static final double[] BUTTON_INHERI_NOTICE = {0.482,0.141};
        public static final double[] BG_SUPPORT = {0.785,0.652};
        public static final double[] BUTTON_INHERI_CONFIRM = {0.156,0.284};
        public static final double[] BG_SMALL_DIALOG = {0.516,0.626};
    }
}
