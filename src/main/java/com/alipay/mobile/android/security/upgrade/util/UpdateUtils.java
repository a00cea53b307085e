/*
 * Static helpers for the upgrade flow. convert copies server or sync upgrade data into a
 * ClientUpgradeRes. buildClientUpgradeReq fills an upgrade request from device and app info, takes
 * the apk md5 from a registered ApkMd5Proxy or else from the file, and adds the CPU ABI list. The
 * check methods gate showing an upgrade by data validity, network type, user id, page and time
 * interval, and checkUpgradePackageState compares a downloaded apk's md5 with the expected one
 * before installApk launches the system installer. The shared static state is a cached response,
 * the last dialog time with its interval, and a monitor that pairs waitUpdateDialog with
 * updateNotify.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeCpuSelectorHelper;
import com.alipay.mobile.android.security.upgrade.info.UpdateInfo;
import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentDriveController;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentManager;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.GenericMemCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import proxy.ProxyRegistry;
import proxyimpl.ProxyImpl;

import org.json.JSONArray;

public class UpdateUtils
{
  private static final String TAG = "UpdateUtils";
  /**
   * Cached response, written by setUpdateRes and read by getUpdateRes, with no synchronization
   * between them.
   */
  private static ClientUpgradeRes updateRes;
  /**
   * Monitor used only by waitUpdateDialog and updateNotify.
   */
  private static Object updateLock = new Object();
  /**
   * Time in epoch milliseconds of the last upgrade dialog; while it is 0 the elapsed time is huge,
   * so isInUpgradeInterval returns false.
   */
  private static long upgradeDialogTime = 0L;
  /**
   * Quiet period in milliseconds; 0 means unset, and isInUpgradeInterval replaces it with 180000
   * (three minutes) on first use.
   */
  private static long upgradeTimeInterval = 0L;

  /**
   * Returns null for null input; netType, userId and the silent fields stay at their defaults, so
   * checkRPCDataIsValid rejects this result unless netType is filled in later.
   */
  public static ClientUpgradeRes convert(UpdateInfo info)
  {
    ClientUpgradeRes res = null;
    if (info != null)
    {
      res = new ClientUpgradeRes();
      res.downloadURL = info.downloadURL;
      res.fullMd5 = info.fullMd5;
      res.guideMemo = info.guideMemo;
      res.memo = info.memo;
      res.newestVersion = info.newestVersion;
      res.resultStatus = info.resultStatus;
      res.upgradeVersion = info.upgradeVersion;
    }
    return res;
  }

  public static ClientUpgradeRes convert(UpgradeSyncInfo info)
  {
    ClientUpgradeRes res = null;
    if (info != null)
    {
      res = new ClientUpgradeRes();
      res.downloadURL = info.downloadURL;
      res.fullMd5 = info.fullMd5;
      // The sync guide text fills both memo and guideMemo.
      res.memo = res.guideMemo = info.guideMemo;
      res.newestVersion = info.newestVersion;
      res.resultStatus = info.resultStatus;
      res.upgradeVersion = info.upgradeVersion;
      res.netType = info.netType;
      res.userId = info.userId;
      res.isWifi = info.isWifi;
      res.silentType = info.silentType;
    }
    return res;
  }

  public static final ClientUpgradeReq buildClientUpgradeReq()
  {
    DeviceInfo deviceInfo = DeviceInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
    AppInfo appInfo = AppInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
    ClientUpgradeReq req = new ClientUpgradeReq();
    req.clientId = deviceInfo.getClientId();
    req.osVersion = deviceInfo.getOsVersion();
    req.productId = LoggerFactory.getLogContext().getProductId();
    req.productVersion = appInfo.getmProductVersion();
    // Only triggers a log call; lookup continues either way.
    if (!ApkMd5Proxy.class.isInterface())
    {
      ProxyRegistry.logger();
    }
    // Look up the registered ApkMd5Proxy, resolving lazy getters and annotated implementations
    ConcurrentHashMap proxies = ProxyRegistry.proxies;
    // Fast path without locking: a stored object that is not a LazyGetter is used directly.
    Object proxyObject = proxies.get(ApkMd5Proxy.class);
    if ((proxyObject == null) || (proxyObject instanceof ProxyRegistry.LazyGetter))
    {
      lookup:
      {
        synchronized (proxies)
        {
          // Re-read under the lock so only one thread resolves a getter or instantiates the
          // implementation.
          proxyObject = proxies.get(ApkMd5Proxy.class);
          if (proxyObject != null)
          {
            boolean obtainedLazily;
            if (proxyObject instanceof ProxyRegistry.LazyGetter)
            {
              // Resolves the deferred getter, and a non-null result replaces the getter in the map
              // below so later calls take the fast path.
              proxyObject = ((ProxyRegistry.LazyGetter) proxyObject).get();
              ProxyRegistry.logger();
              Objects.toString(ApkMd5Proxy.class);
              Objects.toString(proxyObject);
              obtainedLazily = true;
            }
            else
            {
              obtainedLazily = false;
            }
            if (proxyObject != null)
            {
              if (obtainedLazily)
              {
                proxies.put(ApkMd5Proxy.class, proxyObject);
              }
              // Leaves the labeled block and skips the annotation fallback.
              break lookup;
            }
          }
          // Fallback when nothing usable is registered: the ProxyImpl annotation names an
          // implementation class, which is loaded by reflection.
          ProxyImpl annotation = ApkMd5Proxy.class.getAnnotation(ProxyImpl.class);
          if (annotation != null)
          {
            try
            {
              Class<ApkMd5Proxy> proxyClass = ApkMd5Proxy.class;
              Class implClass = Class.forName(annotation.value());
              if (proxyClass.isAssignableFrom(implClass))
              {
                // Needs an accessible no-argument constructor; any exception from loading,
                // instantiating or the checks below is caught and logged at the end of this block.
                proxyObject = implClass.newInstance();
                ProxyRegistry.logger();
                ApkMd5Proxy.class.toString();
                Objects.toString(proxyObject);
                if (proxyObject == null)
                {
                  proxies.remove(ApkMd5Proxy.class);
                }
                else
                {
                  if (!ApkMd5Proxy.class.isInterface())
                  {
                    throw new IllegalArgumentException("set proxy class must a Interface: "
                        .concat(String.valueOf(ApkMd5Proxy.class)));
                  }
                  if ((!ApkMd5Proxy.class.isInstance(proxyObject)) && (!(proxyObject instanceof ProxyRegistry.LazyGetter)))
                  {
                    throw new IllegalArgumentException(proxyObject.getClass().getSimpleName()
                        .concat(" is not instance of ApkMd5Proxy and not instance of LazyGetter"));
                  }
                  ProxyRegistry.logger();
                  proxyObject.getClass().toString();
                  // Re-entering the same monitor already held here.
                  synchronized (proxies)
                  {
                    proxies.put(ApkMd5Proxy.class, proxyObject);
                  }
                }
              }
              else
              {
                ProxyRegistry.logger();
                annotation.value();
                ApkMd5Proxy.class.toString();
              }
            }
            catch (Throwable e)
            {
              ProxyRegistry.logger();
              e.getMessage();
            }
          }
        }
      }
      // No proxy could be found or built, so the md5 is read from the apk file below.
      if (proxyObject == null)
      {
        ProxyRegistry.logger();
        proxyObject = null;
      }
    }
    ApkMd5Proxy proxy = (ApkMd5Proxy) proxyObject;
    if (proxy != null)
    {
      String apkMd5 = proxy.getApkMd5();
      // An empty md5 from the proxy is sent as a fixed marker, so the field is never empty on this
      // path.
      req.apkMd5 = TextUtils.isEmpty(apkMd5) ? "proxy_empty_md5" : apkMd5;
    }
    else
    {
      req.apkMd5 = ClientFileUtils.getApkMD5();
    }
    req.did = deviceInfo.getmDid();
    req.channel = appInfo.getmChannels();
    req.userId = LoggerFactory.getLogContext().getUserId();
    // Location failure is logged and leaves clientPostion unset; the rest of the request is still
    // built.
    try
    {
      req.clientPostion = deviceInfo.getLongitude() + "," + deviceInfo.getLatitude();
    }
    catch (Throwable e)
    {
      LoggerFactory.getTraceLogger().error("UpdateUtils", e);
    }
    req.mobileBrand = deviceInfo.getmMobileBrand();
    req.mobileModel = deviceInfo.getmMobileModel();
    req.osType = "android";
    // Codes 1 to 4 map to 2G, 3G, WIFI and 4G; any other code leaves netType unset.
    switch (NetworkUtils.getNetworkType(LauncherApplicationAgent.getInstance().getApplicationContext()))
    {
    case 1:
      req.netType = "2G";
      break;
    case 2:
      req.netType = "3G";
      break;
    case 3:
      req.netType = "WIFI";
      break;
    case 4:
      req.netType = "4G";
      break;
    default:
      break;
    }
    req.extInfos = getExtInfos();
    return req;
  }

  /**
   * netType is the server's list of allowed networks and is matched by substring. Example: with
   * "wifi|4g" on network code 4, currentNetType is "4G"; the raw string lacks it but the
   * upper-cased "WIFI|4G" has it, so the result is true. A null netType on a known network gives
   * false.
   */
  public static boolean checkNetWorkCondition(String netType)
  {
    LoggerFactory.getTraceLogger().debug("UpdateUtils", "服务端返回的可弹框的 netType = " + netType);
    String currentNetType = null;
    String upperNetType = null;
    if (netType != null)
    {
      try
      {
        upperNetType = netType.toUpperCase();
        LoggerFactory.getTraceLogger().debug("UpdateUtils", "syncNetType toUpperCase = " + upperNetType);
      }
      catch (Exception e)
      {
        LoggerFactory.getTraceLogger().debug("UpdateUtils", "大小写转换异常");
      }
    }
    Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
    boolean conform;
    // "ALL" anywhere, in either case, only requires some available network.
    if ((!"ALL".equalsIgnoreCase(netType)) && ((netType == null) || (!netType.contains("ALL"))) && ((upperNetType == null) || (!upperNetType.contains("ALL"))))
    {
      int networkType = NetworkUtils.getNetworkType(application);
      // Starts true and is cleared when offline, on an unknown type, or when neither form of the
      // list contains the current type.
      conform = true;
      if (1 == networkType)
        currentNetType = "2G";
      else if (2 == networkType)
        currentNetType = "3G";
      else if (4 == networkType)
        currentNetType = "4G";
      else if (3 == networkType)
        currentNetType = "WIFI";
      // offline or an unknown network type matches no server type
      if (currentNetType == null || ((netType == null) || (!netType.contains(currentNetType))) && ((upperNetType == null) || (!upperNetType.contains(currentNetType))))
        conform = false;
      LoggerFactory.getTraceLogger().debug("UpdateUtils", "当前客户端类型为  currentNetWorkType = " + currentNetType);
    }
    else
    {
      conform = NetworkUtils.isNetworkAvailable(application);
      LoggerFactory.getTraceLogger().debug("UpdateUtils", "服务端返回类型为all，当前环境是否可用 = " + conform);
    }
    LoggerFactory.getTraceLogger().debug("UpdateUtils", "服务端返回升级弹框网络类型与客户端当前网络类型是否一致：" + conform);
    return conform;
  }

  /**
   * Valid only with a positive resultStatus and non-empty downloadURL, fullMd5, guideMemo,
   * netType, newestVersion and upgradeVersion; the 64-bit url and md5 are logged but not checked.
   */
  public static boolean checkRPCDataIsValid(ClientUpgradeRes res)
  {
    boolean valid = false;
    if (res == null)
    {
      LoggerFactory.getTraceLogger().debug("UpdateUtils", "检查RPC-data,对象为空");
    }
    else if ((res.resultStatus.intValue() > 0) && (!TextUtils.isEmpty(res.downloadURL)) && (!TextUtils.isEmpty(res.fullMd5)) && (!TextUtils.isEmpty(res.guideMemo)) && (!TextUtils.isEmpty(res.netType)) && (!TextUtils.isEmpty(res.newestVersion)) && (!TextUtils.isEmpty(res.upgradeVersion)))
    {
      valid = true;
    }
    else
    {
      LoggerFactory.getTraceLogger().debug("UpdateUtils", "检查RPC-data,数据不合法,打印数据 resultStatus = " + res.resultStatus + " downloadURL = " + res.downloadURL + " fullMd5 = " + res.fullMd5 + " guideMemo=" + res.guideMemo + " netType=" + res.netType + " newestVersion=" + res.newestVersion + " upgradeVersion=" + res.upgradeVersion + " android64DownloadUrl = " + res.android64DownloadUrl + " android64FileMd5 = " + res.android64FileMd5);
    }
    LoggerFactory.getTraceLogger().debug("UpdateUtils", "检查RPC-data,dataIsValid is " + valid);
    return valid;
  }

  /**
   * Same checks as checkRPCDataIsValid, applied to the primitive fields of sync data.
   */
  public static boolean checkSyncDataIsValid(UpgradeSyncInfo info)
  {
    boolean valid = false;
    if (info == null)
    {
      LoggerFactory.getTraceLogger().debug("UpdateUtils", "检查SYNC-data,对象为空");
    }
    else if ((info.resultStatus > 0) && (!TextUtils.isEmpty(info.downloadURL)) && (!TextUtils.isEmpty(info.fullMd5)) && (!TextUtils.isEmpty(info.guideMemo)) && (!TextUtils.isEmpty(info.netType)) && (!TextUtils.isEmpty(info.newestVersion)) && (!TextUtils.isEmpty(info.upgradeVersion)))
    {
      valid = true;
    }
    else
    {
      LoggerFactory.getTraceLogger().debug("UpdateUtils", "检查SYNC-data,数据不合法，打印数据 resultStatus = " + info.resultStatus + " downloadURL = " + info.downloadURL + " fullMd5 = " + info.fullMd5 + " guideMemo=" + info.guideMemo + " netType=" + info.netType + " newestVersion=" + info.newestVersion + " upgradeVersion=" + info.upgradeVersion);
    }
    LoggerFactory.getTraceLogger().debug("UpdateUtils", "检查SYNC-data,dataIsValid is " + valid);
    return valid;
  }

  /**
   * Returns 2 only when the apk for upgradeVersion exists as a file and its md5 equals the
   * expected md5 ignoring case; a blacklisted channel, a missing file, an empty md5 on either
   * side, a mismatch or any exception all give 3.
   */
  public static int checkUpgradePackageState(ClientUpgradeRes res)
  {
    try
    {
      if (UpgradeSilentDriveController.isInBlackChannel())
      {
        LoggerFactory.getTraceLogger().debug("UpdateUtils", "弹框前校验，该渠道在黑名单，不弹静默提示框");
        return 3;
      }
      String upgradeVersion = res.upgradeVersion;
      // The expected md5 is chosen from the response by the CPU selector helper rather than read
      // from fullMd5 directly.
      String fullMd5 = UpgradeCpuSelectorHelper.getFullMd5(res);
      String upgradeApkFilePath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(upgradeVersion);
      // The hash is computed before the existence check; a failure here is caught and also yields
      // 3.
      String fileMd5 = MD5Util.md5sum(upgradeApkFilePath);
      LoggerFactory.getTraceLogger().debug("UpdateUtils", "静默下载或者已经下载好的文件检测，服务端下发的md5：" + fullMd5 + ", 下载到的文件的md5：" + fileMd5);
      File file = new File(upgradeApkFilePath);
      if ((file.exists()) && (file.isFile()))
      {
        if ((!StringUtils.isEmpty(fileMd5)) && (!StringUtils.isEmpty(fullMd5)))
        {
          if (!StringUtils.equalsIgnoreCase(fullMd5, fileMd5))
          {
            LoggerFactory.getTraceLogger().debug("UpdateUtils", "静默下载或者已经下载好的文件检测，apk文件MD5校验失败！");
            return 3;
          }
          return 2;
        }
        LoggerFactory.getTraceLogger().debug("UpdateUtils", "静默下载或者已经下载好的文件检测，本地 md5或服务端给的fullmd5为空");
      }
      return 3;
    }
    catch (Exception e)
    {
      LoggerFactory.getTraceLogger().error("UpdateUtils", "checkSilentUpdateState error ", e);
      return 3;
    }
  }

  /**
   * An empty userId from the server matches any user; otherwise it must equal the current user id
   * exactly.
   */
  public static boolean checkUserIdCondition(String userId)
  {
    String currentUserId = UpgradeConfig.getInstance().getCurrentUserId();
    boolean conform = false;
    if (currentUserId == null)
    {
      // Retry up to 10 times, 500ms apart, until the current user id is available
      for (int i = 0; i < 10; i++)
      {
        try
        {
          LoggerFactory.getTraceLogger().debug("UpdateUtils", "userinfo 为空,延迟500ms再去,i=" + i);
          Thread.sleep(500L);
          currentUserId = UpgradeConfig.getInstance().getCurrentUserId();
          if (!TextUtils.isEmpty(currentUserId))
            break;
          LoggerFactory.getTraceLogger().debug("UpdateUtils", "延期" + i + "s取到的uid为 " + currentUserId);
        }
        catch (Exception e)
        {
          LoggerFactory.getTraceLogger().warn("UpdateUtils", e);
          break;
        }
      }
    }
    if ((TextUtils.isEmpty(userId)) || ((userId != null) && (userId.equals(currentUserId))))
      conform = true;
    LoggerFactory.getTraceLogger().debug("UpdateUtils", "当前用户uid=" + currentUserId + " sync下发的uid=" + userId + "是否满足用户维度条件isUserIdConform= " + conform);
    return conform;
  }

  /**
   * Collects the legacy ABI fields and all supported ABI lists into a set to remove duplicates,
   * drops null or empty entries, and returns a JSON array string such as
   * ["arm64-v8a","armeabi-v7a"] whose order follows the HashSet; on exception it returns "".
   */
  private static String getCpuInfos()
  {
    String cpuInfos = "";
    try
    {
      HashSet<String> abis = new HashSet<>();
      abis.add(Build.CPU_ABI);
      abis.add(Build.CPU_ABI2);
      String[] supportedAbis = Build.SUPPORTED_ABIS;
      if (supportedAbis != null)
      {
        for (String abi : supportedAbis)
          abis.add(abi);
      }
      String[] supported32BitAbis = Build.SUPPORTED_32_BIT_ABIS;
      if (supported32BitAbis != null)
      {
        for (String abi : supported32BitAbis)
          abis.add(abi);
      }
      String[] supported64BitAbis = Build.SUPPORTED_64_BIT_ABIS;
      if (supported64BitAbis != null)
      {
        for (String abi : supported64BitAbis)
          abis.add(abi);
      }
      JSONArray array = new JSONArray();
      for (String abi : abis)
      {
        if ((abi != null) && (abi.length() > 0))
          array.put(abi);
      }
      cpuInfos = array.toString();
      LoggerFactory.getTraceLogger().debug("UpdateUtils", "cpu信息=" + cpuInfos);
    }
    catch (Exception e)
    {
      LoggerFactory.getTraceLogger().error("UpdateUtils", "获取cpu信息异常", e);
    }
    return cpuInfos;
  }

  /**
   * Sends the ABI list to the server under a single key, cpuInstructionSets.
   */
  private static Map<String, String> getExtInfos()
  {
    HashMap<String, String> extInfos = new HashMap<>();
    extInfos.put("cpuInstructionSets", getCpuInfos());
    return extInfos;
  }

  public static ClientUpgradeRes getUpdateRes()
  {
    return updateRes;
  }

  /**
   * A null path does nothing. The error cache entry and the silent upgrade info are removed before
   * the installer starts, so they stay removed even if the launch below fails.
   */
  public static void installApk(String apkPath)
  {
    if (apkPath != null)
    {
      try
      {
        ((GenericMemCacheService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(GenericMemCacheService.class.getName())).remove("update_info_cache_on_error_key");
        LoggerFactory.getTraceLogger().info("UpdateUtils", "删除静默升级信息");
        UpgradeSilentManager.removeUpgradeInfoForSilent();
        Intent intent = new Intent("android.intent.action.VIEW");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the activity is started from the
        // application context rather than an activity.
        intent.setFlags(268435456);
        File file = new File(apkPath);
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        LoggerFactory.getTraceLogger().debug("UpdateUtils", "current version >=24");
        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared in the manifest, or getUriForFile throws and the error is logged.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read the content Uri.
        intent.addFlags(1);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
      }
      catch (Exception e)
      {
        LoggerFactory.getTraceLogger().error("UpdateUtils", "installApk error", e);
      }
    }
  }

  /**
   * Exact, case-sensitive match against the configured pages; a null page or an empty list gives
   * false, and the loop logs every entry even after a match.
   */
  public static boolean isInAlertWhiteList(String page)
  {
    boolean inWhiteList = false;
    String[] canAlertPages = UpgradeConfig.getInstance().getCanAlertPages();
    if ((canAlertPages != null) && (canAlertPages.length > 0))
    {
      for (String alertPage : canAlertPages)
      {
        LoggerFactory.getTraceLogger().debug("UpdateUtils", "弹框白名单:" + alertPage);
        if ((page != null) && (page.equals(alertPage)))
          inWhiteList = true;
      }
    }
    return inWhiteList;
  }

  /**
   * Example: with the default 180000 ms and a dialog shown 60000 ms ago, 60000 < 180000, so the
   * result is true and the dialog stays suppressed.
   */
  public static boolean isInUpgradeInterval()
  {
    long realTimeInterval = System.currentTimeMillis() - upgradeDialogTime;
    if (upgradeTimeInterval == 0L)
      upgradeTimeInterval = 180000L;
    boolean inInterval = realTimeInterval < upgradeTimeInterval;
    LoggerFactory.getTraceLogger().debug("UpdateUtils", "实际时间间隔realTimeInterval = " + realTimeInterval + " 规定时间间隔upgradeTimeInterval = " + upgradeTimeInterval + " 在静默期" + inInterval);
    return inInterval;
  }

  /**
   * The value is compared with System.currentTimeMillis, so callers must pass a time on that same
   * epoch-millisecond scale.
   */
  public static void setPopUpgradeDialogTime(long upgradeDialogTime)
  {
    UpdateUtils.upgradeDialogTime = upgradeDialogTime;
    LoggerFactory.getTraceLogger().debug("UpdateUtils", "弹框设置静默时间");
  }

  public static void setUpdateRes(ClientUpgradeRes updateRes)
  {
    UpdateUtils.updateRes = updateRes;
  }

  /**
   * Converts seconds to milliseconds in int arithmetic before widening, so values above 2147483
   * seconds overflow; passing 0 restores the 180000 default at the next interval check.
   */
  public static void setUpgradeTimeInterval(int timeInterval)
  {
    upgradeTimeInterval = timeInterval * 1000;
    LoggerFactory.getTraceLogger().debug("UpdateUtils", "根据sync下发的静默期间隔，更新本地静默期间隔值，sync下发静默期为timeInterval = " + timeInterval + "s");
  }

  /**
   * Wakes every thread blocked in waitUpdateDialog; no flag is kept, so a notify sent while no
   * thread is waiting has no effect on later waits.
   */
  public static void updateNotify()
  {
    synchronized (updateLock)
    {
      updateLock.notifyAll();
      return;
    }
  }

  /**
   * Blocks until updateNotify is called, with no timeout; an interrupt is logged and the method
   * returns.
   */
  public static void waitUpdateDialog()
  {
    synchronized (updateLock)
    {
      try
      {
        updateLock.wait();
      }
      catch (InterruptedException e)
      {
        LoggerFactory.getTraceLogger().error("UpdateUtils", e);
      }
    }
  }
}
