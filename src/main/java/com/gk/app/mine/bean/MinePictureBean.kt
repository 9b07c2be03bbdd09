/*
 * Picture or video entry; equals and hashCode cover all six constructor properties, including the
 * mutable ones.
 */
package com.gk.app.mine.bean

data class MinePictureBean(
    var fileUrl: String,
    val filePath: String,
    val isVideo: Boolean,
    var firstVideoBitmapUrl: String,
    var type: Int,
    var isUploading: Boolean?=false
){
    /**
     * Overrides the generated toString and lists the same six properties in a different order.
     */
    override fun toString(): String {
        return "MinePictureBean(fileUrl='$fileUrl', filePath='$filePath', isVideo=$isVideo, isUploading=$isUploading, firstVideoBitmapUrl='$firstVideoBitmapUrl', type=$type)"
    }
}
