/*
 * Fills the main-company list, where each row shows a company name and a label that either marks
 * it as main or offers to make it main. At bind time each row's id is compared with the shared
 * StaffInfo to decide which row is main. Taps on the other rows go back through Callback to the
 * owning screen.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

class MainCompanyAdapter extends RecyclerView.Adapter<MainCompanyAdapter.CompanyItemVH> {

    private Callback callback;
    private StaffInfo staffInfo;
    /**
     * The same list instance the activity reordered; updateMainCompany changes it in place.
     */
    private List<CompanyInfo> dataList;

    MainCompanyAdapter(StaffInfo staffInfo, List<CompanyInfo> dataList, Callback callback) {
        this.staffInfo = staffInfo;
        this.dataList = dataList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public CompanyItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rce_main_company_list_item, parent, false);
        return new CompanyItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyItemVH holder, int position) {
        CompanyInfo info = dataList.get(position);
        holder.companyInfo = info;
        holder.companyNameTv.setText(info.getName());

        int strId;
        int color;
        // The main row gets the gray label and has its listener cleared, so it never triggers the
        // callback. Every other row gets the primary-colored label and the holder's own listener.
        if (staffInfo.getCompanyId().equals(info.getId())) {
            strId = R.string.rce_major_company;
            color = ContextCompat.getColor(holder.itemView.getContext(), R.color.color_gray_text);
            holder.settingTv.setOnClickListener(null);
        } else {
            strId = R.string.rce_set_major_company;
            color = ContextCompat.getColor(holder.itemView.getContext(), R.color.color_primary);
            holder.settingTv.setOnClickListener(holder.onClickListener);
        }
        holder.settingTv.setText(strId);
        holder.settingTv.setTextColor(color);

        holder.callback = callback;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Moves the company with the given id to the front and redraws every row, so labels are
     * recomputed against StaffInfo. For [A, B, C], choosing C gives [C, A, B]. An id already at
     * index 0 and an id that is not found both leave index at 0, and the method returns without
     * changing anything.
     */
    public void updateMainCompany(String companyId) {
        int index = 0;
        for(int i=0; i<dataList.size(); i++) {
            if (companyId.equals(dataList.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            return;
        }

        CompanyInfo companyInfo = dataList.remove(index);
        dataList.add(0, companyInfo);
        notifyDataSetChanged();
    }

    public interface Callback {
        void onSettingClick(CompanyInfo companyInfo);
    }

    static class CompanyItemVH extends RecyclerView.ViewHolder {
        TextView companyNameTv;
        TextView settingTv;

        Callback callback;
        CompanyInfo companyInfo;
        /**
         * Reads callback and companyInfo when clicked, not when created, so after a recycled
         * holder is rebound it reports the company it now shows.
         */
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSettingClick(companyInfo);
            }
        };

        CompanyItemVH(@NonNull View itemView) {
            super(itemView);

            companyNameTv = itemView.findViewById(R.id.company_name_tv);
            settingTv = itemView.findViewById(R.id.setting_tv);
        }
    }
}
