/*
 * Helpers for the Huawei identifier provider: a shared thread pool, quiet closing, an integer
 * lookup in application metadata across several packages, a trust check for a content provider's
 * package, and selection of device-protected storage. The methods share no state other than the
 * static executor and can be called in any order.
 */
package com.norrinix.ld.sdk.oaid.provider.huawei.identifier;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.norrinix.ld.sdk.oaid.log.OaidLogger;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class HuaweiIdentifierUtils {

	/**
	 * With core size 0 and a 2048-slot queue, one worker runs tasks until the queue fills; only
	 * then are up to 3 threads created, and any further task is silently dropped. Idle threads
	 * exit after 60 seconds.
	 */
	public static final ThreadPoolExecutor executor =
			new ThreadPoolExecutor(0, 3,
					60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(2048), new ThreadPoolExecutor.DiscardPolicy());

	public static void closeQuietly(Closeable closeable) {
		// A null argument is ignored, and a close failure is logged by exception class name only
		// and never rethrown.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable e) {
				OaidLogger.error("", "" + e.getClass().getSimpleName());
			}
		}
	}

	/**
	 * Queries each listed package in order and returns the first metadata value it finds, parsed
	 * as an Integer; returns null when the context is null or no package yields a number.
	 */
	public static Integer getMetaDataInteger(Context context) {
		if (context != null) {
			List<String> packages = new ArrayList<>();
			packages.add("");
			packages.add("");
			packages.add("");
			for (int i = 0; i < packages.size(); i++) {
				try {
					ApplicationInfo appInfo = context.getPackageManager()
							.getApplicationInfo(
									packages.get(i), PackageManager.GET_META_DATA);

					if (appInfo != null && appInfo.metaData != null) {
						Object obj = appInfo.metaData.get("");
						if (obj != null) {
							// A non-numeric value throws NumberFormatException here, and the catch
							// logs it and moves on to the next package, just as for a package that
							// is not installed.
							return Integer.valueOf(obj.toString());
						}
					}

				} catch (Throwable e) {
					OaidLogger.error("", "" + e);
				}
			}
		}
		return null;
	}

	// 提供者与本应用签名一致或属于系统应用时视为可信
	public static boolean isTrustedProvider(Context context, Uri uri) {
		if (context == null || uri == null) {
			return false;
		}

		PackageManager pm = context.getPackageManager();
		// Resolves the provider by the URI authority; an unknown authority, missing application
		// info or empty package name each mean untrusted.
		ProviderInfo info = pm.resolveContentProvider(uri.getAuthority(), 0);
		if (info == null) {
			OaidLogger.warn("", "");
			return false;
		}

		ApplicationInfo applicationInfo = info.applicationInfo;
		if (applicationInfo == null) {
			return false;
		}

		String packageName = applicationInfo.packageName;
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}

		// FLAG_SYSTEM is the lowest bit, so masking and comparing with 1 tests whether the
		// provider belongs to a system app.
		if (pm.checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH
				|| (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
			return true;
		}

		return false;
	}

	public static Context getProtectedContext(Context context) {
		//Build.VERSION_CODES.N= 24
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From API 24 this storage is readable before the user first unlocks the device.
			Context directContext = context.createDeviceProtectedStorageContext();
			return directContext;
		} else {
			return context;
		}
	}

}
