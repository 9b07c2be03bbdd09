/*
 * Multi-selection picker that returns full user beans instead of ids. Beans passed in under
 * "selectedInfos" are marked checked in PickManager at creation. Each count update then brings
 * selectedInfos in line with PickManager's checked ids. It drops beans that are no longer checked
 * and fetches staff info for newly checked ids, appending a bean when the info arrives. Confirm
 * returns the current selectedInfos. When the launch extra "from" is 110, the first appended bean
 * returns the result at once.
 */
package cn.rongcloud.picker.portal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.agk.bean.GkfwtcContactUserBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GkfwContactMultiPickActivity extends ContactMultiPickActivity {
    /**
     * Custom message shown when the pick limit is exceeded. It is null when the extra is absent.
     */
    private String overLimitPrompt;
    // Set here: BasePickActivity.onCreate already counts (updateCountView) before initialize() runs.
    private ArrayList<GkfwtcContactUserBean> selectedInfos = new ArrayList<>();
    private Boolean first = true;
    /**
     * Scratch list of the ids already in selectedInfos, rebuilt on every updateSelectContact.
     */
    private ArrayList<String> selectedInfoId = new ArrayList<>();
    /**
     * Cleared at the start of each update and of each callback, so no value carries between runs.
     */
    private boolean haveFlag = false;
    private Integer from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. It replaces the early list with the intent's beans, or with
        // an empty list when the extra is missing, and then checks each bean's id in PickManager.
        initialize();
        overLimitPrompt = getIntent().getStringExtra("overLimitPrompt");
        from = getIntent().getIntExtra("from",0);
    }

    private void initialize() {
        selectedInfos = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getSerializableExtra("selectedInfos") != null) {
                selectedInfos = (ArrayList<GkfwtcContactUserBean>)
                        intent.getSerializableExtra("selectedInfos");
            }
        }
        if (selectedInfos != null) {
            for (GkfwtcContactUserBean contactUserBean : selectedInfos) {
                PickManager.getInstance().checkStaff(contactUserBean.getRceUserId(), true);
            }
        }
    }

    @Override
    protected void onClickConfirmButton(List<String> pickedStaffIds) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedInfos", selectedInfos);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPickStaffOverMaxLimit(int maxLimit) {
        // A null or empty prompt falls back to the parent's limit handling.
        if (TextUtils.isEmpty(overLimitPrompt)) {
            super.onPickStaffOverMaxLimit(maxLimit);
        } else {
            Toast.makeText(this, overLimitPrompt, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void updateCountView() {
        // Runs on every count change, so selectedInfos follows each check and uncheck.
        super.updateCountView();
        updateSelectContact();
    }

    /**
     * 手动更新用户手动选中部门/用户的数据问题
     * 1.取消自己选中的
     * 2.选中其他的
     */
    private void updateSelectContact() {
        // For example, if selectedInfos holds A and B and the checked ids are {B, C}, then A is
        // removed, B is kept, and C is fetched and appended when its info returns.
        selectedInfoId.clear();
        haveFlag = false;
        Set<String> ids = PickManager.getInstance().getCheckedStaffIds();
        //删除取消选中的
        Iterator<GkfwtcContactUserBean> staffInfoIterator = selectedInfos.iterator();
        while (staffInfoIterator.hasNext()) {
            GkfwtcContactUserBean staffInfo = staffInfoIterator.next();
            if (!ids.contains(staffInfo.getRceUserId())) {
                staffInfoIterator.remove();
            }
        }
        for (GkfwtcContactUserBean user : selectedInfos) {
            selectedInfoId.add(user.getRceUserId());
        }
        for (String staffId: ids) {
            if (!selectedInfoId.contains(staffId)) {
                // One request goes out per checked id that has no bean yet. Because updates can
                // run again before earlier requests return, the same id can be fetched more than
                // once, which is why the callback checks for an existing bean.
                UserTask.getInstance().getStaffInfo(staffId, new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo result) {
                        haveFlag = false;
                        for (GkfwtcContactUserBean user : selectedInfos) {
                            if (user.rceUserId.equals(result.getUserId())) {
                                // haveFlag is reset at the start of each callback, so a duplicate
                                // only makes this callback return early.
                                haveFlag = true;
                            }
                        }
                        if (haveFlag) return;
                        // The new bean is built from the fetched StaffInfo, with the name as
                        // nickname and gkh as the GK number.
                        GkfwtcContactUserBean user = new GkfwtcContactUserBean();
                        user.setNickname(result.getName());
                        user.setPhoneNumber(result.getMobile());
                        user.setRceUserId(result.getUserId());
                        user.setGkNumber(result.getGkh());
                        user.setPortraitUrl(result.getPortraitUrl());
                        selectedInfos.add(user);
                        // When the launch mode is 110, adding any bean immediately returns the
                        // current list with RESULT_OK and closes the picker.
                        if (from.equals(110)) {
                            if (selectedInfos.size() > 0) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("selectedInfos", selectedInfos);
                                intent.putExtras(bundle);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                });
            }
        }
    }
}
