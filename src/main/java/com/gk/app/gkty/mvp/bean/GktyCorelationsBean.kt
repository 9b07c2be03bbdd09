/*
 * Pairs a project uid with its name; both are nullable, and the class is Serializable.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

class GktyCorelationsBean : Serializable {
    var projectUid: String? = null
    var projectName: String? = null
}
