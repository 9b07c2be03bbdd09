package com.miui.zeus.mimo.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Geometry and timing of a click: the clicked area, the ad view, the button, the sub views, the touch times.
 */
public class ClickAreaInfo {
    public ClickPosition clickArea;
    public ClickPosition adViewArea;
    public ClickPosition buttonArea;
    /**
     * Starts empty, never null, so areas can be added without a check.
     */
    public List<ClickPosition> subViewAreas = new ArrayList<>();
    public long startTime;
    public long endTime;
    public String viewName;
    public String viewText;
}
