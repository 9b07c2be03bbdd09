/*
 * Implements PersonalChangeContract.PersonalChangeModel with no members of its own.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalChangeContract

class PersonalChangeModel : PersonalChangeContract.PersonalChangeModel {

}
