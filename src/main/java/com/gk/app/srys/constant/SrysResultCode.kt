package com.gk.app.srys.constant

/**
 * Result codes passed back between screens; each must stay distinct, and since they are vars,
 * reassigning one at runtime changes every caller that compares against it.
 */
object SrysResultCode {
    /**
     * 详细介绍 回传      code
     */
   public var  DETAILED_INTRODUCTION  = 1001
    /**
     *详细医院 回传      code
     */
    public var DETAILED_HOSPITAL = 1002
    /**
     * 上传图片  回传      code
     */
    public var UPLOAD_PHOTO = 1003

    /**
     * 成功  回传      code
     */
    public var GOODCODE = 1004
}
