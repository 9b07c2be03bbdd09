/*
 * Pages through a list of image URI strings, showing each in a zoomable subsampling view and
 * offering save or forward on long press. instantiateItem inflates a page, bindView wires its
 * views and tags, and loadImage asks Glide for a bitmap, switching to a file load when the bitmap
 * reaches the loader's size limit. Click handlers get their context back from view tags: the page
 * root holds its position, the mask and image view hold the URI, and the refresh button holds the
 * page's holder. Save and forward both go through getMediaFile, which resolves a local File on a
 * background thread and reports it through OnDownloadListener.
 */
package io.rongcloud.moment.kit.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.rong.common.rlog.RLog;
import io.rong.imkit.picture.widget.longimage.SubsamplingScaleImageView;
import io.rong.imkit.picture.widget.longimage.Utils;
import io.rong.imkit.utils.KitStorageUtils;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.RongMomentKit;
import io.rongcloud.moment.kit.utils.SystemUtils;
import io.rongcloud.moment.lib.RongMomentClient;
import io.rongcloud.moment.lib.executor.BackgroundExecutor;
import io.rongcloud.moment.lib.net.MomentErrorCode;
import io.rongcloud.moment.lib.net.callback.MomentUICallback;
import io.rongcloud.moment.lib.utils.MediaUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ScanImagePagerAdapter extends PagerAdapter implements  View.OnClickListener, View.OnLongClickListener {
	private static final String TAG = ScanImagePagerAdapter.class.getSimpleName();

    private Context context;
    private List<String> imageUris;
    private OnClickListener onItemClickListener;

    /**
     * The list is kept by reference, not copied, so getCount and every tag lookup read its current
     * contents. Changes to it only show after notifyDataSetChanged.
     */
    public ScanImagePagerAdapter(Context context, List<String> data, OnClickListener listener) {
        this.context = context;
        this.imageUris = data;
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return imageUris.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page root returned by instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = new ViewHolder();
        bindView(container, holder, position);

        // The page must be added to the container before it is returned, because isViewFromObject
        // matches the returned object against the container's child views by identity.
        container.addView(holder.itemView);

        return holder.itemView;
    }

    private void bindView(ViewGroup container, final ViewHolder holder, int position) {
        // attachToRoot is false because instantiateItem adds the view itself. Attaching here as
        // well would add it twice.
        holder.itemView = LayoutInflater.from(context).inflate(R.layout.rcm_moment_picture_preview_pager_item,
                container, false);

        holder.itemView.setOnLongClickListener(this);
        // The root keeps the Integer position. onLongClick maps it to a URI, and the refresh path
        // passes it back to loadImage.
        holder.itemView.setTag(position);
        holder.refreshButton = (ImageView) holder.itemView.findViewById(R.id.refresh_loading);
        holder.description = (TextView) holder.itemView.findViewById(R.id.description);
        holder.progressBar = (ProgressBar) holder.itemView.findViewById(R.id.rc_progress);
        holder.viewMask = (View) holder.itemView.findViewById(R.id.view_mask);
        holder.subsamplingScaleImageView =
                (SubsamplingScaleImageView) holder.itemView.findViewById(R.id.rc_photoView);

        // The image view's tag is the URI string set in loadImage, so onLongClick can use it
        // without a lookup. The root view's tag is a position instead.
        holder.subsamplingScaleImageView.setOnLongClickListener(this);
        holder.subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The tag is read at click time, so this returns the URI that loadImage stored
                    // most recently for this page.
                    onItemClickListener.onClick((String) holder.subsamplingScaleImageView.getTag());
                }
            }
        });
        holder.refreshButton.setOnClickListener(this);
        holder.viewMask.setOnClickListener(this);
        // The mask's tag is the URI itself, which onClick hands straight to the item listener. The
        // refresh button's tag is the whole holder, so a retry can reach every view of the page.
        holder.viewMask.setTag(imageUris.get(position));
        holder.refreshButton.setTag(holder);

        loadImage(holder, position);
    }

    private void loadImage(final ViewHolder holder, final int position) {
        String imageUri = imageUris.get(position);
        final String url = imageUri;
        // The tag is set before the request starts, so clicks during loading still report this
        // page's URI.
        holder.subsamplingScaleImageView.setTag(url);
        // Both this request and the file fallback have a 30-second timeout, given in milliseconds.
        Glide.with(context).asBitmap().load(url).timeout(30 * 1000).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int maxSize = Utils.getMaxLoader();
                // 在可加载大小范围内直接显示位图, 超过显示上限则按文件加载
                if (resource != null && (resource.getWidth() < maxSize && resource.getHeight() < maxSize)) {
                    holder.refreshButton.setVisibility(View.GONE);
                    holder.description.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.viewMask.setVisibility(View.GONE);
                    holder.subsamplingScaleImageView.setBitmapAndFileUri(resource, null);
                } else {
                    // This second request reuses the same URL and holder. The first bitmap is
                    // dropped, and the view gets the file of the image instead.
                    Glide.with(ScanImagePagerAdapter.this.context).asFile().load(url).timeout(30 * 1000).into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            holder.refreshButton.setVisibility(View.GONE);
                            holder.description.setVisibility(View.GONE);
                            holder.progressBar.setVisibility(View.GONE);
                            holder.viewMask.setVisibility(View.GONE);
                            // The view gets the URI of the file Glide returned.
                            holder.subsamplingScaleImageView.setBitmapAndFileUri(null, Uri.fromFile(resource));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // While loading, the mask and spinner are shown and the retry controls are hidden.
                // Each success branch hides all four again.
                holder.refreshButton.setVisibility(View.GONE);
                holder.description.setVisibility(View.GONE);
                holder.viewMask.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setTop(100);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure only the refresh button appears. The mask set visible in
                // onLoadStarted stays, so a tap on it still reaches the item listener.
                holder.refreshButton.setVisibility(View.VISIBLE);
                holder.description.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.refresh_loading) {
			ViewHolder imageState = (ViewHolder) view.getTag();
            // A retry reloads the page's current position, read from the root tag that bindView
            // set, into the same holder.
            loadImage(imageState, (int) imageState.itemView.getTag());
		}
		else if (view.getId() == R.id.view_mask) {
			if (onItemClickListener != null) {
				onItemClickListener.onClick((String) view.getTag());
			}
		}
	}

	@Override
    public boolean onLongClick(View view) {
		Object tag = view.getTag();
		if (tag instanceof Integer) {
			// A long press on the page root gives a position. It is turned into the URI so that
			// showDialog always receives a string.
			tag = imageUris.get((Integer) tag);
		}
		showDialog((String) tag);
		// Returning false leaves the long-press event unconsumed.
		return false;
	}

	private void showDialog(final String imgUri) {
        // Permissions are checked only when the context is an Activity. If the check returns
        // false, no dialog is shown.
        if (context instanceof Activity) {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
                return;
            }
        }

        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // show() comes before setContentView on the window, so the custom layout is not replaced
        // by the content the dialog installs when it is first shown.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.rcm_moment_dialog_select_pictures);
        final TextView forward = window.findViewById(R.id.tv_taking_pictures);
        TextView save = window.findViewById(R.id.tv_selecting_albums);
        // The picker layout's two text views are relabelled: the "taking pictures" slot becomes
        // Forward and the "selecting albums" slot becomes Save.
        forward.setText(context.getResources().getString(R.string.rc_moment_view_pager_forward));
        save.setText(context.getResources().getString(R.string.rc_moment_view_pager_save));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. The file lookup then runs in the background, and its
                // result is reported by toast.
                dlg.dismiss();
                getMediaFile(imgUri, new OnDownloadListener() {
                    @Override
                    public void downloadMediaCallback(File file) {
                        if (file != null && file.exists()) {
                            SystemUtils.showMomentToast(context.getApplicationContext(),
                                    context.getResources().getString(R.string.rc_moment_save_picture_at));
                        } else {
                            SystemUtils.showMomentToast(context.getApplicationContext(), context.getResources().getString(R.string.rc_moment_view_pager_save_media_failure));
                        }
                    }
                });
            }
        });
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                getMediaFile(imgUri, new OnDownloadListener() {
                    @Override
                    public void downloadMediaCallback(File file) {
                        if (file != null && file.exists()) {
                            // Any exception from getting the forward handler or calling it is only
                            // printed. No toast is shown in that case.
                            try {
                                //转发
                                RongMomentKit.getInstance().getOnMomentClick()
                                        .onForwardClick(forward, Uri.fromFile(file));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            SystemUtils.showMomentToast(context.getApplicationContext(), context.getResources().getString(R.string.rc_moment_view_pager_save_media_failure));
                        }
                    }
                });
            }
        });
    }

    /**
     * The callback can run on the background executor thread (the Glide and local-file paths) or
     * through MomentUICallback (the remote download path). Its file may be null or may not exist.
     */
    public interface OnDownloadListener {
        void downloadMediaCallback(File file);
    }

    /**
     * Resolves the URI to a File: first the Glide download cache, then a fresh remote download or
     * a content-URI lookup. Exactly one callback is made per call.
     */
    private void getMediaFile(final String imageUri, final OnDownloadListener downloadListener) {
        RLog.d(TAG, "origin image-path: " + imageUri);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File imageFile = null;
                try {
                    // submit().get() blocks until the download finishes, which is why this runs on
                    // BackgroundExecutor. Either exception leaves imageFile null and sends the
                    // work to the fallback branch.
                    imageFile = Glide.with(context).downloadOnly().load(imageUri).submit().get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (imageFile != null && imageFile.exists()) {
                    RLog.d(TAG, "ImageLoader cache-path: " + imageFile.getAbsolutePath());
                    // Only on this Glide path is the URI passed to the media scanner and the file
                    // copied to the public directory. The listener still gets the cache file.
                    MediaScannerConnection.scanFile(context, new String[]{imageUri}, null, null);
                    KitStorageUtils.saveMediaToPublicDir(context, imageFile, "image");
                    downloadListener.downloadMediaCallback(imageFile);
                } else {
                    // Glide 未取到文件时, 远程地址重新下载, 本地地址直接取文件
                    final String imageName = MediaUtils.getImageName(imageUri);
                    if (MediaUtils.isLegalRemoteUrl(imageUri)) {
                        RongMomentClient.getInstance().downLoadFile(imageUri, imageName, null, new MomentUICallback<Boolean>() {
                            @Override
                            public void onSuccessOnUiThread(Boolean aBoolean) {
                                // The path is rebuilt from the cache directory and the same
                                // imageName passed to downLoadFile. The listener checks whether
                                // the file exists.
                                File file = new File(MediaUtils.getCachePath() + File.separator + imageName);
                                RLog.d(TAG, "Download cache-path: " + file.getAbsolutePath());
                                downloadListener.downloadMediaCallback(file);
                            }

                            @Override
                            public void onFailOnUiThread(MomentErrorCode momentErrorCode) {
                                downloadListener.downloadMediaCallback(null);
                            }
                        }, null);
                    } else if (MediaUtils.isLegalLocalUrl(imageUri)){
                        // A local URI is resolved through the content resolver into a filesystem
                        // path, with no download.
                        File file = new File(MediaUtils.getFilePathFromContentUri(Uri.parse(imageUri), context.getApplicationContext().getContentResolver()));
                        downloadListener.downloadMediaCallback(file);
                    } else {
                        // A URI that is neither a valid remote nor a valid local address gives
                        // null, so the listener shows the failure toast.
                        downloadListener.downloadMediaCallback(null);
                    }
                }
            }
        });
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
        // pages always match the current list.
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnClickListener {
        void onClick(String uri);
    }

    /**
     * A new holder is made for each page and never reused. It lives on as the refresh button's tag
     * and in the load callbacks.
     */
    public static class ViewHolder {
        SubsamplingScaleImageView  subsamplingScaleImageView;
        ImageView refreshButton;
        TextView description;
        ProgressBar progressBar;
        View viewMask;
        View itemView;
    }
}
