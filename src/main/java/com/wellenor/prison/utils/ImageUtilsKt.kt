/*
 * Glide helpers that load avatars from the ApiConfig.getEMallHostUrl host with a bearer token
 * header. A further step downsamples, rotates, previews and compresses a relationship-evidence
 * photo. Cache keys are chosen so avatars refresh either on a time window or when a stored value
 * changes.
 */
package com.wellenor.prison.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.gk.lib.face.utils.faceutil.FaceUtil
import com.wellenor.prison.R
import com.wellenor.prison.api.ApiConfig
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.constant.SPKeyConstants
import com.wellenor.prison.extension.compressImage
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.bumptech.glide.load.model.LazyHeaders
import java.io.File

fun ImageView.loadAvatarByUsername(context: Context, username: String) {
    // The signed-in user's own name is routed to loadMyIcon, which uses the me endpoint and its
    // own cache key.
    if (username == MmkvUtil.getString("gkfwtc", "user_user_name", "")) {
        loadMyIcon(context)
        return
    }
    val builder =
        LazyHeaders.Builder()
            .addHeader("Authorization", TokenUtil.bearerToken())
    val glideUrl = GlideUrl(
        ApiConfig.getEMallHostUrl() + "users/by-username/avatar?username=" + username,
        builder.build()
    )
    // Integer division makes the signature change every five minutes: the bucket is 2 at 600,000
    // ms, still 2 at 899,999 ms, and 3 from 900,000 ms. Glide therefore refetches each username's
    // avatar at most once per window.
    Glide.with(context).load(glideUrl).error(R.mipmap.avatar_default)
        .signature(ObjectKey(username + ((System.currentTimeMillis() / 1000 / 60 / 5))))
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun ImageView.loadMyIcon(context: Context) {
    val token = TokenUtil.getToken()
    // Without a token nothing is loaded, and the view keeps whatever it showed.
    if (token.isNotEmpty()) {
        val builder =
            LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer $token")
        val glideUrl = GlideUrl(
            ApiConfig.getEMallHostUrl() + "users/me/avatar",
            builder.build()
        )
        val options: RequestOptions =
            RequestOptions().error(R.mipmap.icon_avatar_default)
                .transform(RoundedCorners(10))
        // The cache key is the value stored under SP_MY_ICON, so the image is fetched again only
        // after that value changes.
        Glide.with(context).load(glideUrl).signature(
            ObjectKey(
                PrisonReleaseApplication.instance.userSp
                    .getString(SPKeyConstants.SP_MY_ICON, "defValue") ?: "defValue"
            )
        )
            .apply(options)
            .into(this)
    }
}

@JvmName("loadMyIconInto")
fun loadMyIcon(view: ImageView, context: Context) = view.loadMyIcon(context)

fun getRelationFile(relationEvidenceFile: File, iv_upload_relationship: ImageView?): File {
    var bau = ImageUtils.decodeSampledBitmapFromFilePath(relationEvidenceFile.absolutePath, 720, 720)
    val readPictureDegree = FaceUtil.readPictureDegree(relationEvidenceFile.absolutePath);
    // The bitmap is rotated only when FaceUtil reports a nonzero degree for the file.
    if (readPictureDegree != 0) {
        bau = FaceUtil.rotateImage(readPictureDegree, bau)
    }
    iv_upload_relationship?.setImageBitmap(bau)
    // When the compressed copy can't be written the original file is kept.
    return bau.compressImage(relationEvidenceFile, 1000) ?: relationEvidenceFile
}

/** The same, called on the file. */
@JvmName("relationFileOf")
fun File.getRelationFile(iv_upload_relationship: ImageView?): File = getRelationFile(this, iv_upload_relationship)

