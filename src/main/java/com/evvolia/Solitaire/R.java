package com.evvolia.Solitaire;

public final class R {
    private R() {}

    public static final class drawable {
        public static int icon=2131165360;
        private drawable() {}
    }

    public static final class id {
        public static int agreeLayout=2131230787;
        public static int agreeText=2131230788;
        private id() {}
    }

    public static final class layout {
        public static int agreed_person=2131427356;
        public static int agreed_use=2131427357;
        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher=2131558400;
        private mipmap() {}
    }

    public static final class string {
        public static int achievement_classic_mode_1_minutes_clear=2131689500;
        public static int achievement_classic_mode_3_minutes_clear=2131689501;
        public static int achievement_get_1200_stars=2131689502;
        public static int achievement_get_300_stars=2131689503;
        public static int achievement_get_30_stars=2131689504;
        public static int achievement_get_3_stars=2131689505;
        public static int achievement_multiplayer_100_win=2131689506;
        public static int achievement_multiplayer_10_win=2131689507;
        public static int agree_confirm=2131689508;
        public static int agree_cotent=2131689509;
        public static int agree_title=2131689510;
        public static int agreeperon_confirm=2131689511;
        public static int agreeperon_cotent=2131689512;
        public static int agreeperon_title=2131689513;
        public static int app_id=2131689515;
        public static int app_misconfigured=2131689516;
        public static int app_name=2131689517;
        public static int confirm=2131689555;
        public static int confirm_per=2131689556;
        public static int default_web_client_id=2131689558;
        public static int firebase_database_url=2131689563;
        public static int gamehelper_app_misconfigured=2131689564;
        public static int gamehelper_license_failed=2131689565;
        public static int gamehelper_sign_in_failed=2131689566;
        public static int gamehelper_unknown_error=2131689567;
        public static int gcm_defaultSenderId=2131689568;
        public static int google_api_key=2131689569;
        public static int google_app_id=2131689570;
        public static int google_crash_reporting_api_key=2131689571;
        public static int google_storage_bucket=2131689572;
        public static int leaderboard_classic_best_scores=2131689573;
        public static int leaderboard_multiplayer_win=2131689574;
        public static int leaderboard_stage_total_stars=2131689575;
        public static int license_failed=2131689576;
        public static int please_wait=2131689587;
        public static int project_id=2131689588;
        public static int sign_in_failed=2131689590;
        public static int signin_other_error=2131689591;
        public static int unknown_error=2131689594;
        private string() {}
    }

    public static final class xml {
        public static int ecommerce_tracker=2131886080;
        public static int global_tracker=2131886081;
        public static int network_security_config=2131886083;
        private xml() {}
    }
}
