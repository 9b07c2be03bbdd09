/*
 * Shows the title, date and release note of one past version passed in the "updateInfo" extra by
 * HistoryVersionInfoActivity. It formats the date with the same patterns and the same current-year
 * rule as the history list, so the two screens match. If the extra is missing, the views are left
 * as the layout sets them.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.model.internal.HistoryVersionInfo;
import cn.rongcloud.rce.lib.utils.DateUtils;

import java.text.SimpleDateFormat;

public class ReleaseNoteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activiy_update_introducton);
        TextView versionTitle = findViewById(R.id.introduction_version_title);
        TextView versionTime = findViewById(R.id.introduction_version_time);
        TextView releaseNote = findViewById(R.id.introduction_release_note);
        HistoryVersionInfo.AndroidBean info = (HistoryVersionInfo.AndroidBean) getIntent()
                .getSerializableExtra("updateInfo");
         if(info != null){
             versionTitle.setText(String.format(getString(R.string.rce_update_introduction),info.getVersionName()));
             SimpleDateFormat dateFormat;
             // Shares HistoryVersionInfoActivity's date patterns so this date matches the list row
             // it was opened from.
             if (DateUtils.isCurrentYear(info.getCreateDt())) {
                 dateFormat = new SimpleDateFormat(HistoryVersionInfoActivity.RELEASE_NOTE_DATE_MONTHS_FORMAT);
             } else {
                 dateFormat = new SimpleDateFormat(HistoryVersionInfoActivity.RELEASE_NOTE_DATE_FORMAT);
             }
             // createDt must be numeric epoch milliseconds here too, or Long.parseLong throws.
             versionTime.setText(dateFormat.format(Long.parseLong(info.getCreateDt())));
             releaseNote.setText(info.getReleaseNote());
         }

    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(R.string.rce_update_introduction_txt);
    }
}
