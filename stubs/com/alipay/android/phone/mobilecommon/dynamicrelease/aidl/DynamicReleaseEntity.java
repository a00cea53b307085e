// Stand-in for mPaaS dynamic release's entity (mPaaS is served by no registry): one released resource, parcelable.
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class DynamicReleaseEntity implements Parcelable {
    public String dynamicReleaseVersion;
    public String resId;
    public String resVersion;
    public String resType;
    public String fileMD5;
    public String fileUrl;
    public String fileContent;
    public String issueDesc;
    public String location;
    public int quickRollback;

    public DynamicReleaseEntity(String dynamicReleaseVersion, String resId, String resVersion, String resType, String issueDesc, String location) {
        this(dynamicReleaseVersion, resId, resVersion, resType, null, null, null, issueDesc, location);
    }

    public DynamicReleaseEntity(String dynamicReleaseVersion, String resId, String resVersion, String resType,
                                String fileMD5, String fileUrl, String fileContent, String issueDesc, String location) {
        this.dynamicReleaseVersion = dynamicReleaseVersion;
        this.resId = resId;
        this.resVersion = resVersion;
        this.resType = resType;
        this.fileMD5 = fileMD5;
        this.fileUrl = fileUrl;
        this.fileContent = fileContent;
        this.issueDesc = issueDesc;
        this.location = location;
    }

    public String getDynamicReleaseVersion() {
        return dynamicReleaseVersion;
    }

    public String getLocation() {
        return location;
    }

    public String getIssueDesc() {
        return issueDesc;
    }

    public int getQuickRollback() {
        return quickRollback;
    }

    public void setQuickRollback(int quickRollback) {
        this.quickRollback = quickRollback;
    }

    /** The values logged with this entity; a new map each call. */
    public Map<String, String> getLogParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("resId", resId);
        params.put("resVersion", resVersion);
        if (issueDesc != null) {
            params.put("issueDesc", issueDesc);
        }
        return params;
    }

    @Override
    public String toString() {
        return "DynamicReleaseEntity{" + dynamicReleaseVersion + ", " + resId + "@" + resVersion + ", " + location + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dynamicReleaseVersion);
        dest.writeString(resId);
        dest.writeString(resVersion);
        dest.writeString(resType);
        dest.writeString(fileMD5);
        dest.writeString(fileUrl);
        dest.writeString(fileContent);
        dest.writeString(issueDesc);
        dest.writeString(location);
        dest.writeInt(quickRollback);
    }

    public static final Creator<DynamicReleaseEntity> CREATOR = new Creator<DynamicReleaseEntity>() {
        @Override
        public DynamicReleaseEntity createFromParcel(Parcel in) {
            DynamicReleaseEntity entity = new DynamicReleaseEntity(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
            entity.quickRollback = in.readInt();
            return entity;
        }

        @Override
        public DynamicReleaseEntity[] newArray(int size) {
            return new DynamicReleaseEntity[size];
        }
    };
}
