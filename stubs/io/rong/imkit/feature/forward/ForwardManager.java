// Stand-in for the IM kit (io.rong.imkit.feature.forward.ForwardManager), written from the app's calls.
package io.rong.imkit.feature.forward;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/** Hands the conversations picked to forward to back to the screen that asked. */
public class ForwardManager {
    public static final String EXTRA_CONVERSATIONS = "conversations";

    public static void setForwardMessageResult(Activity activity, List<Conversation> conversations) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_CONVERSATIONS, new ArrayList<>(conversations == null ? new ArrayList<>() : conversations));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
