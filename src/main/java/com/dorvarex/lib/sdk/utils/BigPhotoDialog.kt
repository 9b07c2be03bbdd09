/*
 * Shows a dialog that pages through image entries in a ViewPager, opening at the entry the caller
 * selected, with an optional row of indicator dots. Null entries are dropped first, so the
 * selected index is remapped onto the filtered list before the adapter and dots are built. The
 * window is sized by type. The dots get their first images in the build loop, and the page
 * listener then restyles them on each page change using the same list.
 */
package com.dorvarex.lib.sdk.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

import com.dorvarex.lib.sdk.R

/**
 * type 弹框样式 0.全屏显示大图,白色进度点 1.带边距显示大图,蓝色进度点 2.全屏显示大图,不显示进度点
 */
fun photoDialog(
    context: Context,
    select: Int,
    datas: List<String?>,
    type: Int) {
    val view = LayoutInflater.from(context).inflate(R.layout.common_bigphoto_dialog, null)
    var dialog: Dialog
    when (type) {
        0, 2 -> {
            dialog = Dialog(context, R.style.common_loading_dialog_style)
            dialog.window!!.decorView.setPadding(0, 0, 0, 0)
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        else -> {
            dialog = Dialog(context, R.style.common_loading_dialog_style1)
            dialog.window!!.decorView.setPadding(30, 0, 30, 0)
            dialog.window!!.setGravity(Gravity.CENTER)
            val d = context.resources.displayMetrics
            // Height is 1.3 times the screen width, so a 1080 px wide screen gives a 1404 px tall
            // window.
            val mHeight = (d.widthPixels * 1.3).toInt()
            dialog.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT, mHeight)
        }
    }
    val vp = view.findViewById<ViewPager>(R.id.vp)
    val pointLayout = view.findViewById<LinearLayout>(R.id.tv)
    pointLayout.gravity = Gravity.CENTER
    val pages = datas.filterNotNull().toMutableList()
    // Counts the non-null entries before select, which gives the selected entry's position in
    // pages; for [a, null, b, c] with select 2, pages is [a, b, c] and start is 1, pointing at b.
    val start = datas.filterIndexed { i, s -> i < select && s != null }.size
    vp.adapter = VpAdapter(context, dialog, pages)
    vp.currentItem = start
    // Dots are created for every type, including 2. The page listener indexes this list by
    // position, so it must hold one entry per page.
    val pointViews: MutableList<ImageView> = ArrayList()
    for (i in pages.indices) {
        val pointView = ImageView(context)
        pointViews.add(pointView)
        if (type == 1) {
            if (i == start) {
                pointView.setImageResource(R.drawable.common_bigphoto_circle_blue)
            } else {
                pointView.setImageResource(R.drawable.common_bigphoto_circle_white)
            }
        } else if (type == 0) {
            if (i == start) {
                pointView.setImageResource(R.drawable.common_bigphoto_circle_white)
            } else {
                pointView.setImageResource(R.drawable.common_bigphoto_circle_whitegray)
            }
        }
        pointView.setPadding(10, 0, 10, 20)
        pointView.isEnabled = false
        // Type 2 keeps its dots out of the layout, and they never get an image.
        if (type != 2) {
            pointLayout.addView(pointView)
        }
    }
    // Registered after currentItem is set, so it does not fire for the opening page; the build
    // loop has already marked start as current.
    vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
                i: Int,
                positionOffset: Float,
                positionOffsetPixels: Int) {
        }

        // Repaints every dot rather than only the old and new ones; types other than 0 and 1 leave
        // the images untouched.
        override fun onPageSelected(position: Int) {
            for (i in pages.indices) {
                if (i == position) {
                    if (type == 0) {
                        pointViews[i].setImageResource(R.drawable.common_bigphoto_circle_white)
                    } else if (type == 1) {
                        pointViews[i].setImageResource(R.drawable.common_bigphoto_circle_blue)
                    }
                } else {
                    if (type == 0) {
                        pointViews[i].setImageResource(R.drawable.common_bigphoto_circle_whitegray)
                    } else if (type == 1) {
                        pointViews[i].setImageResource(R.drawable.common_bigphoto_circle_white)
                    }
                }
            }
        }

        override fun onPageScrollStateChanged(i: Int) {}
    })
    dialog.setContentView(view)
    dialog.show()
}
