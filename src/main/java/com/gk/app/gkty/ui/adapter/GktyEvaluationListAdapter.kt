/*
 * Binds one evaluation row: name, unit, time, a one-decimal score shown as text and on the rating
 * bar, an avatar, an expandable comment and comma-separated tags. The comment is laid out in a
 * posted task once the row's reference view has a width. Its open or closed state is read from and
 * written back to hashMap by adapter position, so the row keeps that state when it is bound again.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatRatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyEvaluationListRecord
import com.gk.app.gkty.ui.widget.GktyExpandTextView
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.Flowlayout
import com.dorvarex.lib.config.platform.utils.GlideUtils

import java.math.RoundingMode
import java.text.DecimalFormat

class GktyEvaluationListAdapter :
    BaseQuickAdapter<GktyEvaluationListRecord, BaseViewHolder>(R.layout.gkty_evaluation_list_item) {

    /**
     * Open state per adapter position: a true entry reopens the comment on the next bind, and a
     * missing or false entry closes it.
     */
    var hashMap = HashMap<Int, Boolean>()

    override fun convert(holder: BaseViewHolder, item: GktyEvaluationListRecord) {
        // Truncates rather than rounds to one decimal, so 4.87 becomes "4.8". The rating bar is
        // then set by parsing this same string, so the text and the stars show the same value.
        val df = DecimalFormat("#.0")
        df.roundingMode = RoundingMode.DOWN
        val score = df.format(item.score)

        holder.setText(R.id.tvName, item.name)
            .setText(R.id.tvFrom, item.unit)
            .setText(R.id.tvTime, item.createDt)
            .setText(R.id.tvScore, score)

        val ratingBar = holder.getView<AppCompatRatingBar>(R.id.rb)
        ratingBar.setRating(df.parse(score)?.toFloat() ?: 0f)

        val imgHead = holder.getView<CircleImageView>(R.id.imgHead)
        GlideUtils.getInstance().picShow(context, item.portraitUrl, R.drawable.gkty_default_head, R.drawable.gkty_default_head, imgHead as ImageView)
        val tvContent = holder.getView<View>(R.id.tvContent)
        // The row's item is kept on tvContent, so a post still pending from an earlier bind of a
        // recycled row does not write that item's text.
        tvContent.tag = item
        // With no comment, the text is cleared so a recycled row does not keep the previous item's
        // text.
        if (item.describeMessage != null) {
            val view1 = holder.getView<View>(R.id.view1)
            // Posted so it runs after layout, when view1.width is known and can be passed to
            // initWidth before the text is set.
            view1.post {
                // Stops when the row has since been bound to another item, since the tag no longer
                // matches.
                if (tvContent.tag !== item) return@post
                (tvContent as GktyExpandTextView).initWidth(view1.width)
                (tvContent as GktyExpandTextView).setCloseInNewLine(true)
                (tvContent as GktyExpandTextView).setOriginalText(item.describeMessage)

                // Open or close is only applied when the text is long enough to expand. The
                // listener records the negation of the callback's flag for this row's current
                // position.
                if ((tvContent as GktyExpandTextView).mExpandable) {
                    if (hashMap[holder.adapterPosition] != null && hashMap[holder.adapterPosition] == true) {
                        (tvContent as GktyExpandTextView).isClosed = false
                        (tvContent as GktyExpandTextView).open()
                    } else {
                        (tvContent as GktyExpandTextView).isClosed = true
                        (tvContent as GktyExpandTextView).close()
                    }
                    (tvContent as GktyExpandTextView).setCollapsedClick(object :
                        GktyExpandTextView.CollapsedInterface {
                        override fun collapsed(b: Boolean) {
                            hashMap.put(holder.adapterPosition, !b)
                        }
                    })
                }
            }
        } else {
            (tvContent as GktyExpandTextView).setOriginalText("")
        }
        // Tags come from splitting on commas, so "a,b" gives two tags. A null label sets an empty
        // list so the old tags are removed.
        val label = item.label
        if (label != null) {
            holder.getView<Flowlayout>(R.id.flow).setData(label.split(","))
        } else {
            holder.getView<Flowlayout>(R.id.flow).setData(emptyList<String>())
        }
    }
}
