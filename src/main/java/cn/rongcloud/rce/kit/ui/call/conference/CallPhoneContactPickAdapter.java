/*
 * Adapts a list of phone-book contacts into RecyclerView rows for picking call participants. The
 * constructor wraps each contact with a flag saying whether its row opens a new letter section.
 * Binding fills the row's name, number, portrait and checkbox. Checkbox state is read from the
 * shared PickManager selections on every bind. Rows whose number fails the mobile-number pattern
 * are disabled and dimmed. Row clicks pass the contact to the listener through the adapter
 * position stored in the row's tag.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.ContentUris;
import android.content.Context;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.glide.RceGlideManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CallPhoneContactPickAdapter extends RecyclerView.Adapter<CallPhoneContactPickAdapter.PhoneContactViewHolder> implements View.OnClickListener {


    private Context mContext;
    /**
     * Built once in the constructor, in the same order as the list passed in; positions here are
     * the adapter positions.
     */
    private List<PhoneContactWapper> data = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Accepts an optional "+86" or "86" prefix, then a three-digit prefix from a fixed set, then
     * exactly eight more digits; matches() requires the whole string to fit.
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern
            .compile("^((\\+86)|(86))?(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}");


    /**
     * A row shows a section header when its uppercased first char differs from the previous row's.
     * The sentinel "Empty" never equals a one-character value, so the first row always gets a
     * header. For first chars A, A, B the flags are true, false, true. Headers group correctly
     * only if the input is already ordered by first char.
     */
    public CallPhoneContactPickAdapter(Context context, List<PhoneContact> phoneContacts, OnItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
        String temp = "Empty";
        for (PhoneContact contact : phoneContacts) {
            String curr = contact.getFirstChar().toUpperCase();
            PhoneContactWapper phoneContactWapper = new PhoneContactWapper(contact, !temp.equals(curr));
            data.add(phoneContactWapper);
            temp = curr;
        }
    }


    @Override
    public PhoneContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_phone_contact, parent, false);
        PhoneContactViewHolder holder = new PhoneContactViewHolder(view);
        // One adapter-wide listener serves every row; the row is identified by the tag that
        // update() sets on each bind.
        holder.layoutPhoneContact.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhoneContactViewHolder holder, int position) {
        update(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the position stored at bind time, so it stays correct only while the rows are
        // rebound after data changes.
        int position = (Integer) v.getTag();
        listener.onOnItemClick(data.get(position).getPhoneContact());
    }

    /**
     * Every view property is set in both branches so that a recycled holder keeps nothing from the
     * contact it showed before.
     */
    public void update(PhoneContactViewHolder holder, int position) {
        holder.layoutPhoneContact.setTag(position);
        PhoneContact phoneContact = data.get(position).phoneContact;
        if (data.get(position).isShowSection()) {
            holder.llFirstChar.setVisibility(View.VISIBLE);
            holder.tvFirstChar.setText(phoneContact.getFirstChar());
        } else {
            holder.llFirstChar.setVisibility(View.GONE);
        }
        if (phoneContact != null) {
            holder.name.setText(phoneContact.getDisplayName());
            holder.phone.setText(phoneContact.getPhoneNum());
            // Contacts without a photo URI load a portrait keyed by phone number with the default
            // drawable. Otherwise the contact's URI is built from its id, for example id 42 gives
            // the Contacts content URI with "/42" appended.
            if (TextUtils.isEmpty(phoneContact.getPhotoUri())) {
                RceGlideManager.getInstance().loadPortrait(phoneContact.getPhoneNum(), holder.portrait,
                        R.drawable.rc_default_portrait);
            } else {
                RceGlideManager.getInstance().loadPortrait(
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneContact.getContactId()),
                        holder.portrait);
            }
            updateCheckBox(holder.checkbox, phoneContact);
            updateLayoutEnable(holder, phoneContact);
        }
    }

    /**
     * The row's enabled state decides whether it can be picked. Half alpha for the portrait is
     * (int) 127.5, which is 127 out of 255.
     */
    private void updateLayoutEnable(PhoneContactViewHolder holder, PhoneContact phoneContact) {

        if (!isPhoneNum(phoneContact.getPhoneNum())) {
            holder.layoutPhoneContact.setEnabled(false);

            // ImageView.setImageAlpha only exists from Jelly Bean on; older releases fall back to
            // setAlpha(int).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.portrait.setAlpha((int) (255 * 0.5));
            } else {
                holder.portrait.setImageAlpha((int) (255 * 0.5));
            }
            holder.name.setAlpha(0.5f);
            holder.phone.setAlpha(0.5f);
        } else {
            holder.layoutPhoneContact.setEnabled(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.portrait.setAlpha((int) (255 * 1));
            } else {
                holder.portrait.setImageAlpha((int) (255 * 1));
            }
            holder.name.setAlpha(1f);
            holder.phone.setAlpha(1f);
        }
    }

    /**
     * Checked and unchecked icons are set first. A contact in the uncheckable set then always
     * shows the gray full icon, whatever its checked state.
     */
    private void updateCheckBox(ImageView checkbox, PhoneContact phoneContact) {
        if (PickManager.getInstance().getCheckedPhoneContacts().contains(phoneContact)) {
            checkbox.setImageResource(R.drawable.rce_ic_checkbox_full);
        } else {
            checkbox.setImageResource(R.drawable.rce_ic_checkbox_none);
        }
        if (PickManager.getInstance().getUncheckablePhoneContacts().contains(phoneContact)) {
            checkbox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
        }
    }

    interface OnItemClickListener {
        void onOnItemClick(PhoneContact phoneContact);
    }

    public static class PhoneContactViewHolder extends RecyclerView.ViewHolder {
        ImageView checkbox;
        ImageView portrait;
        TextView name;
        TextView phone;
        LinearLayout llFirstChar;
        TextView tvFirstChar;
        LinearLayout layoutPhoneContact;

        public PhoneContactViewHolder(View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.rce_checkbox);
            portrait = itemView.findViewById(R.id.rce_user_portrait);
            name = itemView.findViewById(R.id.rce_user_name);
            phone = (TextView) itemView.findViewById(R.id.rce_user_phone);
            llFirstChar = itemView.findViewById(R.id.ll_conference_firstchar);
            tvFirstChar = itemView.findViewById(R.id.tv_conference_char);
            layoutPhoneContact = itemView.findViewById(R.id.layout_phone_contact);
        }
    }

    /**
     * Pairs a contact with its precomputed section-header flag, so binding never has to compare
     * neighbouring rows.
     */
    public static class PhoneContactWapper {
        private PhoneContact phoneContact;
        private boolean isShowSection;

        public PhoneContactWapper(PhoneContact phoneContact, boolean isShowSection) {
            this.phoneContact = phoneContact;
            this.isShowSection = isShowSection;
        }


        public PhoneContact getPhoneContact() {
            return phoneContact;
        }

        public boolean isShowSection() {
            return isShowSection;
        }
    }


    /**
     * Null or empty input returns false before the pattern is used.
     */
    public static boolean isPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return PHONE_NUMBER_PATTERN.matcher(phone).matches();
    }

    /**
     * Linear scan for the first row whose uppercased first char equals the argument, used for
     * side-bar jumps. If no row matches, it returns 0, so the list scrolls to the top.
     */
    public int getFirstCharPosition(String firstChar) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPhoneContact().getFirstChar().toUpperCase().equals(firstChar)) {
                return i;
            }
        }
        return 0;
    }
}
