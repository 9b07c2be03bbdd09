/*
 * Single-byte command codes that are compared against CmdStruts.bCmdType when a packet is
 * dispatched. In the code shown, MyThreadCmd's switch handles CHANGEDOC (4), SETVALUE (11) and
 * GETVALUE (12); the default branch ignores every other code.
 */
package com.caltemex.np;

public class CMDEnum {
    /**
     * Each value is declared as a byte so it can serve directly as a case label in a switch over
     * the byte read from the packet header.
     */
    public static final byte CMD_REQ_LOGIN = (byte) 1;// 登录系统
    public static final byte CMD_REQ_LOGINEX = (byte) 2;// 登录系统(动态口令专用)
    public static final byte CMD_REQ_PLAYSWF = (byte) 3;// 播放swf动画
    public static final byte CMD_REQ_CHANGEDOC = (byte) 4;// 转文件
    public static final byte CMD_REQ_HANDWRITE = (byte) 5;// 客户端发送书写签名指令
    public static final byte CMD_REQ_HANDWRITEPOP = (byte) 6;// 客户端发送弹出书写签名对话框指令
    public static final byte CMD_REQ_ADDSEAL = (byte) 7;// 添加印章
    public static final byte CMD_REQ_ADDQIFENGSEAL = (byte) 8;// 添加骑风印章
    public static final byte CMD_REQ_SAVETO = (byte) 9;// 另存为PDF
    public static final byte CMD_REQ_GETBMPFROMNOTE = (byte) 10;// 图片印章的image数据存入sharedpreferences
    public static final byte CMD_REQ_SETVALUE = (byte) 11;// 客户端签名至签章软件
    public static final byte CMD_REQ_GETVALUE = (byte) 12;// 签章软件响应的消息
    public static final byte CMD_REQ_CHANGEDOCEX = (byte) 13;// 扩展的转文件接口
    public static final byte CMD_REQ_GETFILEDATA = (byte) 14;// 获取客户端当前文件的数据流，异步传输
    public static final byte CMD_REQ_STARTSIGN = (byte) 15;// 启动手写
    public static final byte CMD_REQ_STOPSIGN = (byte) 16;// 停止手写
    public static final byte CMD_REQ_SETSHOWPOS = (byte) 17;// 设置显示位置
    public static final byte CMD_REQ_CLOSEFILE = (byte) 18;// 关闭文件
    public static final byte CMD_REQ_SHOWPWDDLG = (byte) 20;// 密码对话框
    public static final byte CMD_REQ_PINGJIADLG = (byte) 21;// 评价按钮
    /**
     * The codes from 89 upward are notifications and are kept apart from the request codes 1–21.
     */
    public static final byte CMD_REQ_EXITAPP = (byte) 89;// 关闭通知
    public static final byte CMD_NOTIFY_MENUMSG = (byte) 90;// 通知签章信息
    public static final byte CMD_NOTIFY_SAVEMSG = (byte) 91;// 通知客户端保存文档
}
