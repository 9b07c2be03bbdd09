/*
 * Holds the parameters of one tracked event, built only through static factories that each fill a
 * different subset of fields and leave the rest null. The click-related factories wrap their
 * inputs in a ClickConfig, while the others set plain strings, with numeric inputs turned into
 * text by String.valueOf. Callers of the getters must expect null for any field the chosen factory
 * did not set.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import mimo_1011.xor.XorCipher;

public final class EventParams {
    private String packageName;
    private ButtonInfo extras;
    private String adId;
    private ClickConfig clickInfo;
    private String timestamp;

    private String index;

    private String code;
    private String source;

    /**
     * Builds a click event with no package name and no click area type, so only the area info
     * reaches the ClickConfig.
     */
    public static EventParams of(ClickAreaInfo areaInfo) {
        return ofPackageClickArea(null, null, areaInfo);

    }

    public static EventParams withPackageName(String pn) {
        EventParams params = new EventParams();
        params.packageName = pn;
        return params;

    }

    public static EventParams withAdId(String adId) {
        EventParams params = new EventParams();
        params.adId = adId;
        return params;

    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIndex() {
        return index;
    }

    public String getAdId() {
        return adId;
    }

    public ButtonInfo getExtras() {
        return extras;
    }

    public static EventParams ofClickArea(ClickAreaType buttonType, ClickAreaInfo areaInfo) {
        return ofPackageClickArea(null, buttonType, areaInfo);

    }

    /**
     * All click-area factories end here. clickInfo is the only field set, so getPackageName
     * returns null and the package lives inside the ClickConfig instead.
     */
    public static EventParams ofPackageClickArea(String packageName, ClickAreaType buttonType, ClickAreaInfo areaInfo) {
        EventParams params = new EventParams();
        // 使用点击参数
        params.clickInfo = new ClickConfig(packageName, XorCipher.decrypt(new byte[]{}, ""), buttonType, areaInfo);
        return params;
    }

    public String getCode() {
        return code;
    }
    public String getSource() {
        return source;
    }

    /**
     * Unlike the click-area factories, this one passes null for the second ClickConfig argument as
     * well as for the type and area.
     */
    public static EventParams ofPackage(String packageName) {
        EventParams params = new EventParams();
        params.clickInfo = new ClickConfig(packageName, null, null, null);
        return params;


    }

    /**
     * The timestamp is kept as its decimal text, so 42 becomes "42"; ofIndex and ofCode convert
     * their numbers the same way.
     */
    public static EventParams ofTimestamp(long timestamp) {
        EventParams params = new EventParams();
        params.timestamp = String.valueOf(timestamp);
        return params;
    }

    public static EventParams ofIndex(int index) {
        EventParams params = new EventParams();
        params.index = String.valueOf(index);
        return params;
    }

    public static EventParams ofExtras(String packageName, ButtonInfo buttonInfo) {
        EventParams params = new EventParams();
        params.packageName = packageName;
        params.extras = buttonInfo;
        return params;
    }

    public static EventParams ofExtrasWithAdId(String packageName, ButtonInfo buttonInfo, String adId) {
        EventParams params = new EventParams();
        params.packageName = packageName;
        params.extras = buttonInfo;
        params.adId = adId;
        return params;
    }

    public static EventParams ofCode(int code, String source) {
        EventParams params = new EventParams();
        params.code = String.valueOf(code);
        params.source = source;
        return params;
    }

    public ClickConfig getClickInfo() {
        return clickInfo;
    }


}
