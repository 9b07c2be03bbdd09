/*
 * Declares an empty model class that holds no state or behaviour.
 */
package com.gk.app.srys.mvp.model

class SrysUserModel
