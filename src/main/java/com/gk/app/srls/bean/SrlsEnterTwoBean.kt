/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.gk.app.srls.bean

class SrlsEnterTwoBean
