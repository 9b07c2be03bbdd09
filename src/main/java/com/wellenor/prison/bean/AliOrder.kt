/*
 * Wraps one response string in an immutable, comparable value holder.
 */
package com.wellenor.prison.bean

data class AliOrder(val response:String)
