/*
 * Tests the identifier-service client proxies against hand-made Binder objects whose onTransact
 * ignores the call and writes a fixed reply. Each client method therefore reads its answer from a
 * Parcel, just as it would from a remote service.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The identifier service's client: it reads the service's answers as the service writes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IIdentifierManagerTest {

    /** A service that answers the support question with the given flag. */
    private static IIdentifierManager.IIdentifierManagerStub.IIdentifierManagerProxy serviceAnswering(int flag) {
        return new IIdentifierManager.IIdentifierManagerStub.IIdentifierManagerProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The reply starts with the no-exception header that an AIDL-style reply carries
                // before its value.
                reply.writeNoException();
                reply.writeInt(flag);
                return true;
            }
        });
    }

    @Test
    public void aServiceThatSaysSupportedIsSupportedAndOneThatSaysNotIsNot() {
        // The flag is written as an int: 1 reads back as supported and 0 as not.
        assertTrue(serviceAnswering(1).isSupported());
        assertFalse(serviceAnswering(0).isSupported());
    }

    @Test
    public void anIdentifierServiceInAnotherProcessGivesItsOaid() {
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-1");
                return true;
            }
        };
        // This stub's own getOaid returns null, so getting "oaid-1" back shows the call went
        // through the remote binder's reply and not through the stub.
        IIdentifierService.IIdentifierServiceStub stub = new IIdentifierService.IIdentifierServiceStub() {
            @Override public String getOaid() { return null; }
            @Override public IBinder asBinder() { return this; }
        };
        assertEquals("oaid-1", stub.asInterface(remote).getOaid());
    }
}
