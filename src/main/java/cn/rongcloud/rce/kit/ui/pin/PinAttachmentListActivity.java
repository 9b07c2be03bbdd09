/*
 * Shows the attachments of one pin in a general list screen. It reads "pinUid" and "creatorName"
 * from the intent, fetches the attachment list, and maps each attachment to a row. Tapping a row
 * opens a preview, unless the network isolation check blocks that URL.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.FileUtils;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.PinAttachmentInfo;
import cn.rongcloud.rce.lib.utils.DateUtils;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import io.rong.imkit.utils.FileTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class PinAttachmentListActivity extends PinGeneralListActivity {

    String creatorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOptionVisibility(View.GONE);//隐藏功能更多
        setTitleView(getString(R.string.rce_pin_attachment_list));
        // This is read before the async fetch, because getModelList puts it in every subtitle.
        creatorName = getIntent().getStringExtra("creatorName");
        PinTask.getInstance().getPinAttachList(getIntent().getStringExtra("pinUid"), new SimpleResultCallback<List<PinAttachmentInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<PinAttachmentInfo> attachmentInfoList) {
                // The click listener is set only after data arrives, so rows cannot be tapped
                // earlier.
                setItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onListItemClickListener(ListItemModel model) {
                        // The portrait URL holds the attachment URL, as set in getModelList.
                        if (NetIsolationUtil.isIMIsolationDetection(model.getPortraitUrl()).isIntercept()) {
                            ToastUtil.showToast(R.string.current_environment_can_not_access);
                        } else {
                            Intent intent = new Intent(PinAttachmentListActivity.this, PinAttachPreviewActivity.class);
                            NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(model.getAttachmentInfo().getAttachUrl());
                            // The URL returned by the isolation check replaces the attachment URL
                            // before the preview starts. The row's model keeps the new URL.
                            model.getAttachmentInfo().setAttachUrl(result.getUrl());
                            intent.putExtra("pinAttachInfo", model.getAttachmentInfo());
                            startActivity(intent);
                        }
                    }
                });
                notifyDataSetChange(getModelList(attachmentInfoList));
            }
        });
    }

    private List<ListItemModel> getModelList(List<PinAttachmentInfo> attachmentInfoList) {
        List<ListItemModel> list = new ArrayList<>();
        for (int i = 0; i < attachmentInfoList.size(); i++) {
            ListItemModel listItemModel = new ListItemModel();
            PinAttachmentInfo attachmentInfo = attachmentInfoList.get(i);
            listItemModel.setTitle(attachmentInfo.getName());
            // The subtitle reads "creator time size". A missing creatorName shows as "null".
            listItemModel.setSubtitle(creatorName + " " + DateUtils.getScheduleTime(attachmentInfo.getCreateTime()) + " " + FileTypeUtils.formatFileSize(attachmentInfo.getSize()));
            listItemModel.setPortraitUrl(attachmentInfo.getAttachUrl());
            // The fallback icon is chosen from the attachment's file name.
            listItemModel.setDefaultIcon(FileUtils.getSmallIconByFileType(attachmentInfo.getName()));
            listItemModel.setAttachmentInfo(attachmentInfo);
            list.add(listItemModel);
        }
        return list;
    }

    @Override
    public void setBackClickEvent() {
        super.setBackClickEvent();
        // Closes the screen after the parent's back handling has run.
        finish();
    }
}
