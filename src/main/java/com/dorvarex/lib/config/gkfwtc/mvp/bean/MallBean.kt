/*
 * Declares an empty class with no properties or methods.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

class MallBean
