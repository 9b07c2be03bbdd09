package cn.rongcloud.sealmeeting.bean.req;

import java.io.Serializable;

// SKELETON
public class TransferHostReq implements Serializable {
}
