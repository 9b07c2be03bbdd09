/*
 * Shows the companies the signed-in staff member belongs to, with the current main company first,
 * and lets the user choose a different main company. The cached StaffInfo supplies the user id,
 * CompanyTask fetches the companies, and MainCompanyAdapter shows them. A tap on a row comes back
 * through Callback, is confirmed in a PromptDialog, and is sent to UserTask. The same StaffInfo
 * object is shared with the adapter, so changing its company id here changes which row the adapter
 * treats as main.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.SystemUtil;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.PromptDialog;

import java.util.List;

public class MainCompanyActivity extends BaseActivity {

    /**
     * Main company id taken when the screen opens; finish compares the current id against it to
     * tell whether anything changed.
     */
    private String oldCompanyId;
    /**
     * Passed by reference to the adapter, so its company id is what both classes use to decide
     * which row is main.
     */
    private StaffInfo staffInfo;
    private MainCompanyAdapter adapter;

    /**
     * Only adapter rows that are not the main company reach this. The update is sent only on the
     * positive button; the negative button leaves everything unchanged.
     */
    private MainCompanyAdapter.Callback callback = new MainCompanyAdapter.Callback() {
        @Override
        public void onSettingClick(final CompanyInfo companyInfo) {
            String prompt = MainCompanyActivity.this.getString(R.string.rce_set_as_major_company, companyInfo.getName());
            PromptDialog.newInstance(MainCompanyActivity.this, prompt)
                    .setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            updateStaffCompany(companyInfo);
                        }

                        @Override
                        public void onNegativeButtonClicked() {
                        }
                    }).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_main_company);

        staffInfo = CacheTask.getInstance().getMyStaffInfo();
        oldCompanyId = staffInfo.getCompanyId();

        // The list, decoration and adapter are built only after this fetch succeeds, so adapter is
        // null until then. updateStaffCompany is reachable only from adapter rows, so it always
        // runs after this point.
        CompanyTask.getInstance().getStaffCompanyInfos(staffInfo.getUserId(), new SimpleResultCallback<List<CompanyInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<CompanyInfo> companyInfos) {
                // Reorders the fetched list in place, and the adapter then keeps using that same
                // list instance.
                moveMainCompanyToFirst(companyInfos);

                RecyclerView recyclerView = findViewById(R.id.recycle_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.addItemDecoration(new MyDecoration());
                adapter = new MainCompanyAdapter(staffInfo, companyInfos, callback);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionbar) {
        View custom = actionbar.setActionBar(R.layout.rce_actionbar_option_text);

        ImageButton backImgBtn = custom.findViewById(R.id.imgbtn_custom_nav_back);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = custom.findViewById(R.id.tv_custom_nav_title);
        title.setText(R.string.rce_major_company);
    }

    @Override
    public void finish() {
        // The back button also ends here. The caller gets RESULT_OK only when the main company id
        // differs from the one the screen opened with.
        if (!oldCompanyId.equals(staffInfo.getCompanyId())) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Moves the entry whose id matches the staff's company id to index 0. For [A, B, C] with C as
     * main, C is removed from index 2 and reinserted, giving [C, A, B]. If nothing matches, main
     * stays 0 and the list is left as it is.
     */
    private void moveMainCompanyToFirst(List<CompanyInfo> list) {
        int main = 0;
        for (int i=0; i < list.size(); i++) {
            if (staffInfo.getCompanyId().equals(list.get(i).getId())) {
                main = i;
                break;
            }
        }
        if (main != 0) {
            list.add(0, list.remove(main));
        }
    }

    private void updateStaffCompany(final CompanyInfo info) {
        UserTask.getInstance().updateStaffCompanyId(staffInfo.getUserId(), info.getId(), new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // Must come before updateMainCompany, because the adapter's rebind compares every
                // row against this id to pick its label and click handling.
                staffInfo.setCompanyId(info.getId());
                adapter.updateMainCompany(info.getId());
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {

            }
        });
    }

    private static class MyDecoration extends RecyclerView.ItemDecoration{

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds 20dp of space below every row, converted to pixels for the view's density.
            outRect.set(0, 0, 0, SystemUtil.dp2px(view.getContext(), 20));
        }
    }

}
