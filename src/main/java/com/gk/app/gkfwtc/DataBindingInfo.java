/*
 * Empty public class with no fields, methods or behaviour of its own.
 */
package com.gk.app.gkfwtc;

public class DataBindingInfo {
}
