/*
 * Shows the staff currently checked in PickManager and lets the user confirm the pick. onCreate
 * registers for PickManager check-status updates and then puts a PickedStaffListFragment into
 * R.id.ll_content. onCreateActionBar adds a confirm text button to the action bar and sets the
 * title. Each status update refreshes the title from the checked-id count. Confirm returns
 * RESULT_OK and closes, and onDestroy removes the listener.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.search.PickedRemoveStaffSearchModule;
import cn.rongcloud.searchx.SimpleSearchActivity;

import java.util.ArrayList;

public class PickedStaffListActivity extends BaseActivity implements View.OnClickListener, PickManager.OnCheckStatusUpdateListener {

    private PickedStaffListFragment fragment;

    private TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the fragment is added and matched by the unregister call in onDestroy.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        init();
    }

    private void init() {
        // The optional "ids" extra may be null and is only handed on to the fragment as its
        // argument.
        ArrayList<String> initialCheckedIds = getIntent().getStringArrayListExtra("ids");
        fragment = PickedStaffListFragment.newFragment(initialCheckedIds);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        actionBar.setOptionVisible(View.GONE);

        RelativeLayout actionBarRl = findViewById(R.id.rl_actionbar);

        textView = new TextView(this);
        textView.setOnClickListener(this);
        textView.setText(R.string.rce_confirm);
        textView.setTextColor(getResources().getColor(R.color.color_primary));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // getDimension returns pixels as a float, and the cast truncates it: 14.7 becomes 14.
        params.rightMargin = (int) getResources().getDimension(R.dimen.rce_dimen_size_14);

        actionBarRl.addView(textView, params);
        actionBar.setBackDrawable(getResources().getDrawable(R.drawable.rce_ic_nav_back));

        // Sets the first title and disables the button when nothing is picked.
        updateActionBar();

    }

    @Override
    public void onBackClick() {
        super.onBackClick();
    }

    @Override
    public void onOptionClick() {
        SimpleSearchActivity.startSearchActivity(this, PickedRemoveStaffSearchModule.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
            // No data Intent is attached, and the picked ids stay in PickManager's checked set.
            setResult(RESULT_OK);
            finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in onCreate.
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
        super.onDestroy();
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        updateActionBar();
    }

    /**
     * Reads the count from PickManager on every call instead of caching it. With 3 ids checked,
     * the title is rce_selected_contacts_count formatted with 3. At 0, the confirm text is made
     * unclickable and grey.
     */
    private void updateActionBar() {
        int size = PickManager.getInstance().getCheckedStaffIds().size();
        if (size == 0) {
            textView.setClickable(false);
            textView.setTextColor(getResources().getColor(R.color.color_gray_text));
        }
        actionBar.setTitle(String.format(getString(R.string.rce_selected_contacts_count), size));
    }
}
