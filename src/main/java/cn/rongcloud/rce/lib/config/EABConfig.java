/*
 * Holds three service addresses and exposes only getters for them. The nested Builder collects the
 * values and copies them into a new instance on build.
 */
package cn.rongcloud.rce.lib.config;

import android.text.TextUtils;

public class EABConfig {

	/**
	 * 应用服务地址
	 */
	private String appServer;
	/**
	 * blinkCmp 服务地址
	 */
	private String blinkCmp;
	/**
	 * blinkSniffer 服务地址
	 */
	private String blinkSniffer;

	public String getAppServer() {
		return appServer;
	}

	public String getBlinkCmp() {
		return blinkCmp;
	}

	public String getBlinkSniffer() {
		return blinkSniffer;
	}

	/**
	 * 工程参数配置工厂
	 */
	public static class Builder {
		private String appServer;
		private String blinkCmp;
		private String blinkSniffer;

		public Builder setAppServer(String appServer) {
			// Removes one trailing slash only: "api/" becomes "api" while "api//" becomes "api/".
			// Null and empty values skip the check and are stored unchanged.
			if (!TextUtils.isEmpty(appServer) && appServer.endsWith("/")) {
				this.appServer = appServer.substring(0, appServer.length() - 1);
				return this;
			}
			this.appServer = appServer;
			return this;
		}

		public Builder setBlinkCmp(String blinkCmp) {
			this.blinkCmp = blinkCmp;
			return this;
		}

		public Builder setBlinkSniffer(String blinkSniffer) {
			this.blinkSniffer = blinkSniffer;
			return this;
		}

		/**
		 * Each call returns a new instance with the builder's current values, so the builder can
		 * be reused; any address never set stays null.
		 */
		public EABConfig build() {
			EABConfig eabConfig = new EABConfig();
			eabConfig.appServer = appServer;
			eabConfig.blinkCmp = blinkCmp;
			eabConfig.blinkSniffer = blinkSniffer;
			return eabConfig;
		}
	}
}
