package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A staff member found by the server's keyword search, with the keyword that matched and the
 * path of organizations the member sits in.
 */
public class SearchStaffKeywordRepo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String keyword;
    /**
     * Kept as the raw int of is_executive.
     */
    @SerializedName("is_executive")
    private int isExecutive;
    /**
     * The organizations the member sits in, kept in the order the server sends them. It is null
     * when the answer leaves it out.
     */
    @SerializedName("org_path")
    private List<OrgPathBean> orgPathBeanList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getIsExecutive() {
        return isExecutive;
    }

    public List<OrgPathBean> getOrgPathBeanList() {
        return orgPathBeanList;
    }

    /**
     * This has the same shape as SearchStaffByPositionRepo.DataBean.OrgPathBean, but it is a
     * separate type.
     */
    public static class OrgPathBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
