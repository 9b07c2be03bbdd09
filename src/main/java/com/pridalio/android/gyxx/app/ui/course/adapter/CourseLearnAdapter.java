/*
 * Binds each CourseLearnBean from the base adapter's mDataList into an adapter_course_learn_item
 * row: a published label, names in two languages, a cover image and a lesson count.
 * ListBaseAdapter asks for the layout through getLayoutId and calls onBindItemHolder for each
 * position. The context is kept here for colour lookup and Glide.
 */
package com.pridalio.android.gyxx.app.ui.course.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CourseLearnEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

public class CourseLearnAdapter extends ListBaseAdapter<CourseLearnEntity.CourseLearnBean> {

    /**
     * Used for ContextCompat colour lookup and as the Glide request owner.
     */
    private Context mContext;

    public CourseLearnAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_course_learn_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView adapterCourseNameWy = holder.getView(R.id.adapter_course_learn_tittle);
        TextView tvOpen = holder.getView(R.id.tv_open);

        TextView adapterCourseNameUy = holder.getView(R.id.adapter_course_learn_tittle_w);
        TextView adapterCourseTime = holder.getView(R.id.adapter_course_learn_time);
        ImageView adapterCourseImage = holder.getView(R.id.adapter_course_learn_image);

        CourseLearnEntity.CourseLearnBean model = mDataList.get(position);
        // A null entry skips every setter, so a recycled row keeps whatever a previous bind put in
        // it.
        if (model != null) {
          //判断是否公开，  0: 未公开  1：公开
            if (model.getIsOpen() == 0){
                tvOpen.setText("未公开");
                tvOpen.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF999999));
            }else {
                tvOpen.setText("公开");
                tvOpen.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF1E976C));
            }
            adapterCourseNameWy.setText(model.getNameCn());
            adapterCourseNameUy.setText(model.getNameUy());
            // The same default drawable serves as both placeholder and error image, so a missing
            // or failing URL still shows the default course icon. centerCrop fills the ImageView.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.drawable.gyxx_icon_course_default);
            requestOptions.placeholder(R.drawable.gyxx_icon_course_default);
            requestOptions.centerCrop();
            Glide.with(mContext)
                    .load(model.getGetImgUrl())
                    .apply(requestOptions)
                    .into(adapterCourseImage);
            // The count is inserted through %s, so whatever getCount returns is formatted by its
            // string form into the fixed bilingual label.
            adapterCourseTime.setText(String.format(" %s \u8bfe\u65f6/\u062f\u06d5\u0631\u0633 \u0633\u0627\u0626\u0649\u062a\u0649 ", model.getCount()));
        }
    }
}
