/*
 * Declares an empty class with no fields or behaviour.
 */
package com.gk.app.srls.bean

class SrlsEnterOneBean {

}
