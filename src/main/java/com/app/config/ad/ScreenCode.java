package com.app.config.ad;

/**
 *
 * 广告位类型
 */
public enum ScreenCode {

    //开屏进首页插屏
    INTERSTITIAL_ENTER_HOME,

    //点击去下载高清图
    ClickDownloadHD,

    //打开设置
    OpenSettings,

    //打开美图
    OpenMeiTu,

    //打开图鉴
    OpenTuJian,

    //打开猜图
    OpenCaiTu,

    //答题自动显示
    AnswerAutomaticShow,

    //点击下载标清图
    ClickDownloadSD,

    //图鉴原生
    OpenTuJianNative,

    //设置原生
    OpenSettingsNative,

    //打开排行广场大原生广告
    OpenRankSquareNative,

    //打开排行长方形大原生广告
    OpenRankRectangleNative,

    //打开排行非模板长方形大原生广告
    OpenRankNoExpressRectangleNative,

    //打开美图第一屏
    OpenMeiTuFirstScreen,

    //美图上滑
    MeiTuUpScreenSwipe,

}
