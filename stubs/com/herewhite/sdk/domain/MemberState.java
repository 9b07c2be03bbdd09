// Stand-in for the Netless/Herewhite whiteboard SDK (com.herewhite.sdk), written from the app's calls: the drawing tool of the local member.
package com.herewhite.sdk.domain;

public class MemberState {
    private String currentApplianceName = "pencil";
    private int[] strokeColor = {0, 0, 0};
    private double strokeWidth = 4;
    private double textSize = 16;

    public String getCurrentApplianceName() { return currentApplianceName; }
    public void setCurrentApplianceName(String name) { this.currentApplianceName = name; }
    public int[] getStrokeColor() { return strokeColor.clone(); }
    public void setStrokeColor(int[] strokeColor) { this.strokeColor = strokeColor == null ? new int[]{0, 0, 0} : strokeColor.clone(); }
    public double getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(double strokeWidth) { this.strokeWidth = strokeWidth; }
    public double getTextSize() { return textSize; }
    public void setTextSize(double textSize) { this.textSize = textSize; }
}
