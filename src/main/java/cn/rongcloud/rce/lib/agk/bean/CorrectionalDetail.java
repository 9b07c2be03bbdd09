package cn.rongcloud.rce.lib.agk.bean;

import java.util.List;

/**
 * Correctional (community correction) details of the signed-in user (server answer). ModuleSkipUtils
 * stores the profile fields, the first reporting address and the type-"3" attachment before it opens
 * the correction module, and picks the page by status (PENDING, PASSED, DENIED, CANCELED).
 */
public class CorrectionalDetail {

    public String id;
    public String realName;
    public String username;
    public String jurisdiction;
    /**
     * Read as text and compared by string value, so the server must send the exact status word.
     */
    public String status;
    public List<Address> addressList;
    public List<AttachmentFile> attachmentFileList;

    /**
     * The fields carry no name annotations, so each is filled from the server key of the same
     * name. Renaming a field loses its value.
     */
    public CorrectionalDetail() {
    }

    /** A reporting place. */
    public static class Address {
        public String addressDetail;
        public String cityCode;
    }

    /** An uploaded file of the registration; type "3" is the one the module reads back. */
    public static class AttachmentFile {
        /**
         * A String, so the wanted attachment has type "3", not the number 3.
         */
        public String type;
        public String fileUuid;
    }
}
