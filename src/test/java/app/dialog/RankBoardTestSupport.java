package app.dialog;

import com.app.config.application.CTApp;

import app.prefs.PrefsManager;

/** The rank board tests' signed-in seeded user. */
public final class RankBoardTestSupport {
    private RankBoardTestSupport() {
    }

    /** User 1001 of the backend stand-in (广东省 广州市 天河区), signed in, with that area stored as the app keeps it. */
    public static void signInSeededUser() {
        CTApp.APP_USER_ID = 1001L;
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putInt(1, "APP_LOCAL_IS_LOGIN");
        prefs.putString("440000", "area_ifno_provincecode");
        prefs.putString("广东省", "area_ifno_provincename");
        prefs.putString("广东省榜", "area_ifno_provincerankname");
        prefs.putString("440100", "area_ifno_citycode");
        prefs.putString("广州市", "area_ifno_cityname");
        prefs.putString("广州市榜", "area_ifno_cityrankname");
        prefs.putString("440106", "area_ifno_areacode");
        prefs.putString("天河区", "area_ifno_areaname");
        prefs.putString("天河区榜", "area_ifno_arearankname");
    }
}
