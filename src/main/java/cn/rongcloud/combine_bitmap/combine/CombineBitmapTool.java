/*
 * Builds one group-avatar bitmap by tiling up to nine images into cells computed by
 * CombineNineRect.generateCombineBitmapEntity, each cell giving a drawing origin and size. The
 * images come from one of three sources: URLs loaded through Glide, letter tiles drawn from user
 * names, or bitmaps the caller already has, each first sized to its cell. All three paths end in
 * getCombineBitmaps, which draws each image at its cell origin onto a width×height canvas. Inputs
 * longer than nine are cut to their first nine, and null or empty input returns null.
 */
package cn.rongcloud.combine_bitmap.combine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import cn.rongcloud.combine_bitmap.bean.CombineBitmapEntity;
import cn.rongcloud.combine_bitmap.cache.PortraitDiskLruCache;
import cn.rongcloud.combine_bitmap.cache.PortraitLruCache;
import cn.rongcloud.combine_bitmap.callback.BitmapCallback;
import cn.rongcloud.combine_bitmap.util.RandomUtil;
import cn.rongcloud.combine_bitmap.util.WordUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CombineBitmapTool {

    /**
     * 从url中获取头像合成bitmap
     *
     * @param avatars 图片
     * @return
     */
    public static Bitmap combineUrls(final Context context, int width, int height, List<String> avatars) {
        Bitmap bitmap;
        if (avatars == null || avatars.size() == 0) {
            return null;
        }
        final List<String> finalUrls;
        // subList returns a view of the first nine elements backed by the caller's list.
        if (avatars.size() >= 9) {
            finalUrls = avatars.subList(0, 9);
        } else {
            finalUrls = avatars;
        }
        final int len = finalUrls.size();
        final List<CombineBitmapEntity> combineBitmapEntities = CombineNineRect.generateCombineBitmapEntity(width, height, len);
        final List<Bitmap> networkPortrait = new ArrayList<>();
        // Glide's get() blocks, so loading runs on a worker thread; join then makes the caller
        // wait, so the method still returns only after all loads finish.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < len; i++) {
                    getAvatarBitmapFromNet(context, finalUrls.get(i),
                            (int) combineBitmapEntities.get(i).width, (int) combineBitmapEntities.get(i).height,
                            new BitmapCallback() {
                                @Override
                                public void obtainBitmap(Bitmap bitmap) {
                                    // Appended in load order; a failed load adds nothing, so this
                                    // list can end up shorter than len.
                                    networkPortrait.add(bitmap);
                                }
                            });
                }
            }
        });
        thread.start();
        try {
            // Join also guarantees the worker's additions to networkPortrait are visible here; if
            // interrupted, combining proceeds with whatever was collected.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bitmap = getCombineBitmaps(combineBitmapEntities, networkPortrait, width, height);
        return bitmap;
    }

    /**
     * 生成默认头像合成bitmap
     *
     * @param mUserNameList 用户名列表
     * @return
     */
    public static Bitmap getDefaultBitmap(Context context, int width, int height, List<String> mUserNameList) {
        Bitmap bitmap;
        if (mUserNameList == null || mUserNameList.size() == 0) {
            return null;
        } else {
            List<String> finalUserNames;
            if (mUserNameList.size() >= 9) {
                finalUserNames = mUserNameList.subList(0, 9);
            } else {
                finalUserNames = mUserNameList;
            }
            // Each name becomes a letter tile sized to its cell.
            int len = finalUserNames.size();
            List<CombineBitmapEntity> entityList = CombineNineRect.generateCombineBitmapEntity(width, height, len);
            List<Bitmap> userPortraitBitmaps = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                userPortraitBitmaps.add(generateDefaultAvatarBitmap(finalUserNames.get(i),
                        (int) entityList.get(i).width, (int) entityList.get(i).height));
            }
            // After combining, the result is stored in the memory cache and saved to disk; the
            // key's List.hashCode is computed from every name in order, so the same names in the
            // same order give the same key.
            bitmap = getCombineBitmaps(entityList, userPortraitBitmaps, width, height);
            // 缓存key：最后一个用户名 + 用户名列表的 hashcode
            String key = finalUserNames.get(finalUserNames.size()-1) + "_" + finalUserNames.hashCode();
            //内存缓存bitmap
            PortraitLruCache.getInstance().addBitmapToMemory(key, bitmap);
            //磁盘缓存bitmap
            PortraitDiskLruCache.getInstance().saveBitmapToDisk(context, key, bitmap);
            return bitmap;
        }
    }

    /**
     * 合成多张bitmap
     *
     * @param bitmaps 图片
     * @return 合成了的bitmap
     */
    public static Bitmap combineBitmap(int width, int height, List<Bitmap> bitmaps){
        Bitmap bitmap;
        if (bitmaps == null || bitmaps.size() == 0) {
            return null;
        }
        final List<Bitmap> finalBitmaps;
        if (bitmaps.size() >= 9) {
            finalBitmaps = bitmaps.subList(0, 9);
        } else {
            finalBitmaps = bitmaps;
        }
        int len = finalBitmaps.size();
        final List<CombineBitmapEntity> combineBitmapEntities = CombineNineRect.generateCombineBitmapEntity(width, height, len);
        final List<Bitmap> users = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // extractThumbnail scales and centre-crops each source to exactly the cell's width and
            // height.
            Bitmap bitmap3 = ThumbnailUtils.extractThumbnail(finalBitmaps.get(i),
                    (int) combineBitmapEntities.get(i).width, (int) combineBitmapEntities.get(i).height);
            users.add(bitmap3);
        }
        bitmap = getCombineBitmaps(combineBitmapEntities, users, width, height);
        return bitmap;
    }

    /**
     * 合并多张bitmap
     * @param mEntityList    合并实体对象列表
     * @param bitmaps     bitmap对象列表
     * @return 返回的bitmap
     */
    private static Bitmap getCombineBitmaps(List<CombineBitmapEntity> mEntityList, List<Bitmap> bitmaps, int width, int height) {
        int size = bitmaps.size();
        // A single bitmap is returned unchanged, at the size it was produced for its cell, without
        // being placed on a width×height canvas.
        if (bitmaps.size() == 1) {
            return bitmaps.get(size - 1);
        }
        // If no bitmaps were collected, e.g. every URL load failed, the loop does nothing and a
        // blank transparent width×height bitmap is returned.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Iterates over entities while bitmaps remain, so missing bitmaps leave their cells empty.
        for (int i = 0; i < mEntityList.size() && i < size; i++) {
            // Each pass copies the previous result into a new full-size bitmap and draws one image
            // on top; a null image makes mixtureBitmap return null, and every later pass then
            // returns null too.
            resultBitmap = mixtureBitmap(resultBitmap, bitmaps.get(i), new PointF(mEntityList.get(i).x, mEntityList.get(i).y));
        }
        return resultBitmap;
    }

    /**
     * 合并两张bitmap为一张bitmap
     *
     * @param first  第一张
     * @param second 第二张
     * @param fromPoint 第二张的位置
     * @return
     */
    private static Bitmap mixtureBitmap(Bitmap first, Bitmap second, PointF fromPoint) {
        if (first == null || second == null || fromPoint == null) {
            return null;
        }
        // The output has the first bitmap's size; the second is drawn unscaled at fromPoint, and
        // any part beyond the edges is clipped.
        Bitmap newBitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(first, 0, 0, null);
        cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
        cv.save();
        cv.restore();
        return newBitmap;
    }

    /**
     * 生成用户名头像
     *
     * @param userName
     * @param width
     * @param height
     * @return
     */
    public static Bitmap generateDefaultAvatarBitmap(String userName, int width, int height) {
        String getUserName;
        if (!TextUtils.isEmpty(userName)) {
            //先判断用户名是否是中文，是中文则取最后一个字
            if (WordUtil.isChinese(userName)) {
                // TextUtils.isEmpty also covers null, which falls through to "A"; a Chinese name
                // shows its last character.
                getUserName = String.valueOf(userName.charAt(userName.length() - 1));
            } else {
                //如果不是中文 取用户名的大写第一位显示
                getUserName = String.valueOf(userName.charAt(0));
                // Only ASCII letters are uppercased, so "alice" shows "A" while "7up" shows "7".
                if (getUserName.matches("[a-zA-Z]")) {
                    getUserName = getUserName.toUpperCase();
                }
            }
        } else {
            getUserName = "A";
        }
        // 随机背景颜色
        String mDefaultBackground = RandomUtil.getDefaultPortraitColor();
        //设置文字画笔
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        // Fixed at 55 pixels regardless of tile size.
        p.setTextSize(55);
        p.setAntiAlias(true);

        // 制作画布
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(mDefaultBackground));

        // 制作文字
        Rect rect = new Rect();
        p.getTextBounds(getUserName, 0, getUserName.length(), rect);

        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        // Centres the text horizontally, e.g. width 100 and text width 30 give startx 35.
        float startx = (int) ((width - p.measureText(getUserName)) / 2);
        // width / 2 is integer division; for a 100x100 tile and an ascent of -50 this gives 100 -
        // 50 + 25 - 6 = 69 as the baseline.
        float starty = (int) (height - width / 2 + Math.abs(fontMetrics.ascent) / 2 - 6);
        canvas.drawText(getUserName, startx, starty, p);
        return bitmap;
    }

    /**
     * 从网络中获取头像bitmap
     *
     * @param context     上下文
     * @param imgUrl      url
     * @param width       宽
     * @param height      高
     * @param callback    回调处理
     */
    public static void getAvatarBitmapFromNet(Context context, String imgUrl, int width, int height,
                                        final BitmapCallback callback) {
        try {
            // get() blocks until Glide has loaded and centre-cropped the image to width×height,
            // which is why combineUrls calls this off the calling thread.
            Bitmap bitmap = Glide.with(context).asBitmap().load(imgUrl).centerCrop().into(width, height).get();
            callback.obtainBitmap(bitmap);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }
}
