/*
 * Displays a favorited short-video message and plays it on click. bindView uses a frame grabbed
 * from the locally stored video when it can, falls back to the message's thumbnail URI, and shows
 * the duration as mm:ss or hh:mm:ss. onItemClick checks permissions, rewrites the message's local
 * path to the download location, and hands the message to the video player.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rong.common.FileUtils;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.RongOperationPermissionUtils;
import io.rong.imlib.model.Message;
import io.rong.message.MediaMessageContent;
import io.rong.message.SightMessage;
import io.rong.sight.player.SightPlayerActivity;

import java.io.File;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SightMessageFavoritesProvider extends SimpleFavoritesDetailProvider {

    /**
     * Kept from the constructor only for FileUtils.getMediaDownloadDir in getLocalMediaPath;
     * inflation and clicks use the view's own context.
     */
    private Context context;

    public SightMessageFavoritesProvider(Context context) {
        this.context = context;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_favorites_detail_sight_message, group,false);
    }

    @Override
    public void bindView(final View v, final UIFavoritesInfo data) {
        SightMessage sightMessage = (SightMessage) data.getMessage().getContent();
        ImageView sightImage = v.findViewById(R.id.rce_sight_thumb);
        Bitmap bitmap = getSightFrameBitmap(data);
        if (bitmap == null) {
            RceGlideManager.getInstance().loadPortrait(sightMessage.getThumbUri().toString(), sightImage);
        } else {
            sightImage.setImageBitmap(bitmap);
        }
        TextView sightTime = v.findViewById(R.id.rce_sight_time);
        sightTime.setText(getSightDuration(sightMessage.getDuration()));
    }

    private Bitmap getSightFrameBitmap(UIFavoritesInfo data) {
        SightMessage sightMessage = (SightMessage) data.getMessage().getContent();
        // A frame is tried only when the local path is non-null and non-empty; otherwise null
        // makes bindView load the thumbnail URI instead.
        if (sightMessage.getLocalPath() != null && !TextUtils.isEmpty(sightMessage.getLocalPath().toString())) {
            Bitmap bitmap = null;
            try {
                // Removes the leading "file:" characters so the URI string can be used as a
                // file-system path by MediaMetadataRetriever; an IllegalArgumentException is
                // logged and leaves the result null.
                bitmap = createVideoThumbnail(sightMessage.getLocalPath().toString().
                        substring("file:".length()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            return bitmap;
        } else {
            return null;
        }
    }

    public Bitmap createVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        try {

            retriever.setDataSource(filePath);
            // With no time argument the retriever picks a representative frame. A corrupt or
            // unsupported file throws RuntimeException, which leaves bitmap null, and release in
            // finally frees the retriever on both paths.
            bitmap = retriever.getFrameAtTime();

        } catch (RuntimeException e) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                // Ignore failures while cleaning up.
            }
        }
        if (bitmap == null) return null;
        return bitmap;
    }

    @Override
    public void onItemClick(View view, UIFavoritesInfo data) {
        SightMessage sightMessage = (SightMessage) data.getMessage().getContent();
        if (sightMessage != null) {
            if (!RongOperationPermissionUtils.isMediaOperationPermit(view.getContext())) {
                return;
            }

            // Playback needs storage write permission. If it is missing, the permission is
            // requested with code 100 and this click ends, so the user taps again after granting.
            // The cast requires the view's context to be an Activity. A failed media-operation
            // check above ends the click silently.
            String[] permissionGroup = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!PermissionCheckUtil.checkPermissions(view.getContext(), permissionGroup)) {
                PermissionCheckUtil.requestPermissions((Activity) view.getContext(), permissionGroup, 100);
            } else {
                String sightPath = getLocalMediaPath(data.getMessage());
                SightMessage content = (SightMessage) data.getMessage().getContent();
                // Overwrites the content's local path in place with the computed download path, so
                // the message handed to the player carries that path.
                content.setLocalPath(Uri.parse(sightPath));
                // Before the message goes to the player, its target id is replaced with the one
                // stored in the favorite's content info.
                data.getMessage().setTargetId(data.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
                Intent intent = new Intent(view.getContext(), SightPlayerActivity.class);
                intent.putExtra("SightMessage", sightMessage);
                intent.putExtra("Message", data.getMessage());
                intent.putExtra("Progress", data.getProgress());
                intent.putExtra("fromSightListImageVisible", false);
                view.getContext().startActivity(intent);
            }

        }
    }


    /**
     * Formats seconds as mm:ss below one hour and as hh:mm:ss above. For example, 125 gives
     * "02:05". For 3725, minutes is 62, so hour is 1, minutes is 2 and 3725 - 3600 - 120 = 5,
     * giving "01:02:05". Zero or a negative value gives "00:00", and 360000 seconds or more is
     * capped at "99:59:59".
     */
    public String getSightDuration(int duration) {
        String durationText;
        int seconds;
        int minutes;

        if (duration <= 0) {
            durationText = "00:00";
        } else {
            seconds = duration % 60;
            minutes = duration / 60;
            if (minutes < 60) {
                durationText = unitFormat(minutes) + ":" + unitFormat(seconds);
            } else {
                int hour = minutes / 60;
                minutes %= 60;
                if (hour > 99)
                    return "99:59:59";
                durationText = unitFormat(hour) + ":" + unitFormat(minutes) + ":" + unitFormat(duration - (hour * 3600) - (minutes * 60));
            }
        }
        return durationText;
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07"; other values, including negatives and
     * numbers of three or more digits, print unchanged.
     */
    public String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 获取本地媒体存储的Path。
     *
     * @return 本地媒体存储的Path。
     */
    private String getLocalMediaPath(Message message) {
        // The file name is the media content's own name or, when that is empty, a short MD5 of the
        // media URL; it stays empty when the content is not media or has no URL.
        String fileName = "";
        if (message.getContent() instanceof MediaMessageContent) {
            if (((MediaMessageContent) message.getContent()).getMediaUrl() != null) {
                String url = ((MediaMessageContent) message.getContent()).getMediaUrl().toString();
                fileName = ((MediaMessageContent) message.getContent()).getName();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = shortMD5(url);
                }
            }
        }
        String dir;
        dir = FileUtils.getMediaDownloadDir(context);
        return getFileName(dir, fileName);
    }


    /**
     * 生成媒体所存储的路径
     *
     * @param destFileDir 本地目录
     * @param fileName    文件名
     */
    private String getFileName(String destFileDir, String fileName) {
        // Only a dot after the first character marks an extension: "clip.mp4" splits into "clip"
        // and ".mp4", while ".mp4" alone has no extension split off.
        String extName = "";
        if (fileName.lastIndexOf(".") > 0) {
            extName = fileName.substring(fileName.lastIndexOf("."));
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        // Each character of this set in the base name becomes "_", so "a:b?.mp4" is stored as
        // "a_b_.mp4"; the extension is left as it is.
        String regEx = "[`!@#$%^&*()+=|{}':;',//[//].<>/?！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~~]";//要替换的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(fileName);
        fileName = m.replaceAll("_");

        String completeName = fileName + extName;
        File file = new File(destFileDir, completeName);
        return file.getPath();
    }

    /**
     * Joins the ids, takes their MD5 hash and Base64-encodes the 16-byte digest without wrapping.
     * It then drops the "=" padding and swaps "+" and "/" for "-" and "_", which gives a
     * 22-character name usable in file paths. Any exception is logged and "" is returned.
     */
    private String shortMD5(String... id) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String i : id) {
                sb.append(i);
            }

            String idStr = sb.toString();
            MessageDigest digester;
            digester = MessageDigest.getInstance("MD5");
            digester.update(idStr.getBytes());
            byte[] hash = digester.digest();
            hash = Base64.encode(hash, Base64.NO_WRAP);

            idStr = new String(hash);
            idStr = idStr.replace("=", "");
            idStr = idStr.replace("+", "-");
            idStr = idStr.replace("/", "_");
            idStr = idStr.replace("\n", "");
            return idStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onItemLongClick(View view, UIFavoritesInfo data) {

    }

}
