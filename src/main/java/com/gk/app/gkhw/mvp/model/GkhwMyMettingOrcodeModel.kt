/*
 * Implements IGkhwMyMettingOrcodeModel with an empty body and adds no members.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.mvp.contract.GkhwMyMettingOrcodeContract

class GkhwMyMettingOrcodeModel : GkhwMyMettingOrcodeContract.IGkhwMyMettingOrcodeModel
