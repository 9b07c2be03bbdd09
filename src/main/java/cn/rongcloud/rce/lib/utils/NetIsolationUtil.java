package cn.rongcloud.rce.lib.utils;

import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import java.util.Objects;

public class NetIsolationUtil {

	private static final String TAG = "NetIsolationUtil";

	public static class IsolationResult {

		private boolean isIntercept;
		private String url;

		public IsolationResult(boolean isIntercept, String url) {
			this.isIntercept = isIntercept;
			this.url = url;
		}

		public boolean isIntercept() {
			return isIntercept;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * file network isolation detection
	 *
	 * @return result whose isIntercept is true when the url must be intercepted, and whose url
	 * may point to the media server
	 */
	public static IsolationResult isIMIsolationDetection(String url) {
		// An empty or null url is always intercepted; the url is handed back unchanged.
		if (TextUtils.isEmpty(url)) {
			return new IsolationResult(true, url);
		}
		boolean isHttp = url.startsWith("http");
		// Anything not starting with "http" (local paths, content uris) is never intercepted or
		// rewritten.
		if (!isHttp) {
			return new IsolationResult(false, url);
		}
		boolean isIntercept = false;
		boolean isolationEnable = FeatureConfigManager.getInstance().getFileIsolationEnable();
		boolean fileIsVisible = FeatureConfigManager.getInstance().getFileIsVisible();
		if (isolationEnable) {
			// is open isolation
			Uri downloadUri = Uri.parse(url);
			String downloadUrls =
				FeatureConfigManager.getInstance().getMediaServerInfo().getDownloadUrls();
			// When files are visible the url is rewritten to the media server host instead of
			// being blocked; when hidden, only urls already on that host pass.
			if (fileIsVisible) {
				url = replaceUrl(downloadUrls, downloadUri);
			} else {
				isIntercept = !serverUrlIsSame(downloadUrls, downloadUri);
			}
		}
		return new IsolationResult(isIntercept, url);
	}

	/**
	 * replace scheme and authority of the url with the server's
	 *
	 * @return the new url, with its encoded path and query kept as they were
	 */
	public static String replaceUrl(String serverInfoUrls, Uri downloadUri) {
		// compare serverInfoUrls and downloadUri
		if (serverUrlIsSame(serverInfoUrls, downloadUri)) {
			return downloadUri.toString();
		}
		Uri serverUri = Uri.parse(serverInfoUrls);
		Uri.Builder builder = downloadUri.buildUpon();
		builder.scheme(serverUri.getScheme());
		builder.authority(serverUri.getAuthority());
		String newUrl = builder.build()
			.toString();
		return newUrl;
	}

	/**
	 * Scheme and authority must both match exactly, including port; a null on both sides counts as
	 * equal.
	 */
	public static boolean serverUrlIsSame(String serverInfoUrls, Uri downloadUri) {
		String authority = downloadUri.getAuthority();
		String scheme = downloadUri.getScheme();
		Uri serverUri = Uri.parse(serverInfoUrls);
		String serverAuthority = serverUri.getAuthority();
		String serverScheme = serverUri.getScheme();
		return Objects.equals(scheme, serverScheme) && Objects.equals(authority, serverAuthority);
	}
}
