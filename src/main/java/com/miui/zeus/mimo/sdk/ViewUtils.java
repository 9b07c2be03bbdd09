/*
 * Static helpers that find and inflate views and tag them under resource ids looked up by name. A
 * click area type is stored as its string tag and read back through ClickAreaType.typeOf, so the
 * find and inflate overloads can tag a view in the same call. A boolean flag is stored the same
 * way, as a string. isViewVisible decides whether enough of an attached view's height is on
 * screen.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import mimo_1011.xor.XorCipher;

//视图工具类
public class ViewUtils {

    /**
     * The generic result is cast to whatever type the caller assigns it to; a mismatch fails with
     * ClassCastException at the call site.
     */
    public static <T extends View> T findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T findViewWithClickArea(Activity activity, int id, ClickAreaType area) {
        T view = findView(activity, id);
        // A missing view or null area leaves the view untagged; the view, or null, is returned
        // either way.
        if (view != null && area != null) {
            setClickAreaType(view, area);
        }

        return view;
    }

    public static <T extends View> T findView(View activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T findViewWithClickArea(View activity, int id, ClickAreaType area) {
        T view = findView(activity, id);
        if (view != null && area != null) {
            setClickAreaType(view, area);
        }

        return view;
    }

    public static <T extends View> void setClickAreaType(T view, ClickAreaType area) {
        if (view != null && area != null) {
            view.setTag(ResourceIdUtils5.getResourceId5(XorCipher.decrypt(new byte[]{}, "")), area.getTag());
        }
    }

    public static <T extends View> ClickAreaType getClickAreaType(T view) {
        if (view == null) {
            return null;
        } else {
            Object tag = view.getTag(ResourceIdUtils5.getResourceId5(XorCipher.decrypt(new byte[]{}, "")));
            // A missing tag, or one not stored as a String, reads as null instead of throwing.
            return tag instanceof String ? ClickAreaType.typeOf((String)tag) : null;
        }
    }

    public static <T extends View> void setBooleanTag(T view, boolean hidden) {
        // view must not be null here; the flag is stored as the string "true" or "false".
        view.setTag(ResourceIdUtils5.getResourceId5(XorCipher.decrypt(new byte[]{}, "")), String.valueOf(hidden));
    }

    public static <T extends View> boolean getBooleanTag(T view) {
        if (view == null) {
            return false;
        } else {
            Object tag = view.getTag(ResourceIdUtils5.getResourceId5(XorCipher.decrypt(new byte[]{}, "")));
            boolean hidden = false;
            if (!(tag instanceof String)) {
                return false;
            } else {
                try {
                    // parseBoolean returns true only for "true" in any case, so any other string,
                    // for example "yes", reads as false.
                    hidden = Boolean.parseBoolean((String)tag);
                    return hidden;
                } catch (Exception e){return hidden;}
            }
        }
    }

    //检测View是否可见，需在这个View绘制被执行后调用
    public static boolean isViewVisible(View view, double visibleRatio){
        boolean visible = false;
        if (null == view) {
            return false;
        }
        // From KitKat, isAttachedToWindow is used; older versions use isAttached, which checks for
        // a window token instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (view.getWindowVisibility() == View.VISIBLE && view.isAttachedToWindow()) {
                visible = true;
            }
        } else {
            if (view.getWindowVisibility() == View.VISIBLE && isAttached(view)) {
                visible = true;
            }
        }
        if (!visible) {
            return false;
        }

        Rect rect = new Rect();
        // Returns false when no part of the view is on screen; otherwise rect holds the clipped
        // visible area in screen coordinates.
        visible = view.getGlobalVisibleRect(rect); //获取实际显示View的区域
        if (visible){
            if (view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
                int totalHeight = view.getMeasuredHeight();
                // Only height is compared. With measured height 200 and ratio 0.5, at least 100
                // pixels of height must show; clipping in width is ignored.
                visible = (rect.bottom - rect.top) >= (totalHeight * visibleRatio); //实际View显示的部分大于可见View的一定值时候才记为可见
            } else {
                // A view not yet measured, or with zero width or height, never counts as visible.
                visible = false;
            }
        }
        return visible;
    }

    private static boolean isAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            return view.getWindowToken() != null;
        }
    }

    public static View inflate5(ViewGroup root, int resource) {
        return inflate2(root, resource, false, null);
    }

    public static View inflate4(ViewGroup root, int resource, ClickAreaType type) {
        return inflate2(root, resource, false, type);
    }

    public static View inflate3(ViewGroup root, int resource, boolean inflate) {
        return inflate2(root, resource, inflate, null);
    }

    public static View inflate2(ViewGroup root, int resource, boolean inflate, ClickAreaType type) {
        // With attachToRoot true, LayoutInflater returns root itself, so root, not the inflated
        // layout, gets the click area tag.
        View view = LayoutInflater.from(root.getContext()).inflate(resource, root, inflate);
        if (view != null && type != null) {
            setClickAreaType(view, type);
        }

        return view;
    }

    public static View inflate9(Context context, int resource) {
        return inflate6(context, resource, null, null);
    }

    public static View inflate8(Context context, int resource, ClickAreaType type) {
        return inflate6(context, resource, null, type);
    }

    public static View inflate7(Context context, int resource, ViewGroup root) {
        return inflate6(context, resource, root, null);
    }

    public static View inflate6(Context context, int resource, ViewGroup root, ClickAreaType type) {
        // This form attaches to root whenever root is not null and then returns root, which is
        // what gets tagged; with null root the inflated layout is returned.
        View view = LayoutInflater.from(context).inflate(resource, root);
        if (view != null && type != null) {
            setClickAreaType(view, type);
        }

        return view;
    }
}
