/*
 * Shows a year heading for a feed. bindView turns the feed's creation time into a Calendar through
 * TimeUtils and sets the text to the year number followed by the rc_year string, read from the
 * text view's own context.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.MomentItemModel;
import io.rongcloud.moment.kit.utils.TimeUtils;

import java.util.Calendar;

public class DetailMomentYearHolder extends RecyclerView.ViewHolder {
    private TextView textView;
    public DetailMomentYearHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.title_year);
    }

    public void bindView(MomentItemModel itemModel){
        Calendar calendar = TimeUtils.getCalendar(itemModel.getFeedBean().getCreateDt());
        textView.setText( String.valueOf(calendar.get(Calendar.YEAR)) + textView.getContext().getString(R.string.rc_year));
    }

}
