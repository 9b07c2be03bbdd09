/*
 * Callbacks for a history meeting item: a click carrying either the full record or only an id, and
 * a long-click carrying the record.
 */
package cn.rongcloud.sealmeeting.common.listener;

import android.view.View;

import cn.rongcloud.sealmeeting.bean.repo.MeetingHistoryRepo;

public interface OnHistoryMeetingDetailClickListener {

	void onClick(View v, MeetingHistoryRepo info);

	void onClick(View v, String id);

	void onLongClick(View v, MeetingHistoryRepo info);
}
