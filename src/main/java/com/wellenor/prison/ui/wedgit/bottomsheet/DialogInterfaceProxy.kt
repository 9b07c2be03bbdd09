/*
 * Wraps dialog cancel, dismiss and show listeners in adapters that hold the target only through a
 * WeakReference and forward each callback while the target is still reachable. Each proxy overload
 * builds the matching adapter, and passing null gives an adapter that forwards nothing. The
 * adapter keeps no strong link, so the caller must keep the real listener strongly reachable
 * elsewhere, as ProxyBottomSheetDialog does with its fields, or callbacks can silently stop.
 */
package com.wellenor.prison.ui.wedgit.bottomsheet

import android.content.DialogInterface

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

/**
 * 说明 : DialogInterface 监听代理器
 */
object DialogInterfaceProxy {

    /**
     * Wraps the listener so the dialog's messages hold it only weakly; the dialog keeps the target
     * itself, and if the target has been collected, the callback does nothing.
     */
    fun proxy(onCancelListener: DialogInterface.OnCancelListener?): DialogInterface.OnCancelListener {
        return ProxyOnCancelListener(onCancelListener)
    }

    fun proxy(onDismissListener: DialogInterface.OnDismissListener?): DialogInterface.OnDismissListener {
        return ProxyOnDismissListener(onDismissListener)
    }

    @JvmStatic
    fun proxy(onShowListener: DialogInterface.OnShowListener?): DialogInterface.OnShowListener {
        return ProxyOnShowListener(onShowListener)
    }

    class ProxyOnCancelListener(target: DialogInterface.OnCancelListener?) : DialogInterface.OnCancelListener {
        private val mProxyRef: WeakReference<DialogInterface.OnCancelListener?>

        init {
            mProxyRef = WeakReference(target)
        }

        override fun onCancel(dialog: DialogInterface) {
            // get() returns null both when null was wrapped and after collection, and the safe
            // call below turns either case into a no-op; the dismiss and show adapters follow the
            // same pattern.
            val proxy = mProxyRef.get()
            proxy?.onCancel(dialog)
        }
    }

    class ProxyOnDismissListener(target: DialogInterface.OnDismissListener?) : DialogInterface.OnDismissListener {
        private val mProxyRef: WeakReference<DialogInterface.OnDismissListener?>

        init {
            mProxyRef = WeakReference(target)
        }

        override fun onDismiss(dialog: DialogInterface) {
            val proxy = mProxyRef.get()
            proxy?.onDismiss(dialog)
        }
    }

    class ProxyOnShowListener(target: DialogInterface.OnShowListener?) : DialogInterface.OnShowListener {
        private val mProxyRef: WeakReference<DialogInterface.OnShowListener?>

        init {
            mProxyRef = WeakReference(target)
        }

        override fun onShow(dialog: DialogInterface) {
            val proxy = mProxyRef.get()
            proxy?.onShow(dialog)
        }
    }
}
