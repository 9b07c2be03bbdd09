/*
 * Multi-selection picker that returns the checked staff ids. The static launcher packs the
 * initial, uncheckable, limit, self-check, prompt and mode extras into the intent. Only
 * overLimitPrompt is read in this class. Confirm returns the picked ids under "pickedIds", and an
 * over-limit pick shows the custom prompt when one was given.
 */
package cn.rongcloud.picker.portal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SimpleContactMultiPickActivity extends ContactMultiPickActivity {
    /**
     * dumbIds is stored under the key "uncheckableIds". The activity is started for a result, so
     * the caller receives "pickedIds" in onActivityResult with the given requestCode.
     */
    public static void startPickForResult(Activity activity, int requestCode,
                                          ArrayList<String> initialCheckedIds, ArrayList<String> dumbIds,
                                          int max, int selfCheckFlag, String overLimitPrompt, int from) {
        Intent intent = new Intent(activity, SimpleContactMultiPickActivity.class);
        intent.putExtra("initialCheckedIds", initialCheckedIds);
        intent.putExtra("uncheckableIds", dumbIds);
        intent.putExtra("limit", max);
        intent.putExtra("selfCheckFlag", selfCheckFlag);
        intent.putExtra("overLimitPrompt", overLimitPrompt);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    private String overLimitPrompt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate. It stays null when the caller passed no prompt.
        overLimitPrompt = getIntent().getStringExtra("overLimitPrompt");

    }

    @Override
    protected void onClickConfirmButton(List<String> pickedStaffIds) {
        Intent intent = new Intent();
        // The cast requires pickedStaffIds to be an ArrayList at runtime. Any other List type
        // throws ClassCastException.
        intent.putStringArrayListExtra("pickedIds", (ArrayList<String>) pickedStaffIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPickStaffOverMaxLimit(int maxLimit) {
        // A null or empty prompt falls back to the parent's own limit handling.
        if (TextUtils.isEmpty(overLimitPrompt)) {
            super.onPickStaffOverMaxLimit(maxLimit);
        } else {
            Toast.makeText(this, overLimitPrompt, Toast.LENGTH_SHORT).show();
        }
    }
}
