/*
 * Enumerates organization kinds with explicit integer codes equal to their declaration order.
 */
package cn.rongcloud.rce.lib.model;

/**
 *  机构类型：员工， 部门类型，普通公司，独立公司
 */
public enum OrganizationType {

    /** 员工 */
    STAFF(0),
    /** 部门 */
    DEPARTMENT(1),
    /** 普通公司 */
    NORMAL_COMPANY(2),
    /** 独立公司 */
    INDEPENDENT_COMPANY(3);

    int value;
    OrganizationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search by code; an unknown code such as 7 or -1 returns STAFF rather than failing.
     */
    public static OrganizationType getOrganizationType(int value){
        for (OrganizationType type: values()){
            if (value==type.value)
                return type;
        }
        return STAFF;
    }

}
