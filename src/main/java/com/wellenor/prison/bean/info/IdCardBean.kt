/*
 * Wraps a single non-null prisoner number, fixed at construction.
 */
package com.wellenor.prison.bean.info

class IdCardBean (val prisonerNumber:String)
