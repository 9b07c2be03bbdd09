/*
 * A test screen that lists five text labels and opens a different screen depending on which row is
 * tapped. Rows 1 to 3 route to "/gkty/property" through SkipRouterUtil.skipGreen, each with a
 * fixed projectUid and a different pageType. Row 4 opens BasePreviewActivity with a list of media
 * items. onActivityResult logs the fields of an AddressResultBean that comes back under request
 * code 200.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import io.rong.imkit.agk.base.BaseGkRceFragmentActivity
import java.io.Serializable

class GkTestActivity : BaseGkRceFragmentActivity(), AdapterView.OnItemClickListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gk_test)
        initView()
    }

    fun initView() {

        // The array order sets each row's position as used in onItemClick; position 0 has no
        // branch there, so tapping the first row does nothing.
        val ss = arrayOf("零花钱充值","接单","拒绝","申诉","王芳")

        val adapter = ArrayAdapter(this,android.R.layout.simple_list_item_1,ss)
        findViewById<ListView>(R.id.btnLv).adapter = adapter
        // Passing this works because the activity implements AdapterView.OnItemClickListener, so
        // every tap in the list reaches onItemClick.
        findViewById<ListView>(R.id.btnLv).onItemClickListener = this
    }

    @Override
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

        // Positions 1, 2 and 3 differ only in pageType, which is position + 1 (2, 3, 4); any other
        // position matches no branch and nothing happens.
        when(position) {
            1 -> {
                val bundle = Bundle()
                bundle.putString("projectUid","g18Fjz5dSD4u3VtObyTDxo")
                bundle.putInt("pageType",2)
                SkipRouterUtil.skipGreen("/gkty/property",bundle)
            }
            2 ->{
                val bundle = Bundle()
                bundle.putString("projectUid","g18Fjz5dSD4u3VtObyTDxo")
                bundle.putInt("pageType",3)
                SkipRouterUtil.skipGreen("/gkty/property",bundle)

            }

            3 ->{
                val bundle = Bundle()
                bundle.putString("projectUid","g18Fjz5dSD4u3VtObyTDxo")
                bundle.putInt("pageType",4)
                SkipRouterUtil.skipGreen("/gkty/property",bundle)
            }

            4 ->{
                // The list holds nine items, the same three-item pattern repeated three times.
                val list = ArrayList<PreviewBean>()
                // Preview items: 1 = video, 0 = photo
                list.add(PreviewBean("https://media-bucket-qa.example/469c2c59-9321-49b7-8fef-ab0bc6980257",1))
                list.add(PreviewBean("https://lmg.jj20.com/up/allimg/tp10/22022312542M617-0-lp.jpg",0))
                list.add(PreviewBean("https://media-bucket-qa.example/c4b20be3-868d-497f-8772-02f5a1f7290d",1))
                list.add(PreviewBean("https://media-bucket-qa.example/469c2c59-9321-49b7-8fef-ab0bc6980257",1))
                list.add(PreviewBean("https://lmg.jj20.com/up/allimg/tp10/22022312542M617-0-lp.jpg",0))
                list.add(PreviewBean("https://media-bucket-qa.example/c4b20be3-868d-497f-8772-02f5a1f7290d",1))
                list.add(PreviewBean("https://media-bucket-qa.example/469c2c59-9321-49b7-8fef-ab0bc6980257",1))
                list.add(PreviewBean("https://lmg.jj20.com/up/allimg/tp10/22022312542M617-0-lp.jpg",0))
                list.add(PreviewBean("https://media-bucket-qa.example/c4b20be3-868d-497f-8772-02f5a1f7290d",1))

                val intent = Intent(this,BasePreviewActivity::class.java)
                // Index 7 points at the eighth of the nine items, which is a photo (flag 0), so
                // the preview opens there instead of at the start.
                intent.putExtra("position",7)
                // The cast picks the putExtra(String, Serializable) overload, so the receiver
                // reads the list back as a serializable extra under "data".
                intent.putExtra("data",list as Serializable)
                startActivity(intent)
            }
        }
    }



    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result that carries data for request code 200 is handled; cancelled
        // results and other request codes are ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            val bean = data.getSerializableExtra("address") as AddressResultBean
            // This logs every province, city, country and street id and name at error level under
            // the tag "eee" so they show up in logcat.
            Log.e("eee","pid=${bean.provinceId}, pname=${bean.provinceName}, cid=${bean.cityId}, cname=${bean.cityName}, coid=${bean.countryId}, coname=${bean.countryName}," +
                    " sid=${bean.streetId}, sname=${bean.streetName}," )
        }
    }
}
