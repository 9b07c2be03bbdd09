/*
 * Keeps a growing, time-ordered log of conference participant status reports and shows each as one
 * list row made of a time, a name and a status phrase. Reports come in through
 * addParticipantStatusInfo, which drops a report that repeats the participant's newest status,
 * lets getParticipant rewrite or drop CONNECTED reports that follow a mute change, appends what
 * remains and refreshes the list. getView resolves the name for each row when it is drawn:
 * internal users through an asynchronous staff lookup, external ones through the phone contacts
 * given to the constructor, falling back to the raw number. Entries are only ever appended here,
 * never removed.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallParticipantType;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.RceDateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class ConferenceStatusAdapter extends BaseAdapter {
  private Context context;
  /**
   * Entries are kept in arrival order, so a participant's newest entry is found by walking from
   * the tail with descendingIterator.
   */
  private LinkedList<ConferenceCallParticipantStatusInfo> statusInfoList;
  /**
   * May be null, in which case getPhoneContactByNumber finds no match and rows show the bare
   * mobile number.
   */
  private ArrayList<PhoneContact> phoneContacts;

  ConferenceStatusAdapter(Context context, ArrayList<PhoneContact> phoneContacts) {
    this.context = context;
    statusInfoList = new LinkedList<>();
    this.phoneContacts = phoneContacts;
  }

  @Override
  public int getCount() {
    return statusInfoList.size();
  }

  @Override
  public Object getItem(int position) {
    return statusInfoList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Entries have no key of their own, so the row position doubles as the ID.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Final so the asynchronous staff callback below can still write into this row's text view.
    final ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_conference_status, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Only INTERNAL and EXTERNAL entries set the text; for any other type the view is returned
    // without new text.
    if (statusInfoList.get(position).getType() == ConferenceCallParticipantType.INTERNAL) {
      // The staff name arrives later on the UI thread; the text is set only on success, and the
      // entry is read again from the list at that moment.
      UserTask.getInstance().getStaffInfo(statusInfoList.get(position).getUserId(), new SimpleResultCallback<StaffInfo>() {
        @Override
        public void onSuccessOnUiThread(StaffInfo result) {
          viewHolder.textView.setText(RceDateUtils.getTimeString(statusInfoList.get(position)
                  .getTime(), context) + " " + getConferenceStatus(statusInfoList.get(position)
                  .getStatus(), result.getName()));
        }
      });
    } else if (statusInfoList.get(position).getType() == ConferenceCallParticipantType.EXTERNAL) {
      // External participants are matched by mobile number against the picked phone contacts; with
      // no match the number itself takes the place of the name.
      PhoneContact phoneContact = getPhoneContactByNumber(statusInfoList.get(position).getMobileNumber());
      if (phoneContact != null) {
        viewHolder.textView.setText(RceDateUtils.getTimeString(statusInfoList.get(position)
                .getTime(), context) + " " + getConferenceStatus(statusInfoList.get(position)
                .getStatus(), phoneContact.getDisplayName()));
      } else {
        viewHolder.textView.setText(RceDateUtils.getTimeString(statusInfoList.get(position)
                .getTime(), context) + " " + getConferenceStatus(statusInfoList.get(position)
                .getStatus(), statusInfoList.get(position).getMobileNumber()));
      }
    }
    return convertView;
  }

  /**
   * Puts the name before the status phrase, except for DIALING, where it follows the connecting
   * text; for example CONNECTED with name N gives "N " followed by the connected string.
   */
  private String getConferenceStatus(ConferenceCallParticipantStatus status, String name) {
    // Starts from the no-answer text, which therefore also covers any status that has no case
    // below.
    String textString = name + " " + context.getResources()
            .getString(R.string.rce_conference_no_answer);
    switch (status) {
      case CONNECTED:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_call_participant_connected);
        break;
      case DIALING:
        textString = context.getResources().getString(R.string.rce_conference_connecting) + " " + name;
        break;
      case NOT_ANSWERED:
        textString = name + " " + context.getResources()
                .getString(R.string.rce_conference_no_answer);
        break;
      case DENIED:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_denied);
        break;
      case POWER_OFF:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_power_off);
        break;
      case OUT_OF_SERVICE:
        textString = name + " " + context.getResources()
                .getString(R.string.rce_conference_out_of_service);
        break;
      case QUIT:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_call_participant_quit);
        break;
      case MUTE:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_mute);
        break;
      case HANG_UP:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_hang_up_phone);
        break;
      case BUSY:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_busy);
        break;
      case RINGING:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_ringing);
        break;
      case UN_MUTE:
        textString = name + " " + context.getResources().getString(R.string.rce_conference_un_mute);
        break;
      default:
        break;
    }
    return textString;
  }

  /**
   * Linear scan returning the first contact whose number equals the given one exactly; number must
   * not be null, since equals is called on it.
   */
  private PhoneContact getPhoneContactByNumber(String number) {
    if (phoneContacts != null) {
      for (PhoneContact phoneContact : phoneContacts) {
        if (number.equals(phoneContact.getPhoneNum())) {
          return phoneContact;
        }
      }
    }
    return null;
  }

  /**
   * Caches the row's single TextView in the view tag so recycled rows skip findViewById.
   */
  class ViewHolder {
    TextView textView;

    ViewHolder(View view) {
      textView = view.findViewById(R.id.tv_conference_status);
    }
  }

  /**
   * getParticipant runs twice; with the list unchanged between the calls both give the same
   * outcome, and the second result is the entry stored. Example: log [A MUTE], new A CONNECTED
   * passes the repeat check, is rewritten to A UN_MUTE and appended; a further A CONNECTED then
   * passes the check again but is dropped by getParticipant.
   */
  public void addParticipantStatusInfo(ConferenceCallParticipantStatusInfo statusInfo) {
    if (checkAddNewParticipantStatus(statusInfo)) {
      if (getParticipant(statusInfo) == null) return;
      statusInfoList.add(getParticipant(statusInfo));
      notifyDataSetChanged();
    }
  }

  /**
   * Only the participant's newest entry is compared, because both branches inside the match
   * return. Example: log [A CONNECTED, A MUTE], new A MUTE gives false, new A CONNECTED gives
   * true; a participant not yet in the log gives true.
   */
  private boolean checkAddNewParticipantStatus(ConferenceCallParticipantStatusInfo newStatusInfo) {
    Iterator iterator = statusInfoList.descendingIterator();
    while (iterator.hasNext()) {
      ConferenceCallParticipantStatusInfo statusInfo = (ConferenceCallParticipantStatusInfo) iterator.next();
      if (isSameParticipant(
              newStatusInfo, statusInfo)) {
        if (newStatusInfo.getStatus().equals(statusInfo.getStatus())) {
          return false;
        } else {
          return true;
        }
      }
    }
    return true;
  }

  /**
   * Entries of different types never match; internal ones compare user IDs, all others mobile
   * numbers, which must be non-null on the new report.
   */
  private boolean isSameParticipant(ConferenceCallParticipantStatusInfo newStatusInfo,
                                    ConferenceCallParticipantStatusInfo statusInfo) {
    if (newStatusInfo.getType().equals(statusInfo.getType())) {
      if (newStatusInfo.getType()
              .equals(ConferenceCallParticipantType.INTERNAL)) {
        if (newStatusInfo.getUserId().equals(statusInfo.getUserId())) return true;
      } else {
        if (newStatusInfo.getMobileNumber().equals(statusInfo.getMobileNumber()))
          return true;
      }
    }
    return false;
  }

  /**
   * A CONNECTED report right after MUTE is logged as UN_MUTE, and one right after UN_MUTE is
   * dropped. Only the participant's newest entry decides, because every path inside the match ends
   * the loop.
   */
  private ConferenceCallParticipantStatusInfo getParticipant(ConferenceCallParticipantStatusInfo newStatusInfo) {
    Iterator iterator = statusInfoList.descendingIterator();
    while (iterator.hasNext()) {
      ConferenceCallParticipantStatusInfo statusInfo = (ConferenceCallParticipantStatusInfo) iterator.next();
      if (isSameParticipant(
              newStatusInfo, statusInfo)) {
        if (newStatusInfo.getStatus().equals(ConferenceCallParticipantStatus.CONNECTED)) {
          if (statusInfo.getStatus().equals(ConferenceCallParticipantStatus.UN_MUTE)) {
            return null;
          } else if (statusInfo.getStatus().equals(ConferenceCallParticipantStatus.MUTE)) {
            // A fresh entry is built instead of editing the incoming one; it copies the time, type
            // and IDs and differs only in status.
            ConferenceCallParticipantStatusInfo unMuteStatusInfo = new ConferenceCallParticipantStatusInfo();
            unMuteStatusInfo.setMobileNumber(newStatusInfo.getMobileNumber());
            unMuteStatusInfo.setStatus(ConferenceCallParticipantStatus.UN_MUTE);
            unMuteStatusInfo.setTime(newStatusInfo.getTime());
            unMuteStatusInfo.setType(newStatusInfo.getType());
            unMuteStatusInfo.setUserId(newStatusInfo.getUserId());
            return unMuteStatusInfo;
          }
        }
        // Any other status, or CONNECTED after anything but a mute change, is logged as reported.
        return newStatusInfo;
      }
    }
    // A participant's first report passes through unchanged.
    return newStatusInfo;
  }
}
