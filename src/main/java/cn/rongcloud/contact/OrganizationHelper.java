/*
 * Builds display strings and id strings from organization path lists. getPathString joins node
 * names with '>', and the id helpers join node ids, each followed by ';;;'.
 * getOrganizationPathString looks up the company of the second node to decide whether the first
 * node is left out of the displayed path.
 */
package cn.rongcloud.contact;

import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;

import java.util.ArrayList;
import java.util.List;

public class OrganizationHelper {
    private static final String ID_SPLIT = ";;;";

    //根据pathInfoList获得路径字符串
    public static String getPathString(List<OrganizationPathInfo> pathInfoList) {
        StringBuilder builder = new StringBuilder();
        // Null or empty input gives an empty string.
        if (pathInfoList == null || pathInfoList.size() <= 0) return "";
        for (OrganizationPathInfo info : pathInfoList) {
            builder.append(info.getName());
            builder.append(">");
        }
        // Removes the '>' left after the last name, so [A, B, C] yields A>B>C.
        if (builder.length() > 1) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }
    //根据pathInfoList获得路径Id字符串
    public static String getPathIdsFromPathInfo(List<OrganizationPathInfo> pathInfoList) {
        StringBuilder builder = new StringBuilder();
        // Every id, the last included, is followed by the separator, so ids 1 and 2 give 1;;;2;;;.
        // The list must be non-null.
        for (OrganizationPathInfo info : pathInfoList) {
            builder.append(info.getId());
            builder.append(ID_SPLIT);
        }
        return builder.toString();
    }

    public static String getPathIdsFromMemberInfo(List<OrganizationMemberInfo> memberInfoList) {
        StringBuilder builder = new StringBuilder();
        for (OrganizationMemberInfo info : memberInfoList) {
            // Each chunk already ends with the separator, so member paths join without adding one
            // between them.
            builder.append(getPathIdsFromPathInfo(info.getPath()));
        }

        return builder.toString();
    }

    /**
     *     获取组织路径 如果是独立部门则不显示当前公司,否则显示 Company
     */
    public static String getOrganizationPathString(List<OrganizationPathInfo> organizationPathInfoList){

        String path = "";

        if(organizationPathInfoList.size()>=2){
            String id = organizationPathInfoList.get(1).getId();
            CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(id);
            // For [Root, DeptX, Team] where DeptX's company is independent, the result is
            // DeptX>Team. If the company is not found or has another type, or the path has fewer
            // than two nodes, the full path is used. The list must be non-null.
            if(companyInfo != null && companyInfo.getCompanyType().getValue() == CompanyType.INDEPENDENT.getValue()){
                List<OrganizationPathInfo> infos = new ArrayList<>();
                for(int i = 1;i < organizationPathInfoList.size(); i++){
                    infos.add(organizationPathInfoList.get(i));
                }
                path = getPathString(infos);
            }else{
                path = getPathString(organizationPathInfoList);
            }
        }else {
            path = getPathString(organizationPathInfoList);
        }

        return path;
    }

}
