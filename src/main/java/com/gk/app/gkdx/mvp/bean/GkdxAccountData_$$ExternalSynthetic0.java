/*
 * Declares an empty class in the bean package; it has no members.
 */
package com.gk.app.gkdx.mvp.bean;

public class GkdxAccountData_$$ExternalSynthetic0 {}
