/*
 * Holds a conference call's state: the initiator, a time value, the call status, and two lists of
 * per-participant status entries, one for internal members and one for external numbers. Gson maps
 * the JSON keys participant_ids and participant_numbers onto the two lists. The constructors set
 * the initiator, the lists and optionally the time, but they never set the status.
 */
package cn.rongcloud.rce.lib.conference.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConferenceCallInfo {

    private String initiator;

    /**
     * The JSON key comes from the annotation, not the field name. Renaming the Java field keeps
     * the mapping, but editing the annotation changes which JSON key fills the internal list.
     */
    @SerializedName("participant_ids")
    private ArrayList<ConferenceCallParticipantStatusInfo> participantStatusList = new ArrayList<>();

    /**
     * Binds participant_numbers to the external list, which holds entries for participants
     * identified by number.
     */
    @SerializedName("participant_numbers")
    private ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantStatusList = new ArrayList<>();

    /**
     * Stays 0 when the object is built with the three-argument constructor.
     */
    private long time;

    /**
     * Stays null until setStatus is called.
     */
    private ConferenceCallStatus status;

    public ConferenceCallInfo(){

    }

    /**
     * The given lists replace the empty defaults, so passing null leaves the corresponding field
     * null.
     */
    public ConferenceCallInfo(String initiator, ArrayList<ConferenceCallParticipantStatusInfo>
            participantStatusList,ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantStatusList) {
        this.initiator = initiator;
        this.participantStatusList = participantStatusList;
        this.externalParticipantStatusList = externalParticipantStatusList;
    }

    public ConferenceCallInfo(String initiator, ArrayList<ConferenceCallParticipantStatusInfo> participantStatusList
            ,ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantStatusList, long time) {

        // Delegates the three shared fields to the other constructor, then adds the time.
        this(initiator,participantStatusList,externalParticipantStatusList);
        this.time = time;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public ArrayList<ConferenceCallParticipantStatusInfo> getParticipantStatusList() {
        return participantStatusList;
    }

    public void setParticipantStatusList(ArrayList<ConferenceCallParticipantStatusInfo> participantStatusList) {
        this.participantStatusList = participantStatusList;
    }

    public ArrayList<ConferenceCallParticipantStatusInfo> getExternalParticipantStatusList() {
        return externalParticipantStatusList;
    }

    public void setExternalParticipantStatusList(ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantStatusList) {
        this.externalParticipantStatusList = externalParticipantStatusList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(ConferenceCallStatus status){
        this.status = status;
    }

    public ConferenceCallStatus getStatus() {
        return status;
    }

}
