/*
 * Defines integer event codes for RxBus messages, so that a sender and a receiver can refer to the
 * same number by name.
 */
package com.dorvarex.lib.sdk.bus

/**
 *     desc   : RxBus 全局常量定义
 */
class RxBusConstant {

    /**
     * These are compile-time constants, so their values are copied into the code that uses them,
     * and changing one means rebuilding that code. The values are hexadecimal and not in
     * declaration order. For example, 0x10 is sixteen and comes right after 0x09, while 0x11 to
     * 0x13 are declared further down. No two codes currently share a value. Values such as 0x01,
     * 0x0A to 0x0F, 0x17 and 0x18 are still unused. A new code must differ from every existing
     * one, or the two events cannot be told apart.
     */
    companion object {

        //通知个人中心刷新
        const val RX_PERSONAL_CENTER_FINISH_REFRESH = 0x02
        //通知个人中心修改个人信息数据
        const val RX_PERSONAL_CENTER_UPDATA_INFO = 0x03
        //通知个人中心添加成功名片
        const val RX_PERSONAL_CENTER_ADD_CARD = 0x04
        //通知个人中心添加成功执业证书
        const val RX_PERSONAL_CENTER_ADD_BILL = 0x05
        //通知个人中心删除成功作品
        const val RX_PERSONAL_CENTER_DETELE_WORK = 0x06
        //通知个人中心是否点赞
        const val RX_PERSONAL_CENTER_WORK_LIKE = 0x07
        //通知个人中心修改基本信息
        const val RX_PERSONAL_CENTER_BASIC_INFO = 0x08
        //将我的作品动态设置成空数据
        const val RX_PERSONAL_WORK_LIVE_DATA_IS_NULL = 0x09
        //个人中心点赞成功后更新作品数据
        const val RX_PERSONAL_CENTER_LIVE_UPDATA = 0x10
        //个人中心作品添加成功
        const val RX_PERSONAL_CENTER_ADD_WORK = 0x14
        //读页面评论总数同步
        const val RX_COMMENT_READ_PROGRESS = 0x15
        //法师详情编辑界面-变更勾选状态
        const val RX_BWL_COUNT = 0x16
        //法师代办列表详情的返回刷新
        const val RX_SRLS_LS_PULL = 0x11
        //法师主界面刷新
        const val RX_SRLS_LAWYER = 0x12
        //法师主界面变更刷新
        const val RX_SRLS_LAWYER_CHANGE = 0x13
        //工程更新，更新红点
        const val RX_YF_REFRESH_RED_DOT = 0x27
        //阅读H5扩图的返回刷新
        const val RX_YF_EXTENSION_H5 = 0x20
        //阅读H5扩图的返回刷新(添加计划 添加班组返回)
        const val RX_YF_EXTENSION_H5_REFRESH = 0x21
        //质量检查刷新
        const val RX_YF_REFRESH_PROJECT = 0x19
        //刷新商家数据
        const val RX_YF_REFRESH_SERVICE = 0x22
        //刷新商家精品商城首页
        const val RX_MALL_SELECTION = 0x23
        /**
         * Its value, 0x24, lies between RX_MALL_SELECTION (0x23) and RX_MALL_IS (0x25).
         */
        const val RX_MALL_REFRESH = 0x24
        //注册刷新
        const val RX_MALL_IS = 0x25
        //动态添加新消息
        const val RX_ADD_INFORMATION = 0x26
        //控规申请结果数字同步
        const val RX_YF_REFRESH_RED_GKSQ_DOT = 0x30
        //勾稽卖给我
        const val RX_YF_REFRESH_RED_GKMG_DOT = 0x31
        //同步商城推广员信息
        const val RX_YF_REFRESH_MALL_CARD = 0x32
        //刷新添加店铺卖公里
        const val RX_YF_REFRESH_ADD_SHOP = 0x33
        /**
         * Its value, 0x34, lies between RX_YF_REFRESH_ADD_SHOP (0x33) and
         * RX_YF_REFRESH_RED_GENERAL_GKSQ_DOT (0x35).
         */
        const val RX_YF_REFRESH_AGENT_MAIN = 0x34
        //控规普通用户刷新
        const val RX_YF_REFRESH_RED_GENERAL_GKSQ_DOT = 0x35
        //文章评论
        const val RX_ARTICLE_REPLY = 0x36
        //微信红-黑名单
        const val RX_BLACK_WHITE_REFRESH = 0x37

        //个人中心卡包数据刷新
        const val RX_PERSONAL_CENTER_CARDCASE_UPDATA = 0x28

        //社区-卡包推荐商家刷新
        const val RX_SQ_CARD_REFRESH = 0x29
    }
}
