/*
 * Holds the description of one resource patch: the resource-table diff name with its old and new
 * MD5s, the lists of added, modified and large modified resources, a flag, the patch id, and where
 * the merged resource APK for this patch lives. All values are set once by the constructor.
 */
package com.alipay.instantrun.runtime.resFix;

import android.annotation.TargetApi;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ResPatchInfo {

	public String arscDiffName = "";
	public String patchName;
	public String newResArscMd5 = "";
	public String oldResArscMd5 = "";
	public List<Pair<String, String>> addRes = new ArrayList<Pair<String, String>>();
	public List<Pair<String, String>> modRes = new ArrayList<Pair<String, String>>();
	public List<Pair<String, Pair<String, String>>> largeModRes = new ArrayList<Pair<String, Pair<String, String>>>();
	public boolean resLOA = false;
	public String patchId = "";
	public String apkName = "";
	public File resApkParentPath = null;
	public File resApk = null;

	@TargetApi(5)
	public ResPatchInfo(String patchName, Pair<String, Pair<String, String>> arscMd5,
			List<Pair<String, String>> addRes, List<Pair<String, String>> modRes,
			List<Pair<String, Pair<String, String>>> largeModRes, boolean loa, String patchId, File appCacheDir) {

		this.patchName = patchName;
		// arscMd5 is laid out as (diffName, (oldMd5, newMd5)), so second.first is the old table
		// hash and second.second the new one.
		this.oldResArscMd5 = arscMd5.second.first;
		this.newResArscMd5 = arscMd5.second.second;
		this.arscDiffName = arscMd5.first;
		this.addRes = addRes;
		this.modRes = modRes;
		this.largeModRes = largeModRes;
		this.resLOA = loa;
		this.patchId = patchId;
		// For a patchId of "p1" the APK is named RESOURCES + "p1.apk" and sits in
		// appCacheDir/RES_APK_FILE/.
		this.apkName = ResFixUtils.RESOURCES + patchId + ".apk";
		resApkParentPath = new File(appCacheDir, ResFixUtils.RES_APK_FILE);
		resApk = new File(resApkParentPath, apkName);
	}

}
