/*
 * Contract for screens that need no view methods beyond IMvpView.
 */
package com.dorvarex.lib.config.platform.mvp;

public class EmptyContract {


    public interface IEmptyView extends IMvpView {

    }

}
