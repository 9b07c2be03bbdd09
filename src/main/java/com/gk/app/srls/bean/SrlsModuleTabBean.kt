/*
 * Mutable tab entry whose defaults of -1 and an empty title allow a no-argument constructor.
 */
package com.gk.app.srls.bean

data class SrlsModuleTabBean(var id:Int=-1,var title:String?="")
