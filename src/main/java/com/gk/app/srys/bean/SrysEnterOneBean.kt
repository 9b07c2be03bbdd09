/*
 * Empty class with no fields or members, so an instance carries only its type.
 */
package com.gk.app.srys.bean

class SrysEnterOneBean
