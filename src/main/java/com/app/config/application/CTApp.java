package com.app.config.application;

import android.app.Application;

import app.common.AppHelper;
import app.manager.ActivityStack;

import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.app.businessmiddle.BusinessMiddleStarter;
import com.app.config.storage.utils.SqlOrmLiteUtils;
import com.app.event.MpaasInitFishEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The application. Its static fields are the in-memory state that screens and requests share.
 */
public class CTApp extends Application {
    /** The signed-in user's id; 0 until one is saved (AppHelper.getUserId then reads prefs). */
    public static long APP_USER_ID;
    /** The content page the question list starts from. */
    public static long defalutPage;
    /** True while MarketActivity or RankActivity is showing. */
    public static boolean isHomeActivity;
    /** The last billboard answers (raw response text) per level, reused by BillboardListDialog. */
    public static String provinceOldBillBoardData = "";
    public static String cityOldBillBoardData = "";
    public static String areaOldBillBoardData = "";
    public static String oldAreaBillBoardData;

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.appContext = this;
        registerActivityLifecycleCallbacks(ActivityStack.INSTANCE);
        QuinoxlessFramework.setup(this);
        QuinoxlessFramework.init();
        SqlOrmLiteUtils.initAllModel();
        // Sticky: the splash registers later and then runs device init.
        EventBus.getDefault().postSticky(new MpaasInitFishEvent());
        BusinessMiddleStarter.start(this);
    }
}
