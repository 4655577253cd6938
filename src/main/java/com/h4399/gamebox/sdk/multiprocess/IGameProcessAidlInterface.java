package com.h4399.gamebox.sdk.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The game process's binder interface (PlaygroundService), written as the Java that aidl makes of it: the other
 * process holds it to keep a link to the game process, which it rebinds when that process dies.
 */
public interface IGameProcessAidlInterface extends IInterface {

    abstract class Stub extends Binder implements IGameProcessAidlInterface {
        private static final String DESCRIPTOR = "com.h4399.gamebox.sdk.multiprocess.IGameProcessAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameProcessAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGameProcessAidlInterface) {
                return (IGameProcessAidlInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IGameProcessAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
