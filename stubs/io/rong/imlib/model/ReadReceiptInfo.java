// Stand-in for the IM SDK (io.rong.imlib.model.ReadReceiptInfo), written from the app's calls.
package io.rong.imlib.model;

import java.util.HashMap;

/** Group read receipts of a message: who has read it and when. */
public class ReadReceiptInfo {
    private boolean isReadReceiptMessage;
    private boolean hasRespond;
    private HashMap<String, Long> respondUserIdList = new HashMap<>();

    public boolean isReadReceiptMessage() { return isReadReceiptMessage; }

    public void setIsReadReceiptMessage(boolean value) { isReadReceiptMessage = value; }

    public boolean hasRespond() { return hasRespond; }

    public void setHasRespond(boolean value) { hasRespond = value; }

    public HashMap<String, Long> getRespondUserIdList() { return respondUserIdList; }

    public void setRespondUserIdList(HashMap<String, Long> list) { respondUserIdList = list; }
}
