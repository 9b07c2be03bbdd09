/*
 * Empty model type that presenters or models can share.
 */
package com.dorvarex.lib.config.platform.mvp;

public class BaseMvpModel {

}
