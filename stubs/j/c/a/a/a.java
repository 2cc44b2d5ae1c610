/*
 * Stand-in for the Play in-app billing AIDL interface (IInAppBillingService under the app's
 * shrunk name a; not served here): i1 getSkuDetails, N0 getBuyIntent, w2 consumePurchase.
 */
package j.c.a.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface a extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    Bundle i1(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle N0(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    int w2(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** The Stub that a service in this process extends. */
    abstract class b extends Binder implements a {

        /**
         * Unlike a generated AIDL stub, there is no onTransact override, so transactions from
         * another process reach none of the methods.
         */
        public b() {
            attachInterface(this, DESCRIPTOR);
        }

        /** asInterface: the binder's local interface; null for null (no remote proxy is stood in). */
        public static a b(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a ? (a) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
