/*
 * Shows a list of ImageView instances, each placed inside its own RecyclerView row. The list is
 * held by reference and swapped whole by setImageViewList, which redraws all rows. Binding moves
 * the view for that position into the row's container, taking it out of any other parent first.
 */
package cn.rongcloud.sealmeeting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.sealmeetingkit.R;

import java.util.List;

public class MeetingCreatePinReceiptAdapter extends RecyclerView.Adapter<MeetingCreatePinReceiptAdapter.MeetingCreatePinReceiptViewHolder> {
    private Context context;
    /**
     * Views shown as rows; a null list means no rows, since getItemCount then returns 0.
     */
    private List<ImageView> ImageViewList;

    public MeetingCreatePinReceiptAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show after the next
     * refresh.
     */
    public MeetingCreatePinReceiptAdapter(Context context, List<ImageView> imageViewList) {
        this.context = context;
        ImageViewList = imageViewList;
    }

    public void setImageViewList(List<ImageView> imageViewList) {
        ImageViewList = imageViewList;
        notifyDataSetChanged();
    }

    @Override
    public MeetingCreatePinReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_create_pin_receipt, parent, false);
        return new MeetingCreatePinReceiptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingCreatePinReceiptAdapter.MeetingCreatePinReceiptViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return ImageViewList == null ? 0 : ImageViewList.size();
    }

    /**
     * Inner rather than static so bind can read the adapter's current list when a row is bound.
     */
    class MeetingCreatePinReceiptViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        MeetingCreatePinReceiptViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.item_create_pin_receipt);
        }

        void bind(int position) {
            // Clears views from earlier binds and detaches the view from any other parent
            // before adding it, so each row holds exactly one child.
            linearLayout.removeAllViews();
            ImageView imageView = ImageViewList.get(position);
            if (imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            linearLayout.addView(imageView);
        }
    }
}
