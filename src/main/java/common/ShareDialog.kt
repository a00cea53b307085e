package common

import app.prefs.PrefsManager
import com.client.service.model.VAreaInfo

/**
 * Keeps the user's area from the backend (codes, names and board names of province, city and area)
 * in prefs under the area_ifno_ keys that the home screens, the billboard and AppHelper read.
 */
object ShareDialog {

    /** The area located from the device's position. */
    @JvmStatic
    fun show(areaInfo: VAreaInfo) {
        save(areaInfo)
    }

    /** The area the user picked or the server changed. */
    @JvmStatic
    fun updateAreaInfo(areaInfo: VAreaInfo) {
        save(areaInfo)
    }

    /** The area the server holds for the user; null (none yet) keeps what is stored. */
    @JvmStatic
    fun showAreaInfo(areaInfo: VAreaInfo?) {
        if (areaInfo != null) {
            save(areaInfo)
        }
    }

    private fun save(areaInfo: VAreaInfo) {
        val prefs = PrefsManager.getInstance()
        prefs.putString(areaInfo.provinceCode, "area_ifno_provincecode")
        prefs.putString(areaInfo.provinceName, "area_ifno_provincename")
        prefs.putString(areaInfo.provinceRankName, "area_ifno_provincerankname")
        prefs.putString(areaInfo.cityCode, "area_ifno_citycode")
        prefs.putString(areaInfo.cityName, "area_ifno_cityname")
        prefs.putString(areaInfo.cityRankName, "area_ifno_cityrankname")
        prefs.putString(areaInfo.areaCode, "area_ifno_areacode")
        prefs.putString(areaInfo.areaName, "area_ifno_areaname")
        prefs.putString(areaInfo.areaRankName, "area_ifno_arearankname")
    }
}
