/*
 * Shows a bottom sheet of strings, taken either from a string-array resource or from a supplied
 * list, and reports which row was tapped. The companion show helpers build the fragment, wrap a
 * lambda as the click listener and display it. After a pick they store the position in the
 * caller's view tag, which getDefaultItem reads back as the preselection next time. The fields
 * must be set before the view is created, because onViewCreated reads them to build the adapter.
 */
package com.wellenor.prison.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellenor.prison.R
import com.wellenor.prison.ui.adapter.SelectItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.bottom_item_select.*

class SelectItemFragment : BottomSheetDialogFragment() {

    private var jailItemClickListener:SelectItemClickListener? = null
    lateinit var adapter: SelectItemAdapter
    var resArray = 0
    var resList:List<String>? = null
    // Passed to SelectItemAdapter as its second argument; DEFAULT is -1.
    private var mDefault = DEFAULT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_item_select,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fl_close.setOnClickListener { dismiss() }
        recycler_view.layoutManager = LinearLayoutManager(context)
        // resList wins when set, so resArray is read only when no list was given. If context is
        // null, nothing is built and the recycler stays empty.
        if(resList==null){
            context?.resources?.getStringArray(resArray)?.let{ array ->
                adapter = SelectItemAdapter(array.toMutableList(),mDefault)
                recycler_view.adapter = adapter
                adapter.setOnItemClickListener { _, _, position ->
                    jailItemClickListener?.let {
                        // The listener is optional, and the sheet is dismissed whether or not one
                        // was set.
                        it.itemClick(position,array[position])
                    }
                    dismiss()
                }
            }
        }else{
            // The list is captured in a local, so the click lambda indexes the same list that the
            // adapter was built from.
            val list = resList!!
            adapter = SelectItemAdapter(list.toMutableList(),mDefault)
            recycler_view.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                jailItemClickListener?.let {
                    it.itemClick(position,list[position])
                }
                dismiss()
            }
        }


    }
    fun setItemClickListener(itemClickListener:SelectItemClickListener){
        this.jailItemClickListener = itemClickListener
    }

    interface SelectItemClickListener{
        fun itemClick(position: Int,content:String)
    }

    companion object {
        const val DEFAULT = -1
        const val TAG = "SelectItem"
        fun getInstance(resArray:Int,default:Int=DEFAULT):SelectItemFragment{
            return SelectItemFragment().let {
                it.resArray=resArray
                it.mDefault = default
                it
            }
        }

        fun show(fragmentManager: FragmentManager, resArray:Int, view: View, default:Int=DEFAULT,itemClick:(position:Int,content:String)->Unit){
            // An explicit default overrides the tag. With DEFAULT, a tag of 3 left by an earlier
            // pick makes 3 the preselection, and a view with no tag gives 0.
            getInstance(resArray,if(default == DEFAULT) getDefaultItem(view) else default).
                apply {
                    setItemClickListener(
                        object :SelectItemClickListener{
                            override fun itemClick(position: Int, content: String) {
                                itemClick.invoke(position,content)
                                // The position is recorded only after the caller's lambda has run.
                                view.tag = position
                            }
                        }
                    )
                }.show(fragmentManager,"SelectItem")
        }

        // resList
        fun getInstance(resList:List<String>,default:Int=DEFAULT):SelectItemFragment{
            return SelectItemFragment().let {
                it.resList=resList
                it.mDefault = default
                it
            }
        }

        /**
         * This does the same as the resource overload, but for a ready list of strings.
         */
        fun show(fragmentManager: FragmentManager, resList:List<String>, view: View, default:Int=DEFAULT,itemClick:(position:Int,content:String)->Unit){
            getInstance(resList,if(default == DEFAULT) getDefaultItem(view) else default).
                apply {
                    setItemClickListener(
                        object :SelectItemClickListener{
                            override fun itemClick(position: Int, content: String) {
                                itemClick.invoke(position,content)
                                view.tag = position
                            }
                        }
                    )
                }.show(fragmentManager,"SelectItem")
        }

        // The view's tag holds the last selected position
        private fun getDefaultItem(view: View):Int{
            // The tag is parsed from its string form, so a null tag gives 0 and a non-numeric tag
            // throws NumberFormatException.
            return view.tag?.toString()?.toInt() ?: 0
        }

    }

}
