/*
 * Parses area rank JSON from a previous Bolts task, stores the province, city and area ranks in
 * preferences, and then notifies the optional callback. A null response fails early. On "200" the
 * ranks are persisted before onSuccess, so code reacting to the callback already sees the new
 * values. "406" re-initialises the market device before failing, other codes fail without a toast,
 * and a null code, whether from a parse failure or a missing field, fails once after the when.
 */
package com.client.service

import bolts.Continuation
import bolts.Task
import com.client.service.callback.RequestAreaRankInfoCallback
import com.client.service.gson.GsonUtils
import com.client.service.result.IAreaRankInfo
import app.common.MarketDeviceInitializer
import app.prefs.PrefsManager

class UserAreaRankInfoContinuation(
        private var callBack: RequestAreaRankInfoCallback?) : Continuation<String, Void> {

    @Throws(Exception::class)
    override fun then(task: Task<String>?): Void? {
        val s = task?.result
        if (s == null) {
            callBack?.onFail()
            return null
        }

        // trim spaces around the payload before parsing
        val result = if (s.isNotEmpty() && s.contains(" ")) s.trim() else s
        val iAreaRankInfo: IAreaRankInfo? = try {
            GsonUtils.getInstance().fromJson(result, IAreaRankInfo::class.java)
        } catch (_: Throwable) {
            null
        }

        val code = iAreaRankInfo?.code

        when (code) {
            "200" -> {
                val result = iAreaRankInfo?.result
                // Preferences are written only when a result object exists, but onSuccess below is
                // still called with a null result.
                if (result != null) {
                    val areaRank = result.areaRank
                    val cityRank = result.cityRank
                    val provinceRank = result.provinceRank
                    // Each missing rank is stored as 0, so stale values from an earlier response
                    // are overwritten; e.g. provinceRank null and cityRank 12 store 0 and 12.
                    if (provinceRank != null) {
                        PrefsManager.getInstance().putInt(provinceRank, "area_ifno_province_rank")

                    } else {
                        PrefsManager.getInstance().putInt(0, "area_ifno_province_rank")
                    }
                    if (cityRank != null) {
                        PrefsManager.getInstance().putInt(cityRank, "area_ifno_city_rank")
                    } else {
                        PrefsManager.getInstance().putInt(0, "area_ifno_city_rank")
                    }
                    if (areaRank != null) {
                        PrefsManager.getInstance().putInt(areaRank, "area_ifno_area_rank")
                    } else {
                        PrefsManager.getInstance().putInt(0, "area_ifno_area_rank")
                    }
                }
                callBack?.onSuccess(result)
            }
            "406" -> {
                MarketDeviceInitializer.initMarketDevice()
                callBack?.onFail()
            }
            // Deliberately empty so a null code does not fall into else; the check after the when
            // reports that failure exactly once.
            null -> {
                // handled below
            }
            else -> {
                callBack?.onFail()
            }
        }

        if (code == null) {
            callBack?.onFail()
        }

        return null
    }
}
