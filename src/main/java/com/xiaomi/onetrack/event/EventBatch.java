/*
 * Builds a batch event from a JSON string and expands one array inside it into EventRecord
 * objects. The constructor first sets app id, priority, type and a region taken from the current
 * time. It then parses the JSON, takes a nested object, stores the whole payload and reads an int
 * setting from EventConfigManager (default 0). parseRecords then turns each non-empty array entry
 * into a record copying the batch fields, and removeBatchField drops that array from the nested
 * object. An exception at any step is logged, leaving the fields set so far, and records stays
 * null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.cloudconfig.EventConfigManager;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static mimo_1011.xor.XorCipher.decrypt;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventInfo {

    private static final String TAG = decrypt(new byte[]{}, "");

    /**
     * This stays null until parseRecords finds a non-empty array; an empty or missing array leaves
     * it null.
     */
    private List<EventRecord> records = null;

    public EventBatch(String appId, String eventName, String priority, String category) {
        try {
            setAppId(appId);
            setPriority(priority);
            setType(eventName);
            long time = System.currentTimeMillis();
            setRegion(time);

            JSONObject payload = new JSONObject(category);
            // getJSONObject throws if the key is absent, so the catch below runs and no records
            // are built.
            JSONObject payloadJSONObject = payload.getJSONObject(decrypt(new byte[]{}, ""));

            setToJSONObject(payload);

            int configValue = EventConfigManager.getInstance().getInt(appId,
                    priority, decrypt(new byte[]{}, ""), 0);

            setConfigValue(configValue);

            parseRecords(payloadJSONObject);

            // This must come after parseRecords, because it removes the array that parseRecords
            // reads.
            removeBatchField(payloadJSONObject);

        } catch (Exception e) {
            String errorMsg = decrypt(new byte[]{}, "") + e.toString();
            Logger.error(decrypt(new byte[]{}, ""), errorMsg);
        }
    }

    /**
     * If the object is null or the key is absent, nothing happens.
     */
    private void removeBatchField(JSONObject payloadJsonObject) {
        if (payloadJsonObject == null) {
            return;
        }
        if (payloadJsonObject.has(ParamKeys.reserved)) {
            payloadJsonObject.remove(ParamKeys.reserved);
        }
    }

    public List<EventRecord> getRecords() {
        return this.records;
    }

    public void parseRecords(JSONObject payloadJsonObject) {
        if (payloadJsonObject == null) {
            return;
        }
        try {
            // optJSONArray yields null when the key is missing or not an array, so nothing is
            // built in that case.
            JSONArray eventsJsonArray = payloadJsonObject.optJSONArray(ParamKeys.reserved);
            if (eventsJsonArray != null && eventsJsonArray.length() > 0) {
                List<EventRecord> recordList = new ArrayList<>();
                for (int i = 0; i < eventsJsonArray.length(); i++) {
                    // optString turns non-string entries into their string form, and empty entries
                    // are skipped.
                    String block = eventsJsonArray.optString(i);
                    if (!TextUtils.isEmpty(block)) {
                        // A block that has one marker but lacks the other gets a random UUID
                        // appended, with one of two separators chosen by a third check, so each
                        // such record gets a unique suffix.
                        if (block.contains(decrypt(new byte[]{}, ""))
                                && !block.contains(decrypt(new byte[]{}, ""))) {
                            if (block.contains(decrypt(new byte[]{}, ""))) {
                                block = block + decrypt(new byte[]{}, "") + UUID.randomUUID().toString();
                            } else {
                                block = block + decrypt(new byte[]{}, "") + UUID.randomUUID().toString();
                            }
                        }

                        // Each record takes the batch's app id as data, priority as channel,
                        // region as timestamp and type as key, and the block itself becomes the
                        // event name.
                        EventRecord record = new EventRecord();
                        record.setData(getAppId());
                        record.setChannel(getPriority());
                        record.setTimestamp(getRegion());
                        record.setKey(getType());
                        record.setEventName(block);
                        recordList.add(record);
                    }
                }
                // The list is assigned only after the loop finishes, so a throwable partway
                // through leaves records unchanged.
                records = recordList;
            }
        } catch (Throwable throwable) {
            String errorMsg = decrypt(new byte[]{}, "") + throwable.getMessage();
            Logger.debug(TAG, errorMsg);
        }
    }
}
