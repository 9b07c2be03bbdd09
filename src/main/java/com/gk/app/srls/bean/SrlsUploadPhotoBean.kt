package com.gk.app.srls.bean

/**
 * 上传图片
 */
class SrlsUploadPhotoBean {
}
