/*
 * Gson reads the server's answer into data, one DataBean per staff member holding the searched
 * position. Each bean carries id, name and portrait, an executive flag and a list of OrgPathBean
 * id and name pairs for the member's organizations. There are only getters.
 */
package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Staff holding a position (server answer of the search by position).
 */
public class SearchStaffByPositionRepo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        @SerializedName("portrait_url")
        private String portraitUrl;
        /**
         * is_executive arrives as an int, not a boolean; getExecutive returns it unchanged.
         */
        @SerializedName("is_executive")
        private int executive;
        @SerializedName("org_path")
        private List<OrgPathBean> orgPath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public int getExecutive() {
            return executive;
        }

        public List<OrgPathBean> getOrgPath() {
            return orgPath;
        }

        /**
         * One organization on the member's path; the list keeps the order of the JSON array.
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
}
