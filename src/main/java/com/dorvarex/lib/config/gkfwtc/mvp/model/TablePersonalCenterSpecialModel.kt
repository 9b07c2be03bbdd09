/*
 * Declares TablePersonalCenterSpecialModel as an empty class with no fields or methods.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

class TablePersonalCenterSpecialModel {
}
