/*
 * Shows caller-supplied ImageView objects in a RecyclerView, one per row, by moving each existing
 * view into the row's LinearLayout instead of inflating image content. The item count follows the
 * current list, and is 0 until a list is given through the two-argument constructor or
 * setImageViewList. setImageViewList swaps the list and redraws every row. Each holder's row
 * layout is inflated once, and bind empties it before adding the view for its position.
 */
package cn.rongcloud.rce.kit.ui.rtc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;

import java.util.List;

public class RTCCreatePinReceiptAdapter extends RecyclerView.Adapter<RTCCreatePinReceiptAdapter.RTCCreatePinReceiptViewHolder> {

    private Context context;
    /**
     * Holds live views rather than data, so a view shown in one row must be detached before it can
     * appear in another.
     */
    private List<ImageView> ImageViewList;

    public RTCCreatePinReceiptAdapter(Context context) {
        this.context = context;
    }

    public RTCCreatePinReceiptAdapter(Context context, List<ImageView> ImageViewList) {
        this.context = context;
        this.ImageViewList = ImageViewList;
    }

    public void setImageViewList(List<ImageView> ImageViewList) {
        this.ImageViewList = ImageViewList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RTCCreatePinReceiptViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.rce_rtc_item_create_pin_receipt, viewGroup, false);
        return new RTCCreatePinReceiptViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RTCCreatePinReceiptViewHolder holder, int i) {
        holder.bind(i);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so an adapter built with only a Context shows nothing and
        // never calls bind.
        return ImageViewList == null ? 0 : ImageViewList.size();
    }

    class RTCCreatePinReceiptViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearLayout;

        RTCCreatePinReceiptViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.rtc_item_create_pin_receipt);
        }

        /**
         * Clears the recycled row's layout and adds the ImageView, detaching it first from any
         * previous parent.
         */
        void bind(int position) {
            linearLayout.removeAllViews();
            ImageView imageView = ImageViewList.get(position);
            // ViewGroup.addView throws IllegalStateException for a child that already has a
            // parent, which happens when this view was last shown in a different recycled row.
            if (imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            linearLayout.addView(imageView);
        }
    }
}
