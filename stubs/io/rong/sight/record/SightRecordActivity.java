// Stand-in for the sight plugin (io.rong.sight.record.SightRecordActivity), written from the app's calls.
package io.rong.sight.record;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/** Records a short video. There is no camera here: it says so and returns without a video. */
public class SightRecordActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "无法使用相机", Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
