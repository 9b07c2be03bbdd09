/*
 * Declares an empty public class with no fields or methods.
 */
package com.gk.app.gkfwtc;

public class DataBindingTriggerClass {
}
