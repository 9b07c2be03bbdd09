/*
 * Shows a grid of image thumbnails whose checkboxes allow multi-selection up to a shared limit.
 * Each ImageModule holds a URI and a checked flag. onCheckedChanged updates the flag, checks the
 * limit against SelectPicturesActivity.getCheckedCount(), and forwards the change to
 * OnItemCheckChangedListener. setSelectMode shows or hides checkboxes by rebinding the visible
 * rows. ImageModule is Parcelable and compares by URI.
 */
package io.rongcloud.moment.kit.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.activity.SelectPicturesActivity;
import io.rongcloud.moment.kit.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ItemHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = ShowImageAdapter.class.getSimpleName();

    public interface OnItemCheckChangedListener {
        void OnItemCheckChanged(View view, int position, boolean isChecked, int checkedSize,
                                ImageModule imageModule);
    }

    /**
     * When false, checkboxes are INVISIBLE rather than GONE, so they keep their space in the
     * layout.
     */
    private boolean isSelectMode = false;
    //图片数据
    public List<ImageModule> mData;

    private LayoutInflater mInflater;
    private RecyclerView recyclerView;
    private Context context;
    private OnItemClickListener itemClickListener;
    private OnItemCheckChangedListener itemCheckChangedListener;
    //最大选择个数
    private static int MAX_CHECKED_SIZE = 9;

    public ShowImageAdapter(List<ImageModule> data, Context context, RecyclerView recyclerView) {
        this.mData = data;
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.recyclerView = recyclerView;
        initImageLoader();
    }

    public void setMaxCheckedSize(int maxCheckedSize) {
        MAX_CHECKED_SIZE = maxCheckedSize;
    }

    /**
     * Only the reference is replaced. The caller must notify the adapter for the grid to redraw.
     */
    public void setModuleListData(List<ImageModule> modules) {
        this.mData = modules;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.rcm_moment_select_pictures_item_layout, parent, false);
        ItemHolder holder = new ItemHolder(itemView);
        holder.imageView = (ImageView) itemView.findViewById(R.id.imageView);
        holder.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        // The listener is attached once per holder. Every later setChecked call, including the one
        // in onBindViewHolder, can trigger onCheckedChanged.
        holder.checkBox.setOnCheckedChangeListener(this);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final ImageModule moduleData = this.mData.get(position);
        //加载图片
        loadImage(holder.imageView, moduleData.uri);
        holder.checkBox.setVisibility(isSelectMode ? View.VISIBLE : View.INVISIBLE);
        // The new position tag is set before setChecked. If the checkbox state changes during
        // binding, the callback then reads this row's position, not the recycled row's old one.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(moduleData.isChecked);
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    //编辑模式
    public void setSelectMode(boolean flag) {
        isSelectMode = flag;
        // The cast needs a GridLayoutManager. With no layout manager the flag is still stored and
        // applies on the next bind.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Only the visible range is rebound. Off-screen rows pick up the new mode when they are
        // bound.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            notifyItemChanged(i);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox checkBox;

        ItemHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        final ImageModule moduleData = this.mData.get(position);
        // itemClickListener must be set before any row is tapped, because it is called without a
        // null check.
        itemClickListener.onItemClick(view, position, moduleData);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int position = (int) compoundButton.getTag();
        // A new check is refused once the shared count equals the limit. Unchecking is always
        // allowed. For example, with a limit of 9 and 9 checked, tapping an unchecked image
        // reverts the box and shows the limit toast.
        if (SelectPicturesActivity.getCheckedCount() == MAX_CHECKED_SIZE && b && !this.mData.get(position).isChecked) {
            // Reverting calls setChecked(false). This re-enters the method with b false and takes
            // the else branch, which reports the image as unchecked.
            compoundButton.setChecked(this.mData.get(position).isChecked);
            SystemUtils
                    .showMomentToast(context.getApplicationContext(),
                            String.format(context.getResources().getString(R.string.rc_moment_picture_max_selected), MAX_CHECKED_SIZE));
        } else {
            final ImageModule moduleData = this.mData.get(position);
            moduleData.isChecked = b;
            // The model flag is written before the listener runs, so the listener sees the new
            // state.
            this.itemCheckChangedListener
                    .OnItemCheckChanged(compoundButton, position, this.mData.get(position).isChecked, SelectPicturesActivity
                            .getCheckedCount(), moduleData);
        }


    }


    /**
     * The tag holds the last URI loaded into this ImageView, so rebinding the same URI does not
     * start another request.
     */
    private void loadImage(ImageView imageView, String uri) {
        if (imageView.getTag() == null) {
            imageView.setTag(uri);
            RceGlideManager.getInstance().loadPortrait(uri, imageView);
        } else {
            if (!((String) imageView.getTag()).equals(uri)) {
                imageView.setTag(uri);
                RceGlideManager.getInstance().loadPortrait(uri, imageView);
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ImageModule moduleData);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setOnItemCheckedListener(OnItemCheckChangedListener onItemCheckedListener) {
        itemCheckChangedListener = onItemCheckedListener;
    }

    /**
     * Returns indices in ascending order, taken from the current list.
     */
    public ArrayList<Integer> getCheckedPosition() {
        ArrayList<Integer> checkedList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked) {
                checkedList.add(i);
            }
        }
        return checkedList;
    }

    private void initImageLoader() {
    }

    /**
     * writeToParcel and the Parcel constructor must stay in the same field order, uri then the
     * flag.
     */
    public static class ImageModule implements Parcelable {
        public String uri;
        public boolean isChecked;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uri);
            // The flag is written as a byte, 1 or 0. Any nonzero byte reads back as true.
            dest.writeByte(isChecked ? (byte) 1 : (byte) 0);
        }

        public ImageModule() {

        }

        public ImageModule(String uri) {
            this.uri = uri;
        }

        protected ImageModule(Parcel in) {
            this.uri = in.readString();
            this.isChecked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<ImageModule> CREATOR = new Parcelable.Creator<ImageModule>() {
            @Override
            public ImageModule createFromParcel(Parcel source) {
                return new ImageModule(source);
            }

            @Override
            public ImageModule[] newArray(int size) {
                return new ImageModule[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ImageModule module = (ImageModule) o;
            // Equality uses only uri, matching hashCode. Two modules with the same URI are equal
            // even if their checked flags differ.
            return uri.equals(module.uri);
        }

        @Override
        public int hashCode() {
            return uri.hashCode();
        }
    }
}
