/*
 * RecyclerView adapter over a caller-supplied list of ParticipantWrapper, giving each row a
 * PickedParticipantItemViewHolder wired to the removal listener. The list reference is kept as
 * given, so removePickedParticipant changes the caller's list too.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.kit.R;

import java.util.List;

public class PickedParticipantListAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    private List<ParticipantWrapper> participants;

    /**
     * In the shown use, value holds either a StaffInfo or a PhoneContact.
     */
    public static class ParticipantWrapper<T> {
        T value;
    }

    public interface OnRemoveParticipantButtonClickListener {
        void onRemoveParticipantButtonClick(ParticipantWrapper participant);
    }

    private OnRemoveParticipantButtonClickListener onRemoveParticipantButtonClickListener;

    /**
     * Keeps the reference without copying; the caller must notify the adapter afterwards.
     */
    public void setParticipants(List<ParticipantWrapper> participants) {
        this.participants = participants;
    }

    /**
     * Holders capture the listener when created, so it must be set before rows are built.
     */
    public void setOnRemoveParticipantButtonClickListener(OnRemoveParticipantButtonClickListener onRemoveParticipantButtonClickListener) {
        this.onRemoveParticipantButtonClickListener = onRemoveParticipantButtonClickListener;
    }

    public void removePickedParticipant(ParticipantWrapper participant) {
        // Matches by identity rather than equals and removes only the first match; -1 means not
        // found, and then nothing is notified. The list must already be set.
        int position = -1;
        for (int i = 0; i < this.participants.size(); i++) {
            if (this.participants.get(i) == participant) {
                position = i;
                this.participants.remove(i);
                break;
            }
        }

        if (position != -1) {
            this.notifyItemRemoved(position);
        }
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rce_contactx_check_list_item, viewGroup, false);
        return new PickedParticipantItemViewHolder(view, onRemoveParticipantButtonClickListener);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder baseItemViewHolder, int position) {
        baseItemViewHolder.update(participants.get(position));
    }

    @Override
    public int getItemCount() {
        // Before setParticipants is called the list is null and the adapter shows no rows.
        return participants == null ? 0 : participants.size();
    }
}
