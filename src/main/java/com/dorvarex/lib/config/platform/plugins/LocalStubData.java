/*
 * Plain mutable holder with a getter and setter for each field and no checks, so any mix of fields
 * may be set and the rest stay null, or 0 for the two ints. Setters keep the objects they are
 * given by reference, so the context, view and bitmap are the caller's own.
 */
package com.dorvarex.lib.config.platform.plugins;

/**
 * The arguments of one plugin call (GkPluginStub.withFunction(data).executeResult()): [type] names
 * what to do, the other fields carry what that needs (a view to share, a meeting to announce, the
 * text, width, height and logo of a QR code).
 */
public class LocalStubData {

    private String type;
    /**
     * Accessors keep the m prefix, as getMContext and setMContext, so a Kotlin caller sees the
     * property as mContext.
     */
    private android.content.Context mContext;
    private android.view.View view;
    private String url;
    /**
     * No range is checked; 0 is also what an unset field reads as.
     */
    private int w;
    private int h;
    /**
     * Held by reference, so recycling the bitmap before the call reads it leaves a recycled bitmap
     * here.
     */
    private android.graphics.Bitmap logo;
    private String title;
    private String subject;
    private String description;
    /**
     * startTime and duration are kept as text; nothing here parses or checks their format.
     */
    private String startTime;
    private String meetingNumber;
    /**
     * Stored and returned as given, with no encoding.
     */
    private String password;
    private String meetingLink;
    private String duration;

    /**
     * Null until setType is called; the value is not matched against any list here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public android.content.Context getMContext() {
        return mContext;
    }

    public void setMContext(android.content.Context mContext) {
        this.mContext = mContext;
    }

    public android.view.View getView() {
        return view;
    }

    public void setView(android.view.View view) {
        this.view = view;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public android.graphics.Bitmap getLogo() {
        return logo;
    }

    public void setLogo(android.graphics.Bitmap logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMeetingLink() {
        return meetingLink;
    }

    public void setMeetingLink(String meetingLink) {
        this.meetingLink = meetingLink;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

}
