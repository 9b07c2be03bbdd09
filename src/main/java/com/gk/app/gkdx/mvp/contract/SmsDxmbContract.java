/*
 * Template view contract with one callback taking a type code and an untyped result.
 */
package com.gk.app.gkdx.mvp.contract;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface SmsDxmbContract {
    interface ISmsDxmbView extends IMvpView {
        void success(int type, Object object);
    }
}
