/*
 * Enumerates the flows that open a contact picker or a related page, each tied to a distinct
 * numeric code from 101 to 110 that getFrom() returns.
 */
package cn.rongcloud.common.router;

/**
 * 记录不同的跳转来源值
 *
 */
public enum From {

    /**
     * 创建群组调用选择通讯录时标示
     */
    CREATE_GROUP(101),
    /**
     * 转发调用选择联系人时标示
     */
    FORWARD_SELECT(102),

    /**
     * 备注执行人选择联系人时标示
     */
    PIN_ADD_MEMBER_SELECT(103),
    SIMPLE_CONTACT_MULTIPICK(104),
    /**
     * 通讯录展示
     */
    CALL_CONTACT_PICK(105),

    /**
     * 转发调用选择联系人时标示,单选
     */
    FORWARD_SELECT_SINGLE(106),

    PIN(107),
    MEETING_NOW(108),
    FAST_MEETING(109),
    SELECT_RADIO(110);


    /**
     * Boxed Integer, so getFrom() is auto-unboxed wherever an int is expected.
     */
    private Integer from;

    From(Integer from) {
        this.from = from;
    }

    public Integer getFrom() {
        return this.from;
    }
}
