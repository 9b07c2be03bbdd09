/*
 * Binds each points record to a list row, showing its creation time, a signed award amount and a
 * title chosen by the record's numeric type. convert builds the title in one of two ways: some
 * types get fixed text, and the others get a SpannableStringBuilder where ForegroundColorSpan
 * tints selected parts orange. A type with no branch in the when leaves tvTitle unchanged.
 */
package com.gk.app.mine.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MIneQueryIntegralListPageBean

class MinePointsListAdapter : BaseQuickAdapter<MIneQueryIntegralListPageBean.MIneQueryIntegralListPageData, BaseViewHolder>(R.layout.mine_item_points_list){
    override fun convert(holder: BaseViewHolder, item: MIneQueryIntegralListPageBean.MIneQueryIntegralListPageData) {
        holder.setText(R.id.tvTime,item.createTime)
        // Only positive amounts get an explicit "+", so 5 shows "+5", while -3 shows "-3" and 0
        // shows "0".
        holder.setText(R.id.tvNum,if (item.awardNum>0) "+"+item.awardNum else "${item.awardNum}")
        var tvTitle=holder.getView<AppCompatTextView>(R.id.tvTitle)
        when(item.type){
            1->{tvTitle.text="每日登录奖励"}
            2->{tvTitle.text="阅读了1篇内容"}
            3->{tvTitle.text="阅读时长奖励"}
            // The title is verb + "了" + remark + "发布的内容". For type 4 with remark "abc", str is
            // "点赞了abc发布的内容", and the two spans cover 0..2 (the verb) and 3..6 (the remark). A null
            // remark becomes "" here and in the span math, so the second span is empty.
            4,5,6,10->{
               var str= when(item.type){
                    4->"点赞"
                    5->"收藏"
                    6->"分享"
                    else->"评论"

                }+"了"+(item.remark?:"")+"发布的内容"
                var ssb=  SpannableStringBuilder(str)
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FC9D20")),
                    0,
                    when(item.type){
                        4->"点赞"
                        5->"收藏"
                        6->"分享"
                        else->"评论"

                    }.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The start index is the verb length plus one, which skips "了". The end index adds
                // the remark length with the same null-to-empty fallback as str, so the span
                // matches the remark exactly.
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FC9D20")),
                    when(item.type){
                        4->"点赞"
                        5->"收藏"
                        6->"分享"
                        else->"评论"

                    }.length+1,
                    when(item.type){
                        4->"点赞"
                        5->"收藏"
                        6->"分享"
                        else->"评论"

                    }.length+1+(item.remark?:"").length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvTitle.text=ssb
            }
            7,8,9->{tvTitle.text="发布了1篇内容"}
            11->{tvTitle.text = "消费"}
            12->{
               // The string template writes a null remark as the text "null". The span covers the
               // bracketed part including both brackets, so remark "X" gives "[X]中奖" with the span
               // 0..3.
               var str= "[${item.remark}]"+"中奖"
                 var ssb=SpannableStringBuilder(str)
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FC9D20")),
                    0,
                    "[${item.remark}]".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvTitle.text = ssb
            }
            13->{
               // The span starts at index 2, after the two-character "兑换", and runs to the end, so
               // it tints the quoted prize name together with its quote marks.
               var str= "兑换" + "\"抽奖活动四等奖\""
                var ssb = SpannableStringBuilder(str)
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FC9D20")),
                    2,
                    str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvTitle.text = ssb
            }
            14->{
                // This uses the same layout as type 13, with a different prize name and the same
                // index-2 start.
                var str="兑换" + "\"抽奖活动五等奖\""
                var ssb = SpannableStringBuilder(str)
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FC9D20")),
                    2,
                    str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvTitle.text = ssb
            }
        }
    }
}
