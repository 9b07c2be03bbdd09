/*
 * Shows goods as image tiles. Each row loads the item's image with 10dp rounded corners and shows
 * a sold-out image when stock is not positive. Tapping a row passes its bean to the optional
 * listener's goodsDetail.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeQGoodsBean
import com.gk.app.gkty.ui.interfaces.GktyOpeDetailItemClickListener
import com.gk.app.gkty.ui.utils.loadImgWithCorner
import com.gk.app.gkty.ui.utils.loadLocalWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyOpeDetailTgAdapter(context: Context,val listener:GktyOpeDetailItemClickListener?) : BaseAdapter<GktyOpeQGoodsBean,GktyOpeTgImgHolder>(context) {

   override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyOpeTgImgHolder {
      return GktyOpeTgImgHolder(parent, R.layout.gkty_item_tg_img)
   }

   override fun bindCustomViewHolder(holder: GktyOpeTgImgHolder, position: Int) {
      val itemBean = getItem(position)
      holder.imgIv.loadImgWithCorner(itemBean.image ?: "",
         R.drawable.gkty_common_img_error,
         SizeUtils.dp2px(10f)
      )
      // Both branches set visibility explicitly, so a recycled holder never keeps the previous
      // row's sold-out state; a stock of 0 or any negative value counts as sold out.
      if(itemBean.stock>0){
          holder.outIv.visibility= View.GONE
      }else{
          holder.outIv.visibility= View.VISIBLE
         holder.outIv.loadLocalWithCorner(R.drawable.gkty_icon_sell_out,
            SizeUtils.dp2px(10f)
         )
      }
      holder.parentView.setOnClickListener {
         listener?.goodsDetail(itemBean)
      }
   }

   override fun getCustomViewType(position: Int): Int {
      return 0
   }

   override fun getItemCount(): Int {
      // A null data list yields zero rows instead of throwing.
      return dataList?.size?:0
   }

}
