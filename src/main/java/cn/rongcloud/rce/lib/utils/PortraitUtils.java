/*
 * Builds a square group avatar by tiling up to nine member portraits into a grid, saves it as a
 * file and reports it to a callback. After `init` creates the singleton, `assembleAvatar` copies
 * the member list and posts work to one background `HandlerThread`. There, missing portrait URIs
 * get default ones, `AvatarManager` starts one Glide load per distinct URI, and each finished load
 * is posted back to that same thread. When every member of a request has a bitmap, `mixtureBitmap`
 * draws the grid, the result is written under the "group_portrait" directory, and the callback
 * runs on the UI handler. The request and loading lists are only touched on the background thread.
 */
package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.TypedValue;

import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.common.util.FileUtil;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;

import com.bumptech.glide.request.transition.Transition;

import io.rong.common.FileUtils;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PortraitUtils {

	private static final String TAG = "PortraitUtils";

	private static PortraitUtils sInstance;

	private Handler bgHandler;
	private AvatarManager avatarManager = new AvatarManager();

	/**
	 * Set in the constructor, so the static path helpers below only work after `init` has run.
	 */
	private static Context context;

	private String avatarPath;

	//默认九宫格大小
	private static int PORTRAIT_SIZE = 48;
	private static int PORTRAIT_DIVIDER_1 = 1;
	private static int PORTRAIT_DIVIDER_2 = 2;
	private static int PORTRAIT_CORNER_2 = 2;
	//头像
	private static final String AVATAR = "group_portrait";

	public static void init(Context appContext) {
		sInstance = new PortraitUtils(appContext);
	}

	public static PortraitUtils getInstance() {
		return sInstance;
	}

	private PortraitUtils(Context appContext) {
		this.context = appContext;
		this.avatarPath = FileUtil.getFilePath(context, AVATAR);
		HandlerThread bgThread = new HandlerThread("BackgroundThread");
		bgThread.start();
		bgHandler = new Handler(bgThread.getLooper());
	}

	/**
	 * Writes the target size and the dp-converted gaps into the static fields that `mixtureBitmap`
	 * reads, so these must be set before it is called.
	 */
	private Bitmap createPortrait(Context context, int avatarSize, Bitmap... bitmaps) {
		PORTRAIT_SIZE = avatarSize;
		PORTRAIT_DIVIDER_1 = dip2px(context, 1);
		PORTRAIT_DIVIDER_2 = dip2px(context, 2);
		PORTRAIT_CORNER_2 = dip2px(context, 2);
		//初始化一个默认大小的 bitmap
		Bitmap combinedBitmap =
			Bitmap.createBitmap(PORTRAIT_SIZE, PORTRAIT_SIZE, Bitmap.Config.ARGB_8888);
		//将bitmap 拼接到一起
		return mixtureBitmap(context, combinedBitmap, bitmaps);
	}

	/**
	 * Picks a layout by count: more than 6 gives a 3x3 grid, 5–6 gives 3x2, 3–4 gives 2x2, and 1–2
	 * gives a single row. The first row holds the remainder, centred. Example: 5 images, size 48,
	 * 1 dp = 1 px. Then cellWidth = (48-4-2)/3 = 14 and startY = (48-28-2)/2 = 9. The first row
	 * holds 2 images, starting at x = (48-28-1)/2 = 9.5.
	 */
	private static Bitmap mixtureBitmap(Context context, Bitmap first, Bitmap... bitmaps) {
		//每个宫格的宽度
		float cellWidth;
		//第一行的起始纵坐标
		float startY;
		float x_divider;
		float y_divider;
		//当前行剩余的宫格数, 第一行放余数张图
		int rowCellCount;
		int bitmapStart = PORTRAIT_DIVIDER_2;
		//每行的宫格数
		int numCell_x = 3;
		//行数
		int numCell_y = 2;

		int maxCount = bitmaps.length;
		//大于6张图
		if (maxCount > 6) {
			rowCellCount = maxCount % 3;
			if (rowCellCount == 0) {
				rowCellCount = 3;
			}
			startY = bitmapStart;
			x_divider = PORTRAIT_DIVIDER_1;
			cellWidth = (PORTRAIT_SIZE - bitmapStart * 2 - 2 * x_divider) / 3;
			numCell_y = 3;
			y_divider = x_divider;
			//大于4张图 小于等于 6张图
		} else if (maxCount <= 6 && maxCount > 4) {
			rowCellCount = maxCount % 3;
			if (rowCellCount == 0) {
				rowCellCount = 3;
			}
			x_divider = PORTRAIT_DIVIDER_1;
			y_divider = bitmapStart;
			cellWidth = (PORTRAIT_SIZE - bitmapStart * 2 - 2 * x_divider) / 3;
			startY = (PORTRAIT_SIZE - 2 * cellWidth - y_divider) / 2.0F;
			//大于2张图 小于等于 4张图
		} else if (maxCount <= 4 && maxCount > 2) {
			rowCellCount = maxCount % 2;
			if (rowCellCount == 0) {
				rowCellCount = 2;
			}
			startY = bitmapStart;
			x_divider = bitmapStart;
			cellWidth = (PORTRAIT_SIZE - bitmapStart * 2 - 1 * x_divider) / 2;
			numCell_x = 2;
			y_divider = x_divider;
			//小于等于2张图
		} else {
			numCell_x = maxCount % 2;
			if (numCell_x == 0) {
				numCell_x = 2;
			}
			x_divider = PORTRAIT_DIVIDER_1;
			cellWidth = (PORTRAIT_SIZE - bitmapStart * 2 - (numCell_x - 1) * x_divider) / numCell_x;
			startY = (PORTRAIT_SIZE - 1 * cellWidth) / 2.0F;
			rowCellCount = numCell_x;
			numCell_y = 1;
			y_divider = x_divider;
		}
		//开始位置, 不满的第一行居中
		float propX = rowCellCount == numCell_x ? bitmapStart
			: (first.getWidth() - rowCellCount * cellWidth - (rowCellCount - 1) * x_divider) / 2.0F;
		float propY = startY;
		Canvas canvas = new Canvas(first);
		//设置画笔
		Paint paint = new Paint();
		RectF rectF = new RectF(new Rect(0, 0, first.getWidth(), first.getHeight()));
		paint.setAntiAlias(true); // 设置画笔无锯齿
		paint.setColor(Color.argb(0xFF, 0xDD, 0xDF, 0xE1));
		canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas
		// 绘制 圆角bg
		canvas.drawRoundRect(rectF, PORTRAIT_CORNER_2, PORTRAIT_CORNER_2, paint);
		// The `numCell_y` guard stops drawing once every row is filled.
		for (int index = 0; numCell_y > 0 && index < maxCount; index++) {
			rowCellCount--;
			// Each entry is replaced by its centre-cropped square thumbnail, and the step uses
			// that thumbnail's size.
			bitmaps[index] = ThumbnailUtils.extractThumbnail(bitmaps[index], (int) cellWidth,
				(int) cellWidth);
			try {
				canvas.drawBitmap(bitmaps[index], propX, propY, null);
			} catch (Exception e) {
				RceLog.e(TAG, "drawBitmap exception");
				// On a draw failure the partly drawn bitmap is returned, and the recycle loop
				// below is skipped.
				return first;
			}
			if (rowCellCount == 0) {
				//换行
				numCell_y--;
				propX = bitmapStart;
				propY = propY + bitmaps[index].getHeight() + y_divider;
				rowCellCount = numCell_x;
			} else {
				propX = propX + bitmaps[index].getWidth() + x_divider;
			}
		}
		// The thumbnails now held in the array are recycled, so callers must not reuse the bitmaps
		// they passed in.
		if (maxCount > 0) {
			for (int i = 0; i < maxCount; i++) {
				if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
					bitmaps[i].recycle();
				}
			}
		}
		canvas.save();
		canvas.restore();
		return first;
	}

	public static int dip2px(Context context, int dipValue) {
		float px =
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources()
				.getDisplayMetrics());
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 1 dp at density
		// 1.5 gives 1.5 + 0.5, which becomes 2.
		return (int) (px + 0.5f);
	}

	public static void deleteGroupPortrait(String portraitUrl){
		String avatarPath = FileUtil.getFilePath(context, AVATAR);
		File avatarFile = new File(avatarPath, portraitUrl);
		if (avatarFile.exists()){
			RceLog.d(TAG, "deleteGroupPortrait delete file " + avatarFile.getAbsolutePath());
			avatarFile.delete();
		}
	}

	public static String getGroupPortraitPath(){
		return FileUtil.getFilePath(context, AVATAR);
	}

	public static Uri getGroupPortraitUri(String imageName){
		String avatarPath = FileUtil.getFilePath(context, AVATAR);
		File avatarFile = new File(avatarPath, imageName);
		if (avatarFile.exists()){
			return Uri.fromFile(avatarFile);
		}
		return null;
	}

	/**
	 * Only the first nine members are used, matching the largest 3x3 layout.
	 */
	public void assembleAvatar(String avatarId, final int avatarSize,
		final CreatePortraitCallback callback, final List<UserInfo> grpProfiles) {
		final AvatarInfo avatarInfo = new AvatarInfo();
		avatarInfo.avatarId = avatarId;
		avatarInfo.avatarSize = avatarSize;
		avatarInfo.callback = callback;
		for (int i = 0; i < 9; i++) { // 最多取9个
			if (i < grpProfiles.size()) {
				AvatarInfo.MemberAvatar avatar = new AvatarInfo.MemberAvatar();
				UserInfo u = grpProfiles.get(i);
				avatar.id = u.getUserId();
				avatar.name = u.getName();
				avatar.uri = u.getPortraitUri();
				avatarInfo.memberAvatarList.add(avatar);
			} else {
				break;
			}
		}
		bgHandler.post(new AvatarRequestRunnable(avatarInfo));
	}

	private class AvatarRequestRunnable implements Runnable {

		private AvatarInfo avatarInfo;

		AvatarRequestRunnable(AvatarInfo _avatarInfo) {
			this.avatarInfo = _avatarInfo;
		}

		@Override
		public void run() {
			for (AvatarInfo.MemberAvatar avatar : avatarInfo.memberAvatarList) {
				// A member with no portrait gets a generated default URI. That way every member
				// has a non-null URI to dedupe on, to load, and to compare in `finishLoad`.
				if (avatar.uri == null || avatar.uri.toString().equals("")) {
					avatar.uri =
						Uri.parse(
							DefaultPortraitGenerate.generateDefaultAvatar(avatar.name, avatar.id));
				}
			}
			avatarManager.loadImage(avatarInfo);
		}
	}

	private class AvatarManager {

		List<AvatarInfo> avatarRequestList = new ArrayList<>();
		List<Uri> loadingUrlList = new ArrayList<>();

		void loadImage(AvatarInfo avatarInfo) {
			avatarRequestList.add(avatarInfo);
			for (AvatarInfo.MemberAvatar avatar : avatarInfo.memberAvatarList) {
				// A URI already being loaded is not fetched again. When its single load finishes,
				// `finishLoad` fills every waiting request that shares it.
				if (!loadingUrlList.contains(avatar.uri)) {
					loadingUrlList.add(avatar.uri);
					LoadImageTask loadImageRunnable = new LoadImageTask();
					loadImageRunnable.avatarUrl = avatar.uri;
					loadImageRunnable.load(avatar.name, avatar.id);
				}
			}
		}

		void finishLoad(final LoadImageTask loadImageRunnable) {
			// The work is posted to the background handler so that the shared lists are changed on
			// one thread only, even when Glide calls back elsewhere.
			bgHandler.post(new Runnable() {
				@Override
				public void run() {
					for (AvatarInfo avatarInfo : avatarRequestList) {
						for (AvatarInfo.MemberAvatar avatar : avatarInfo.memberAvatarList) {
							// The null check keeps a member that already has its bitmap from being
							// counted twice. Members sharing a URI in one request are each filled
							// and counted.
							if (avatar.uri.equals(loadImageRunnable.avatarUrl)
								&& avatar.bitmap == null) {
								avatar.bitmap = loadImageRunnable.bitmap;
								avatarInfo.finishCount++;
							}
						}
					}
					loadingUrlList.remove(loadImageRunnable.avatarUrl);

					List<AvatarInfo> removeList = new ArrayList<>();
					for (final AvatarInfo avatarInfo : avatarRequestList) {
						// A request is finished once every member has a bitmap, failed loads
						// included, because failures supply a default bitmap.
						if (avatarInfo.finishCount == avatarInfo.memberAvatarList.size()) {
							Bitmap[] bitmaps = new Bitmap[avatarInfo.memberAvatarList.size()];
							for (int i = 0; i < avatarInfo.memberAvatarList.size(); i++) {
								bitmaps[i] = avatarInfo.memberAvatarList.get(i).bitmap;
							}
							final Bitmap bitmap =
								createPortrait(context, avatarInfo.avatarSize, bitmaps);
							final File bitmapFile = FileUtils.convertBitmap2File(bitmap, avatarPath, avatarInfo.avatarId);
							TaskManager.getInstance().getUiHandler().post(new Runnable() {
								@Override
								public void run() {
									avatarInfo.callback.onCreated(bitmap, bitmapFile);
								}
							});
							removeList.add(avatarInfo);
						}
					}
					// Finished requests are removed after the loop, so the list is not changed
					// while it is being iterated.
					for (AvatarInfo removeItem : removeList) {
						avatarRequestList.remove(removeItem);
					}
				}
			});
		}
	}

	private class LoadImageTask {

		private Uri avatarUrl;
		private Bitmap bitmap;

		public void load(final String name, final String id) {
			RceGlideManager.getInstance()
				.loadPortrait(avatarUrl.toString(), new LoadImgListener() {
					@Override
					public void onCompleted(Bitmap resource, Transition<? super Bitmap> transition) {
						bitmap = resource;
						avatarManager.finishLoad(LoadImageTask.this);
					}

					@Override
					public void onFailed(Drawable errorDrawable) {
						// A failure still reports a bitmap, so the request's `finishCount` can
						// reach its total.
						bitmap = DefaultPortraitGenerate.generateDefaultAvatarBitmap(name, id);
						avatarManager.finishLoad(LoadImageTask.this);
						RceLog.d(TAG, "onLoadingFailed " + avatarUrl);
					}
				});
		}
	}

	static class AvatarInfo {

		String avatarId;
		int avatarSize;
		CreatePortraitCallback callback;
		List<MemberAvatar> memberAvatarList = new ArrayList<>();
		int finishCount = 0;

		static class MemberAvatar {

			String id;
			String name;
			Uri uri;
			Bitmap bitmap;
		}
	}

	public interface CreatePortraitCallback {

		void onCreated(Bitmap bitmap, File file);

		void onError();
	}
}
