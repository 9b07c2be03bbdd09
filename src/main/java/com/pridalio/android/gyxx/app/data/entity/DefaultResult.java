/*
 * Result type with no fields, so an instance carries no data.
 */
package com.pridalio.android.gyxx.app.data.entity;

public class DefaultResult {

}
