/*
 * Builds an ordered, duplicate-free list of ABI names. For a 64-bit process it starts with the
 * platform's supported 64-bit ABIs. It then appends the given names that DeviceUtil accepts as
 * 64-bit. Otherwise it puts the given non-empty names first, followed by Build.CPU_ABI and
 * Build.CPU_ABI2.
 */
package com.alipay.instantrun.compat.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.DeviceUtil;

import java.util.Arrays;
import java.util.LinkedHashSet;

public class SystemUtil {

	public static String[] getSupportCpuList() {
		// A runningBit of 64 selects "arm64-v8a"; any other value selects the two 32-bit names.
		boolean is64Bit = LoggerFactory.getLogContext().runningBit() == 64;
		if (is64Bit) {
			return getSupportCpuList(true, "arm64-v8a");
		} else {
			return getSupportCpuList(false, "armeabi-v7a","armeabi");
		}
	}

	public static String[] getSupportCpuList(boolean is64Bit, String... cpuAbis) {
		// LinkedHashSet keeps first-insertion order and drops repeats. For example, if CPU_ABI is
		// "armeabi-v7a", it keeps its place from the given names.
		LinkedHashSet<String> abis = new LinkedHashSet<String>();

		if (is64Bit) {
			abis.addAll(Arrays.asList(getSupported64BitABIS()));
			if (cpuAbis != null) {
				for (String cpuAbi : cpuAbis) {
					if (DeviceUtil.is64ABI(cpuAbi)) {
						abis.add(cpuAbi);
					}
				}
			}
		}else{
			// 形参添加支持CPU，有顺序，放在最前
			if (cpuAbis != null) {
				for (String cpuAbi : cpuAbis) {
					if (!TextUtils.isEmpty(cpuAbi)) {
						abis.add(cpuAbi);
					}
				}
			}

			String cpuAbi = Build.CPU_ABI;
			if (!TextUtils.isEmpty(cpuAbi)) {
				abis.add(cpuAbi);
			}

			String cpuAbi2 = Build.CPU_ABI2;
			if (!TextUtils.isEmpty(cpuAbi2)) {
				abis.add(cpuAbi2);
			}

		}

		String[] strings = new String[abis.size()];
		abis.toArray(strings);
		return strings;
	}

	/**
	 * Build.SUPPORTED_64_BIT_ABIS exists from API 21, hence the annotation. Within this class it
	 * is reached only on the 64-bit branch.
	 */
	@TargetApi(21)
	public static String[] getSupported64BitABIS() {
				return Build.SUPPORTED_64_BIT_ABIS;
		}


}
