package com.caltemex.np;

/**
 * NP类型对象
 *
 */

public class CmdStruts {
    public byte bCmdType;// 指令类型
    public byte bResultCode;//返回的结果
    public byte bStartTag;// 起始字符
    public byte bVersion;//协议版本
    /**
     * Taken from the 4-byte length prefix, and counts that prefix; dwCmdData is nPackLen - 12
     * bytes long.
     */
    public int nPackLen;// 数据包总长度
    public byte[] dwCmdData; // 指令数据
}
