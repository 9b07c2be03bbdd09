// Stand-in for the IM kit (io.rong.imkit.utils.RouteUtils), written from the app's calls.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

/** Starts the kit's screens; the app says which of its activities stands for each with registerActivity. */
public class RouteUtils {
    public static final String CONVERSATION_TYPE = "ConversationType";
    public static final String TARGET_ID = "targetId";
    public static final String TITLE = "title";
    public static final String INDEX_MESSAGE_TIME = "indexTime";
    public static final String MESSAGE = "message";
    public static final String PROGRESS = "progress";
    public static final String FILE_MESSAGE = "fileMessage";
    public static final String URL = "url";

    public enum RongActivityType {
        ConversationListActivity, SubConversationListActivity, ConversationActivity, FilePreviewActivity, ForwardSelectConversationActivity,
        PicturePagerActivity, CombineWebViewActivity, WebViewActivity
    }

    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);

    public static void registerActivity(RongActivityType type, Class<? extends Activity> activity) { ACTIVITIES.put(type, activity); }

    public static Class<? extends Activity> getActivity(RongActivityType type) { return ACTIVITIES.get(type); }

    private static void start(Context context, RongActivityType type, Bundle extras) {
        Class<? extends Activity> cls = ACTIVITIES.get(type);
        // With no registered class this stub only logs and starts nothing, whereas the kit falls
        // back to its own activity for that type.
        if (context == null || cls == null) {
            Log.w("RouteUtils", "no activity registered for " + type);
            return;
        }
        Intent intent = new Intent(context, cls);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        routeToConversationActivity(context, type, targetId, null);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId, Bundle bundle) {
        Bundle b = bundle == null ? new Bundle() : new Bundle(bundle);
        b.putString(CONVERSATION_TYPE, type == null ? null : type.getName().toLowerCase());
        b.putInt("conversationType", type == null ? 0 : type.getValue());
        b.putString(TARGET_ID, targetId);
        start(context, RongActivityType.ConversationActivity, b);
    }

    public static void routeToSubConversationListActivity(Context context, Conversation.ConversationType type, String title) {
        Bundle b = new Bundle();
        b.putString(CONVERSATION_TYPE, type == null ? null : type.getName().toLowerCase());
        b.putString(TITLE, title);
        start(context, RongActivityType.SubConversationListActivity, b);
    }

    public static void routeToFilePreviewActivity(Context context, Message message, FileMessage fileMessage, int progress) {
        Bundle b = new Bundle();
        b.putParcelable(MESSAGE, message);
        b.putParcelable(FILE_MESSAGE, fileMessage);
        b.putInt(PROGRESS, progress);
        start(context, RongActivityType.FilePreviewActivity, b);
    }

    /** Opens a link with the registered web screen, else with whatever the device offers. */
    public static void routeToWebActivity(Context context, String url) {
        if (context == null || url == null) return;
        if (ACTIVITIES.containsKey(RongActivityType.WebViewActivity)) {
            Bundle b = new Bundle();
            b.putString(URL, url);
            start(context, RongActivityType.WebViewActivity, b);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("RouteUtils", "no viewer for " + url);
        }
    }
}
