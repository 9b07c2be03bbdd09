/*
 * Declares an empty model class that holds no state or methods.
 */
package com.gk.app.srls.mvp.model

class SrlsMettingSuccessModel
