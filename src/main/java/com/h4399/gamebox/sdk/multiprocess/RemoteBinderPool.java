package com.h4399.gamebox.sdk.multiprocess;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.h4399.gamebox.sdk.multiprocess.actions.WebActionManager;

/**
 * The binder that RemoteBinderService hands to the web and game processes: a call carries the
 * action type, the action, its arguments and an IWebBinderCallback for the answer, and runs
 * through WebActionManager in the main process.
 */
public class RemoteBinderPool {

    public static final String DESCRIPTOR = "com.h4399.gamebox.sdk.multiprocess.RemoteBinderPool";
    public static final int TRANSACTION_dispatch = IBinder.FIRST_CALL_TRANSACTION;

    public static class BinderPoolImpl extends Binder {

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_dispatch) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int type = data.readInt();
            String action = data.readString();
            Bundle arguments = data.readBundle(getClass().getClassLoader());
            final IWebBinderCallback callback = IWebBinderCallback.Stub.asInterface(data.readStrongBinder());
            WebActionManager.getInstance().dispatch(type, action, arguments, (resultCode, msg, result) -> {
                if (callback != null) {
                    try {
                        callback.onResult(resultCode, msg, result);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    /**
     * Sends one call through the pool's binder.
     */
    static void dispatch(IBinder pool, int type, String action, Bundle arguments, IWebBinderCallback callback)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(type);
            data.writeString(action);
            data.writeBundle(arguments);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            pool.transact(TRANSACTION_dispatch, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
