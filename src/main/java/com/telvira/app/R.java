package com.telvira.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int brand_background = 2131034146;
        public static int brand_primary = 2131034147;
        public static int brand_secondary = 2131034148;
        public static int christmas_green = 2131034161;
        public static int christmas_red = 2131034162;
        public static int purple_200 = 2131034883;
        public static int purple_500 = 2131034884;
        public static int purple_700 = 2131034885;
        public static int teal_200 = 2131034898;
        public static int teal_700 = 2131034899;
        public static int white = 2131034902;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_icon = 2131165303;
        public static int ic_account = 2131165340;
        public static int ic_admin = 2131165341;
        public static int ic_cart = 2131165343;
        public static int ic_category = 2131165344;
        public static int ic_chat = 2131165345;
        public static int ic_community = 2131165348;
        public static int ic_contact = 2131165349;
        public static int ic_home = 2131165350;
        public static int ic_launcher = 2131165352;
        public static int ic_offers = 2131165360;
        public static int ic_settings = 2131165362;
        public static int ic_tasks = 2131165363;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_settings = 2131230787;
        public static int btn_retry = 2131230822;
        public static int btn_task_1 = 2131230823;
        public static int btn_task_2 = 2131230824;
        public static int btn_withdraw = 2131230825;
        public static int card_balance = 2131230830;
        public static int header_bg = 2131230940;
        public static int image_media = 2131230954;
        public static int input_body = 2131230959;
        public static int input_title = 2131230960;
        public static int main_coordinator = 2131230980;
        public static int maintenance_logo = 2131230981;
        public static int maintenance_overlay = 2131230982;
        public static int nav_contact = 2131231042;
        public static int nav_tasks = 2131231043;
        public static int offline_layout = 2131231063;
        public static int recycler_view = 2131231103;
        public static int snowAnimationView = 2131231151;
        public static int swipe_refresh = 2131231177;
        public static int text_body = 2131231199;
        public static int text_date = 2131231200;
        public static int text_title = 2131231204;
        public static int toolbar = 2131231216;
        public static int tv_points = 2131231228;
        public static int tv_title = 2131231229;
        public static int webview = 2131231244;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_notifications = 2131427357;
        public static int activity_splash = 2131427358;
        public static int activity_tasks = 2131427359;
        public static int dialog_send_notification = 2131427376;
        public static int item_notification = 2131427377;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;
        public static int menu_notifications = 2131558401;

        private menu() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int chat_support = 2131755047;
        public static int default_web_client_id = 2131755067;
        public static int gcm_defaultSenderId = 2131755074;
        public static int google_api_key = 2131755075;
        public static int google_app_id = 2131755076;
        public static int google_crash_reporting_api_key = 2131755077;
        public static int google_storage_bucket = 2131755078;
        public static int nav_account = 2131755182;
        public static int nav_cart = 2131755183;
        public static int nav_categories = 2131755184;
        public static int nav_contact = 2131755185;
        public static int nav_home = 2131755186;
        public static int offline_message = 2131755187;
        public static int project_id = 2131755193;
        public static int retry = 2131755194;

        private string() {
        }
    }

    public static final class style {
        public static int ChristmasTheme = 2131820834;
        public static int RoundedCornerImage = 2131820869;
        public static int Theme_DukalaFollowers = 2131821097;
        public static int Theme_DukalaFollowers_NoActionBar = 2131821098;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int file_paths = 2131951618;

        private xml() {
        }
    }
}
