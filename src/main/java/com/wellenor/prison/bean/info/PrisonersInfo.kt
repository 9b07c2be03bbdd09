/*
 * Holds a Bind list that starts as null and, being a var, can be replaced later.
 */
package com.wellenor.prison.bean.info

data class PrisonersInfo(var bindList: List<Bind>? = null)
