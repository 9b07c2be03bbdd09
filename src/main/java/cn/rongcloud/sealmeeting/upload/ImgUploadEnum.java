/*
 * Image upload targets, each carrying the integer code returned by getType.
 */
package cn.rongcloud.sealmeeting.upload;

public enum ImgUploadEnum {

    //七牛云平台
    QINIU(1),
    //融云服务
    RCX(2);

    private int type;

    ImgUploadEnum(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }

}
