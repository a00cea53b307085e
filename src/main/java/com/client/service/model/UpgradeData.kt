/*
 * Carries the result of an upgrade check (download URL, guide message, version name and an integer
 * state) and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same four fields in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.client.service.model

import android.os.Parcel
import android.os.Parcelable

class UpgradeData() : Parcelable {
    // 下载地址
    var downloadUrl: String? = null
    // 升级提示说明
    var guideMsg: String? = null
    // 最新包版本号
    var versionName: String? = null
    // 升级结果状态
    var resultState = -1

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        downloadUrl = parcel.readString()
        guideMsg = parcel.readString()
        versionName = parcel.readString()
        resultState = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(downloadUrl)
        parcel.writeString(guideMsg)
        parcel.writeString(versionName)
        parcel.writeInt(resultState)
    }

    /**
     * The companion object named CREATOR is how the Android framework finds the factory for
     * unparcelling this class.
     */
    companion object CREATOR : Parcelable.Creator<UpgradeData> {
        override fun createFromParcel(parcel: Parcel): UpgradeData {
            return UpgradeData(parcel)
        }

        override fun newArray(size: Int): Array<UpgradeData?> {
            return arrayOfNulls(size)
        }
    }
}
