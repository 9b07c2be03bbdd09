/*
 * Pages through image URLs or paths in a ViewPager, showing each one in a zoomable PhotoView
 * loaded by Glide. Each page is inflated on demand, added to the pager and returned as its own
 * key, which isViewFromObject compares and destroyItem removes. A tap on the photo or on the close
 * button dismisses the optional host dialog, and a long press offers to save the image.
 */
package com.dorvarex.lib.sdk.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.R
import com.dorvarex.lib.sdk.ktext.click

class VpAdapter(
    var context: Context,
    var dialog: Dialog?,
    var datas:  MutableList<String>
) : PagerAdapter() {
    /**
     * datas is read live, so after it changes the pager must be told through notifyDataSetChanged,
     * as PagerAdapter requires.
     */
    override fun getCount(): Int {
        return datas.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = View.inflate(context, R.layout.common_bigphoto_item, null)
        val photoView = inflate.findViewById<PhotoView>(R.id.photo)

        // Returning true consumes the long press, so the tap listener below does not fire as well.
        photoView.setOnLongClickListener(View.OnLongClickListener {
            // The first action saves the photo view through FileUtils and shows a toast, and no
            // action is passed for the other choice.
            showMessageDialog("是否保存图片","确认","取消",{
                    FileUtils.viewSaveToImage(photoView)
                    MyToastUtil.show("保存成功")
            }, null)
            true
        })

        photoView.setOnClickListener(View.OnClickListener {
            // With no dialog, taps on the photo and on the close button do nothing.
            dialog?.let {dia ->
                if (dia.isShowing){
                    dia.dismiss()
                }
            }
        })

        val close: ImageView = inflate.findViewById(R.id.close)
        close.click (){
            dialog?.let {dia ->
                if (dia.isShowing){
                    dia.dismiss()
                }
            }
        }

        Glide.with(context).load(datas[position]).into(photoView)
        // The cast requires the adapter to be attached to a ViewPager, and any other container
        // throws ClassCastException.
        val viewPager = container as ViewPager
        viewPager.addView(inflate)
        return inflate
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val viewPager = container as ViewPager
        viewPager.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
