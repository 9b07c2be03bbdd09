/*
 * One page of GkfwtcWorksBean results, where list starts empty and the nullable paging counts
 * default to 0.
 */
package com.dorvarex.lib.config.gkfwtc.utils.comment

import java.io.Serializable
import java.util.ArrayList

/*
{
"currPage": 0,
"list": [],
"pageSize": 0,
"totalCount": 0,
"totalPage": 0
}
 */
class GkfwtcChildren: Serializable {

    val currPage:Int? = 0
    val list: List<GkfwtcWorksBean> =  ArrayList()
    val pageSize:Int? = 0
    val totalCount:Int? = 0
    val totalPage:Int? = 0

}
