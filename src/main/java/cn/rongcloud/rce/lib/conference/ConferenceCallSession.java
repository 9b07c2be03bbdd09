/*
 * Keeps the local state of one conference call: its id, status, times and initiator, plus two
 * matching sets of participant data, one keyed by user id for local users and one keyed by mobile
 * number for external users. Each side has a current list, a history list and a list of status
 * entries. Status changes arrive through updateParticipantStatus, which sends them to the number
 * side whenever a number is given. A QUIT status drops the participant from the current list and
 * the status list, but the history list keeps it. The getters return the live lists, so a caller
 * that changes them changes the session.
 */
package cn.rongcloud.rce.lib.conference;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallStatus;

import java.util.ArrayList;
import java.util.List;

public class ConferenceCallSession {
    private String callId;                              // 会议标识
    private ConferenceCallStatus status;                // 会议状态
    private long startTime;                             // 会议开始时间
    private long endTime;                               // 会议结束时间
    private String initiator;                           // 会议发起人
    private long expiredTime;                           // 呼叫超时时间间隔

    /**
     * 当前参与会议的本地用户列表
     */
    private List<String> participantIds = new ArrayList<>();

    /**
     * 所有参与会议的本地用户列表，包括主动退出用户
     */
    private List<String> historyParticipantIds = new ArrayList<>();

    /**
     * 本地用户状态信息
     */
    private ArrayList<ConferenceCallParticipantStatusInfo> participantsStatus = new ArrayList<>();

    /**
     * 当前参与会议的外线用户列表
     */
    private List<String> participantNumbers = new ArrayList<>();

    /**
     * 所有参与会议的外线用户列表，包括主动退出用户
     */
    private List<String> historyParticipantNumbers = new ArrayList<>();

    /**
     * 外线用户状态信息
     */
    private ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantsStatus = new ArrayList<>();

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public ConferenceCallStatus getStatus() {
        return status;
    }

    public void setStatus(ConferenceCallStatus status) {
        this.status = status;
    }

    public List<String> getParticipantIds() {
        return participantIds;
    }

    public List<String> getParticipantNumbers() {
        return participantNumbers;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ArrayList<ConferenceCallParticipantStatusInfo> getParticipantsStatus() {
        return participantsStatus;
    }

    /**
     * Stores the given list itself, not a copy, and adds each entry's user id to the current and
     * history lists. Ids already in the current list stay there even if the new list lacks them.
     * The argument must not be null, because the loop reads it without a check.
     */
    public void setParticipantsStatus(ArrayList<ConferenceCallParticipantStatusInfo> participantsStatus) {
        this.participantsStatus = participantsStatus;
        for (ConferenceCallParticipantStatusInfo status : participantsStatus) {
            addParticipant(status.getUserId());
        }
    }

    public ArrayList<ConferenceCallParticipantStatusInfo> getExternalParticipantsStatus() {
        return externalParticipantsStatus;
    }

    /**
     * A null list is stored and the loop is skipped. Otherwise each entry's mobile number is
     * merged into the current and history number lists.
     */
    public void setExternalParticipantsStatus(ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantsStatus) {
        this.externalParticipantsStatus = externalParticipantsStatus;
        if (externalParticipantsStatus != null) {
            for (ConferenceCallParticipantStatusInfo status : externalParticipantsStatus) {
                addExternalParticipant(status.getMobileNumber());
            }
        }
    }

    /**
     * Each list is checked separately, so adding the same id twice leaves one copy in each.
     */
    private void addParticipant(String participantId) {
        if (!participantIds.contains(participantId)) {
            participantIds.add(participantId);
        }
        if (!historyParticipantIds.contains(participantId)) {
            historyParticipantIds.add(participantId);
        }
    }

    /**
     * Removes the id from the current list only, so getHistoryParticipantIds still reports users
     * who left.
     */
    private void removeParticipant(String participantId) {
        if (participantIds.contains(participantId)) {
            participantIds.remove(participantId);
        }
    }

    /**
     * Same duplicate rule as addParticipant, applied to the number lists.
     */
    private void addExternalParticipant(String participant) {
        if (!participantNumbers.contains(participant)) {
            participantNumbers.add(participant);
        }
        if (!historyParticipantNumbers.contains(participant)) {
            historyParticipantNumbers.add(participant);
        }
    }

    /**
     * The history number list keeps the number.
     */
    private void removeExternalParticipant(String participant) {
        if (participantNumbers.contains(participant)) {
            participantNumbers.remove(participant);
        }
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * 初始化本地用户状态信息
     *
     * @param userIds
     */
    public void initParticipantsStatus(List<String> userIds) {
        // Adds each id and a DIALING entry without checking for duplicates. If an id is already
        // held, it ends up listed twice.
        for (String userId : userIds) {
            historyParticipantIds.add(userId);
            participantIds.add(userId);
            participantsStatus.add(new ConferenceCallParticipantStatusInfo(userId, ConferenceCallParticipantStatus.DIALING));
        }
    }

    /**
     * 初始化外线用户状态信息
     *
     * @param numbers
     */
    public void initExternalParticipantsStatus(List<String> numbers) {
        // A null list leaves the session unchanged. Each entry carries a null user id and only the
        // number.
        if (numbers != null) {
            for (String number : numbers) {
                historyParticipantNumbers.add(number);
                participantNumbers.add(number);
                externalParticipantsStatus.add(new ConferenceCallParticipantStatusInfo(null, number, ConferenceCallParticipantStatus.DIALING));
            }
        }
    }

    /**
     * 删除用户状态信息
     *
     * @param userId
     */
    public void removeParticipantStatus(String userId) {
        removeParticipant(userId);
        // Only the first matching entry is removed. The break right after remove stops the
        // for-each iterator before it advances over the changed list, which would otherwise throw
        // ConcurrentModificationException.
        for (ConferenceCallParticipantStatusInfo status : participantsStatus) {
            if (userId.equals(status.getUserId())) {
                participantsStatus.remove(status);
                break;
            }
        }
    }

    /**
     * 删除外线用户状态信息
     *
     * @param number
     */
    public void removeExternalParticipantStatus(String number) {
        removeExternalParticipant(number);
        // Removes the first entry whose mobile number matches, and breaks for the same iterator
        // reason as removeParticipantStatus.
        for (ConferenceCallParticipantStatusInfo status : externalParticipantsStatus) {
            if (number.equals(status.getMobileNumber())) {
                externalParticipantsStatus.remove(status);
                break;
            }
        }
    }

    /**
     * 更新用户状态信息
     *
     * @param userId
     * @param status
     */
    public void updateParticipantStatus(String userId, String number, ConferenceCallParticipantStatus status) {

        // Any non-empty number sends the update to the external side and ignores the user id. For
        // example, ("a", "n", QUIT) removes n and leaves a untouched.
        if (!TextUtils.isEmpty(number)) {
            updateExternalParticipantStatus(number, status);
            return;
        }

        // status must not be null, since equals is called on it.
        if (status.equals(ConferenceCallParticipantStatus.QUIT)) {
            removeParticipantStatus(userId);
            return;
        }

        // An id not in the current list is added with a new entry; a known id has its first entry
        // updated in place. For example, after a QUIT the id "a" stays in history only. A later
        // DIALING for "a" adds it back to the current list with a fresh entry, and history is
        // unchanged because it already holds "a".
        if (!participantIds.contains(userId)) {
            addParticipant(userId);
            participantsStatus.add(new ConferenceCallParticipantStatusInfo(userId, status));
        } else {
            for (ConferenceCallParticipantStatusInfo statusInfo : participantsStatus) {
                if (userId.equals(statusInfo.getUserId())) {
                    statusInfo.setStatus(status);
                    break;
                }
            }
        }
    }

    /**
     * 更新外线用户状态信息
     *
     * @param number
     * @param status
     */
    private void updateExternalParticipantStatus(String number, ConferenceCallParticipantStatus status) {
        // QUIT removes the number from the current number list and drops its status entry.
        if (status.equals(ConferenceCallParticipantStatus.QUIT)) {
            removeExternalParticipantStatus(number);
            return;
        }

        // Same add-or-update rule as for user ids, matched on mobile number.
        if (!participantNumbers.contains(number)) {
            addExternalParticipant(number);
            externalParticipantsStatus.add(new ConferenceCallParticipantStatusInfo(null, number, status));
        } else {
            for (ConferenceCallParticipantStatusInfo statusInfo : externalParticipantsStatus) {
                if (number.equals(statusInfo.getMobileNumber())) {
                    statusInfo.setStatus(status);
                    break;
                }
            }
        }
    }

    /**
     * 获取用户状态
     *
     * @param participantId
     * @return 用户状态信息，如果本地用户列表没有该用户，则返回 null。
     */
    public ConferenceCallParticipantStatus getParticipantStatus(String participantId) {
        // Returns null both when the id is not in the current list and when no status entry has
        // that id.
        if (getParticipantIds().contains(participantId)) {
            for (ConferenceCallParticipantStatusInfo participantInfo : participantsStatus) {
                if (participantId.equals(participantInfo.getUserId())) {
                    return participantInfo.getStatus();
                }
            }
        }
        return null;
    }

    /**
     * 判断用户是否已被邀请过或在会议中
     *
     * @param participant
     * @return
     */
    public boolean isMemberInConference(String participant) {
        // One string is tested against both ids and numbers, so it may match either side. Users
        // who quit are not counted, because only the current lists are checked.
        return getParticipantIds().contains(participant) || getParticipantNumbers().contains(participant);
    }

    public List<String> getHistoryParticipantNumbers() {
        return historyParticipantNumbers;
    }

    public List<String> getHistoryParticipantIds() {
        return historyParticipantIds;
    }

    /**
     * Empties all six lists but leaves callId, status, times, initiator and expiredTime as they
     * were.
     */
    public void clear() {
        participantIds.clear();
        participantNumbers.clear();
        historyParticipantIds.clear();
        historyParticipantNumbers.clear();
        participantsStatus.clear();
        externalParticipantsStatus.clear();
    }

}
