/*
 * Gathers app-wide helpers in one singleton: typed getters and setters over two preference stores
 * (PrefsManager, and SpHelper which is first given appContext through getInstance), small parsing
 * and formatting utilities, cache-size and recursive-delete file helpers, and a single main-thread
 * timeout slot. As the cloud-control callback, it stores the ad, check and pay flags that
 * isAdLoaded, getAppCheckStatus and isPayEnabled read back later. buildMarketInitRequest pulls
 * these stored values, together with device, network and SIM data, into one User body. Methods
 * that touch SpHelper, Toast or device IDs read appContext, a public field that is set from
 * outside this object.
 */
package app.common

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.text.TextUtils
import android.widget.Toast

import app.common.AppPrefs as SpHelper
import app.manager.ActivityStack
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.app.config.application.CTApp
import com.client.service.callback.RequestATokenCloudControlCallback
import com.client.service.model.User
import com.client.service.model.VCloudControl
import com.client.service.model.VMasterShareInfo
import com.client.service.request.ApiUserMarketV1MarketinitPostReq
import com.umeng.commonsdk.UMConfigure
import com.ut.device.UTDevice
import app.prefs.PrefsManager

import java.io.File
import java.math.BigDecimal
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

object AppHelper : RequestATokenCloudControlCallback {
    @JvmStatic
    fun getAliOpenId() : String{
        // Returns an empty string when nothing has been stored under this key.
        return PrefsManager.getInstance().getString("app_ali_open_id","")
    }

    /**
     * Compares the two timestamps as yyyy-MM-dd strings in the default time zone, so 23:59 and
     * 00:01 on the next day count as different days. A zero or negative timestamp on either side
     * gives false without formatting anything.
     */
    fun isSameDay(oldTime: Long, newTime: Long): Boolean {
        var result = false
        if (oldTime > 0 && newTime > 0) {
            val sdf = SimpleDateFormat("yyyy-MM-dd") //格式化对象
            val oldDate = Date(oldTime)
            val newDate = Date(newTime)
            val oldString: String = sdf.format(oldDate) //格式化输出日期
            val newString: String = sdf.format(newDate) //格式化输出日期
            if (!TextUtils.isEmpty(oldString) && !TextUtils.isEmpty(newString)) {
                result = oldString == newString
            }
        }
        return result
    }

    /**
     * A non-empty text is returned unchanged. For null or empty text, the result is the fixed
     * prefix followed by getUserId(), e.g. user 42 gives the prefix plus "42", or the prefix plus
     * "-100000" when no ID is known.
     */
    fun ensureInviteCode(text: String?):String?{
        var result = text
        if(result.isNullOrEmpty()){
            var userID = getUserId()
            result = StringBuffer().append("邀请码:").append(userID.toString()).toString()
        }
        return result
    }

    /**
     * 判断是否是数字
     */
    fun isNumeric(number: String?): Boolean {
        // Uses BigDecimal parsing as the test, so "1e3", "-0.5" and "+7" pass. Null, empty, padded
        // " 1" and "1,000" make the constructor throw, and the catch turns that into false.
        var res: Boolean
        try {
            BigDecimal(number)
            res = true
        } catch (e: Exception) {
            res = false
        }
        return res
    }


    @JvmStatic
    fun isPayEnabled(): Boolean {
        // Defaults to true until onSuccess has stored a pay status.
        var pay_status = PrefsManager.getInstance().getBoolean("app_pay_status", true);
        return pay_status
    }


    fun toJsonString(`object`: Any?) {
        try {
            // IgnoreNonFieldGetter makes fastjson skip getters that have no backing field; any
            // serialization exception is swallowed.
            JSON.toJSONString(`object`, SerializerFeature.IgnoreNonFieldGetter)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun setOpenRewardEnabled(pay_status: Int) {
        // Only a status of exactly 1 enables the flag; 0, 2 or a negative value stores false.
        var pay_enable = (pay_status == 1);
        PrefsManager.getInstance().putBoolean("app_open_reward_ali", pay_enable)
    }

    @JvmStatic
    fun getUserOpenId(): String? {
        // Every SpHelper access in this object is preceded by getInstance(appContext). This read
        // uses the USER_OPEN_ID key that saveUserOpenId writes.
        SpHelper.getInstance(appContext)
        return SpHelper.prefs.getString("USER_OPEN_ID", "")
    }

    @JvmStatic
    fun saveUserOpenId(userOpenId: String?) {
        SpHelper.getInstance(appContext)
        SpHelper.prefsEditor.putString("USER_OPEN_ID", userOpenId)
        // commit writes synchronously on the calling thread, unlike apply.
        SpHelper.prefsEditor.commit()
    }

    /**
     * The sts* fields are held in memory only, unlike the preference-backed values, so they start
     * null again in a new process.
     */
    var stsAccessKeyId: String? = null;
    fun saveUmengId(udid : String?){
        if (udid != null && udid.length > 0) {
            PrefsManager.getInstance().putString(udid, "APP_UMENG_ID")
        }
    }

    var stsAccessKeySecret: String? = null;
    fun saveUmengZid(zid: String?){
        if(null != zid && zid.length > 0){
            PrefsManager.getInstance().putString(zid, "app_umeng_zid")
        }
    }

    var stsExpiration: Long? = null

    @JvmStatic
    fun saveUserId(user_id: Long) {
        // IDs of zero or below return early, so this method never sets CTApp.APP_USER_ID or the
        // stored USER_ID to a non-positive value.
        if(user_id <= 0){
            return
        }
        // The in-memory copy is updated first, so getUserId returns the new ID without reading
        // preferences.
        CTApp.APP_USER_ID = user_id
        SpHelper.getInstance(appContext)
        SpHelper.prefsEditor.putLong("USER_ID", user_id)
        SpHelper.prefsEditor.commit()
    }

    var lastLoginClickTime: Long = 0L

    /** The last answer tap on a quiz page (elapsed realtime), to drop taps in quick succession. */
    var lastClickTime: Long = 0L

    /**
     * Bound to the main looper, so timeout tasks run on the UI thread whatever thread posts them;
     * created on first use.
     */
    private val timeoutHandler by lazy { Handler(Looper.getMainLooper()) }
    private var fetchUserInfoTimeoutTask: Runnable? = null

    /** Runs task on the main thread after delayMillis unless removeFetchUserInfoTimeoutTask comes first. */
    fun postFetchUserInfoTimeoutTask(task: Runnable, delayMillis: Long) {
        // Any pending task is cancelled first, so at most one timeout is queued; posting twice
        // keeps only the second task.
        removeFetchUserInfoTimeoutTask()
        fetchUserInfoTimeoutTask = task
        timeoutHandler.postDelayed(task, delayMillis)
    }

    fun removeFetchUserInfoTimeoutTask() {
        // Does nothing when no task is pending; clearing the field drops the reference to the
        // finished or cancelled task.
        fetchUserInfoTimeoutTask?.let { timeoutHandler.removeCallbacks(it) }
        fetchUserInfoTimeoutTask = null
    }
    /**
     * Rounds half away from zero to a whole number, e.g. "2.5" gives 3, "-2.5" gives -3, "abc" or
     * null gives 0. toLong keeps only the low 64 bits for values beyond the Long range.
     */
    fun parseLongOrZero(value: String?): Long {
        var result = 0L
        if (value != null && value.length > 0) {
            if (isNumeric(value)) {
                var longVaule = BigDecimal(value)
                result = longVaule.setScale(0, BigDecimal.ROUND_HALF_UP).toLong()
            }
        }
        return result;
    }

    @JvmStatic
    fun isNotEmpty(value: String?): Boolean {
        // True only for a non-null string with at least one character, so "  " counts as not
        // empty.
        return value?.let { it.length > 0 } == true;
    }


    fun showToast(msg: String?) {
        // Toast.makeText needs a thread with a Looper, so callers normally use the main thread.
        Toast.makeText(
            appContext,
            msg,
            Toast.LENGTH_SHORT
        ).show()
    }


    //    本地是否登陆
    @JvmStatic
    fun getLoginStatus(): Int {
        // Returns 0 when nothing has been stored.
        return PrefsManager.getInstance().getInt("APP_LOCAL_IS_LOGIN", 0)
    }

    //    获取IQ
    fun getIqCount(): String {
        return PrefsManager.getInstance().getString("USER_IQ_COUNT", "")
    }

    //  当前用户ID
    @JvmStatic
    fun getUserId(): Long {
        // The positive in-memory CTApp.APP_USER_ID wins. Otherwise the stored USER_ID is used, and
        // a fresh install with neither returns -100000.
        var user_id = CTApp.APP_USER_ID
        if(user_id > 0){
            if(user_id <= 0){
                SpHelper.getInstance(appContext)
                user_id = SpHelper.prefs.getLong("USER_ID", -100000L)
            }
            return user_id
        }
        SpHelper.getInstance(appContext)
        return SpHelper.prefs.getLong("USER_ID", -100000L)
    }

    //    获取微信Nickname
    fun getWxNickName(): String? {
        return PrefsManager.getInstance().getString("APP_USER_WX_NIKENAME", "");
    }

//    获取用户波波名称
    fun getIqNickName():String{
        return PrefsManager.getInstance().getString("app_iq_nike_name","目不识丁");
    }

//    获取用户头像
    fun getUserImgUrl(): String? {
        return PrefsManager.getInstance().getString("APP_USER_IMG_URL", "");
    }

    fun isAdLoaded(): Boolean {
        // Holds the flag that onSuccess derives from the cloud-control ad status; false until it
        // runs.
        return PrefsManager.getInstance().getBoolean("APP_AD_LOAD", false);
    }

//    App校验状态
    @JvmStatic
    fun getAppCheckStatus(): Int {
        // Returns 0 when nothing has been stored.
        return PrefsManager.getInstance().getInt("APP_CHECK_STATUS", 0);
    }

    @Throws(Exception::class)
    fun showCacheSize(context: Context) {
        // Sums the internal cache and, when external storage is mounted, the external cache. It
        // converts bytes to KB, then climbs to the first unit below 1024 and rounds to two
        // decimals, e.g. 3,145,728 bytes is 3072 KB, then 3 MB, giving "3.00". Under 1 KB it stops
        // early.
        var size : Long = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) { // 外部存储可用
            size += getFolderSize(context.externalCacheDir)
        }
        var totalsize = (size.toDouble() / 1024);
        var setScale = 2;
        var roundingMode = BigDecimal.ROUND_HALF_UP;
        if (totalsize < 1) {
            return
        }
        val total_mb: Double = totalsize / 1024
        if (total_mb < 1) {
            BigDecimal(totalsize.toString()).setScale(setScale, roundingMode).toPlainString()
        } else {
            val total_gb: Double = total_mb / 1024
            if (total_gb < 1) {
                BigDecimal(total_mb.toString()).setScale(setScale, roundingMode).toPlainString()
            } else {
                val total_tb: Double = total_gb / 1024
                if (total_tb < 1) {
                    BigDecimal(total_gb.toString()).setScale(setScale, roundingMode).toPlainString()
                } else {
                    BigDecimal(total_tb).setScale(setScale, roundingMode).toPlainString()
                }
            }
        }
    }

    @Throws(Exception::class)
    fun getFolderSize(file: File?): Long {
        // Adds file lengths and recurses into subdirectories. When file is null or a plain file,
        // listFiles yields null and the indices access throws; the catch then returns 0 for that
        // level, or the sum reached so far.
        var size: Long = 0
        try {
            val fileList = file!!.listFiles()
            for (i in fileList.indices) {
                size = if (fileList[i].isDirectory) {
                    size + getFolderSize(fileList[i])
                } else {
                    size + fileList[i].length()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 递归删除
     * @param fileOrDirectory 删除相应的文件(夹)
     */
    fun deleteRecursive(fileOrDirectory: File?): Boolean {
        // Children are deleted depth-first because File.delete cannot remove a non-empty
        // directory. The first child that fails stops the walk, returns false and leaves the
        // remaining entries in place.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory) {
            val children = fileOrDirectory.list()
            for (i in children.indices) if (!deleteRecursive(File(fileOrDirectory, children[i]))) return false
        }
        return fileOrDirectory!!.delete()
    }

    /**
     * 将金额以xxxxx.xx的格式输出
     */
    fun formatMoney(money: Double?): String {
        // Null gives "0.00". Otherwise %.2f rounds to two places in the default locale, e.g. 3.456
        // gives "3.46", and some locales use a comma separator.
        if (money == null) {
            return "0.00"
        }
        val FORMAT = "%.2f"
        return String.format(FORMAT, money);
    }


    var stsSecurityToken:String? = null

    fun getContentPage(): Long {
        // Takes the larger of the stored page and CTApp.defalutPage, then raises the result to at
        // least 1. For example, stored 3 with default 5 gives 5, and both at 0 gives 1.
        var value = PrefsManager.getInstance().getLong("APP_CONTENT_PAGE", 1L)
        if (CTApp.defalutPage > value) {
            value = CTApp.defalutPage;
        }
        if(value <= 0){
            value = 1
        }
        return value;
    }

    @JvmStatic
    fun getRightAnswerNumber(): Long {
        return PrefsManager.getInstance().getLong("APP_RIGHT_ANSWER_NUMBER", 0L);
    }

    fun getUmengId(): String? {
        // Falls back to UMConfigure only when the stored value is empty, and passes a non-empty
        // SDK result to saveUmengId. The result can still be empty when the SDK has no ID yet.
        var umeng_id = PrefsManager.getInstance().getString("APP_UMENG_ID", "");
        if(umeng_id.isNullOrEmpty() || umeng_id.length == 0){
            var udid = UMConfigure.getUMIDString(appContext);
            if(!udid.isNullOrEmpty() && udid.length > 0){
                saveUmengId(udid);
                umeng_id = udid;
            }
        }
        return umeng_id;
    }

    fun getAppOaid(): String? {
        return PrefsManager.getInstance().getString("APP_DEVICE_OAID", "");
    }

    // 依次取 AID、OAID、友盟ID，都为空时用 utdid
    @JvmStatic
    fun getDeviceId(): String? {
        var device_id: String? = PrefsManager.getInstance().getString("APP_ZX_AID", "");
        // TextUtils.isEmpty treats null and "" alike, so a null from any source falls through to
        // the next one. The utdid is returned as is, even if empty.
        if (TextUtils.isEmpty(device_id)) {
            device_id = getAppOaid();
            if (TextUtils.isEmpty(device_id)) {
                device_id = getUmengId();
                if (TextUtils.isEmpty(device_id)) {
                    device_id = UTDevice.getUtdid(appContext);
                }
            }
        }
        return device_id;
    }


    fun getUmengZid(): String? {
        // Same fallback as getUmengId: the stored value first, then UMConfigure.getUmengZID, with
        // a non-empty result passed to saveUmengZid.
        var umeng_zid = PrefsManager.getInstance().getString("app_umeng_zid", "");
        if(umeng_zid.isNullOrEmpty() || umeng_zid.length == 0){
            var zuid = UMConfigure.getUmengZID(appContext);
            if(!zuid.isNullOrEmpty() && zuid.length > 0){
                umeng_zid = zuid;
                saveUmengZid(umeng_zid);
            }
        }
        return umeng_zid;

    }

    fun getProvinceCode(): String? {
        return PrefsManager.getInstance().getString("area_ifno_provincecode", "");
    }

    fun getAreaName(): String? {
        // Falls back from area to city to province name, then to a fixed placeholder, so the
        // result is never null or empty.
        var areaname = PrefsManager.getInstance().getString("area_ifno_areaname", "");
        if(areaname.isNullOrEmpty()){
            var cityname = PrefsManager.getInstance().getString("area_ifno_cityname", "");
            if(cityname.isNullOrEmpty()){
                var provincename = PrefsManager.getInstance().getString("area_ifno_provincename", "");
                if(provincename.isNullOrEmpty()){
                    return "暂无";
                }
                return provincename;
            }
            return cityname;
        }
        return areaname
    }

    fun getAreaRank(): Int {
        // Returns the first positive rank among area, city and province; 0 means none is stored or
        // none is positive.
        var rank = PrefsManager.getInstance().getInt("area_ifno_area_rank", 0);
        if(rank>0){
            return rank;
        }
        var citry_rank = PrefsManager.getInstance().getInt("area_ifno_city_rank",0);
        if (citry_rank>0){
            return citry_rank;
        }
        var province_rank = PrefsManager.getInstance().getInt("area_ifno_province_rank",0);
        if(province_rank>0){
            return province_rank;
        }
        return 0;
    }

    override fun onCrazy() {
        // Finishes every activity tracked by ActivityStack when the cloud-control request reports
        // this case.
        ActivityStack.finishAll();
    }

    override fun onSuccess(vo: VCloudControl?) {
        // Ad and pay statuses become true only when they equal 1, and open reward goes through
        // setOpenRewardEnabled with the same rule. A null vo leaves every stored flag unchanged.
        if (vo != null) {
            var app_check_status = vo.getAppCheckStatus();
            var ad_load_status = vo.getAdStatus()
            var pay_status = vo.getPayStatus()
            var open_reward = vo.isOpenReward();

            var show_ad_status = ad_load_status == 1;
            PrefsManager.getInstance().putBoolean("APP_AD_LOAD", show_ad_status)
            PrefsManager.getInstance().putInt(app_check_status, "APP_CHECK_STATUS");

            var pay_enable = (pay_status == 1);
            PrefsManager.getInstance().putBoolean("app_pay_status", pay_enable)
            setOpenRewardEnabled(open_reward);
        }
    }
    /**
     * Nothing is written, so the readers keep their defaults or the last values stored by
     * onSuccess.
     */
    override fun onFail() {

    }

    @JvmField
    var appContext: Context? = null

    @JvmField
    var masterShareInfo: VMasterShareInfo? = null

    var shareBitmap: Bitmap? = null

    @JvmStatic
    fun buildMarketInitRequest(): ApiUserMarketV1MarketinitPostReq {
//      手机系统信息
        var request = ApiUserMarketV1MarketinitPostReq();

        // Collects device, identity and attribution values from preferences, SDKs and Build, then
        // copies them onto one User that becomes the request body.
        var user = User();

        var brand = Build.BRAND
        var age = PrefsManager.getInstance().getInt("APP_USER_AGE",0);
        var sex = PrefsManager.getInstance().getInt("APP_USER_SEX",0);
        var channel = AppInfoUtils.getChannel(appContext);
        var img = AppHelper.getUserImgUrl();
        var city = PrefsManager.getInstance().getString("APP_LOCALHOST_CITY","");
        var ip = PrefsManager.getInstance().getString("APP_IP","");
        var mac = "";
        try {
            // Only the wlan0 interface is read. Its hardware address is formatted as upper-case,
            // colon-separated hex, so 6 bytes give 17 characters. A null address ends the loop and
            // leaves mac empty, as does any exception.
            val all: List<NetworkInterface> = Collections.list(
                NetworkInterface.getNetworkInterfaces()
            );
            for (nif in all) {
                if (!nif.name.equals("wlan0")) {
                    continue
                }
                val macBytes: ByteArray = nif.hardwareAddress ?: break
                val macText = StringBuilder()
                for (b in macBytes) {
                    macText.append(String.format("%02X:", b))
                }
                if (!TextUtils.isEmpty(macText)) {
                    // Removes the colon appended after the last byte.
                    macText.deleteCharAt(macText.length - 1)
                }
                mac= macText.toString();
                break
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        var version = AppInfoUtils.getVersionName(appContext);

        var open_id = AppHelper.getUserOpenId();
        var union_id = PrefsManager.getInstance().getString("USER_UNION_ID","");
        var user_id = AppHelper.getUserId();
        var oaid = AppHelper.getAppOaid();
        var vaid = PrefsManager.getInstance().getString("APP_DEVICE_VAID","");
        var aaid = PrefsManager.getInstance().getString("APP_DEVICE_AAID","");
        var android_id = AppInfoUtils.getAndroidId(appContext);

        var brandName = Build.MODEL;

        var androidVersion = Build.VERSION.RELEASE;

        // Reads the ICCID of the first active subscription for user.sim. A missing permission, a
        // null list or an empty list throws, and the catch substitutes "-1".
        var imei : String = try{
            val subscriptionManager = SubscriptionManager.from(appContext)
            val subscriptionInfo = subscriptionManager.activeSubscriptionInfoList
            val simInfo = subscriptionInfo[0] as SubscriptionInfo
            simInfo.iccId;
        }catch (e : Throwable){
            "-1";
        }

        var device_id = AppHelper.getDeviceId();
        var umeng_id = getUmengId();
        var umeng_zid = getUmengZid();

        user.brand = brand;
        user.age = age;
        user.sex = sex;
        user.channel = channel;
        user.imei = "-1";
        user.img = img;
        user.city = city;
        user.ip = ip;
        user.osvn = androidVersion;
        user.model = brandName;
        user.mac = mac;
        user.version = version;
        user.sim = imei;
        user.deos = "Android";
        user.packageName = "com.selsato.ctds1ds73ru9sa";
        user.appId = "YOUR_APP_ID";
        // Attribution defaults to 0 and its channel to empty when nothing has been stored.
        var attribution = PrefsManager.getInstance().getInt("BUSINESS_MATCH_TYPE",0);
        var atrb_channel = PrefsManager.getInstance().getString("BUSINESS_MATCH_CHANNEL","");
        user.attribution=attribution;
        user.atrbChannel=atrb_channel;
        user.aid = PrefsManager.getInstance().getString("APP_ZX_AID","");
        user.zid = PrefsManager.getInstance().getString("APP_ZX_ZID","");
        user.umId=umeng_id;
        user.umZid = umeng_zid;
        // The utdid is sent in its own field even when getDeviceId fell back to it, so utdId and
        // device can match.
        var ut_id = UTDevice.getUtdid(appContext);
        user.utdId = ut_id;
        // device and deviceId always carry the same value.
        user.device = device_id;
        user.deviceId = device_id;
        user.androidId = android_id;
        user.openId = open_id;
        user.unionId = union_id;
        user.userId = user_id;
        user.oaid = oaid;
        user.vaid = vaid;
        user.aaid = aaid;

        request._requestBody = user;
        return request;
    }
}
