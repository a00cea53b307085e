/*
 * Describes one region's entry: code, name, count, a show flag, an optional user list and an
 * isEmpty flag, and is Parcelable. Only adCode, adName and adNum cross the parcel, so after
 * unparcelling isShow is 0, userInfos is null and isEmpty is false. The count is written as a
 * nullable value, so a null count survives the round trip.
 */
package com.client.service.model

import android.os.Parcel
import android.os.Parcelable

class VProvinceImpact : Parcelable {

    /**
     * 区域编码
     */
    var adCode: String? = null

    /**
     * 区域名称
     */
    var adName: String? = null

    /**
     * 数量
     */
    var adNum: Int? = 0

    /**
     * 是否显示
     */
    var isShow: Int = 0

    /**
     * 用户数据
     */
    var userInfos: List<VImpactUser>? = null

    /**
     * Starts false and is never set by the parcel constructor.
     */
    var isEmpty: Boolean = false

    constructor()

    constructor(parcel: Parcel) : this() {
        adCode = parcel.readString()
        adName = parcel.readString()
        // readValue returns whatever writeValue stored, so a null count comes back as null; the
        // safe cast also gives null for any non-Int value.
        adNum = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adCode)
        parcel.writeString(adName)
        // writeValue rather than writeInt keeps null distinct from 0.
        parcel.writeValue(adNum)
    }

    companion object CREATOR : Parcelable.Creator<VProvinceImpact> {
        override fun createFromParcel(parcel: Parcel): VProvinceImpact {
            return VProvinceImpact(parcel)
        }

        override fun newArray(size: Int): Array<VProvinceImpact?> {
            return arrayOfNulls(size)
        }
    }
}
