package com.getui.gtc.cache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public interface CacheCallback extends IInterface {

    void onResult(Map oldValues, Map newValues) throws RemoteException;

    void onError(String error) throws RemoteException;

    abstract class CacheCallbackStub extends Binder implements CacheCallback {
        public CacheCallbackStub() {
            this.attachInterface(this, "");
        }

        public static CacheCallback getDefaultImpl() {
            return CacheCallbackProxy.defaultImpl;
        }

        public static CacheCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("");
                return localInterface != null && localInterface instanceof CacheCallback ? (CacheCallback) localInterface : new CacheCallbackProxy(binder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("");
                    return true;
                case 1:
                    data.enforceInterface("");
                    ClassLoader classLoader = this.getClass().getClassLoader();
                    HashMap oldMap = data.readHashMap(classLoader);
                    HashMap newMap = data.readHashMap(classLoader);
                    this.onResult(oldMap, newMap);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("");
                    String error = data.readString();
                    this.onError(error);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class CacheCallbackProxy implements CacheCallback {
            public static CacheCallback defaultImpl;
            private IBinder binder;

            CacheCallbackProxy(IBinder binder) {
                this.binder = binder;
            }

            public void onResult(Map oldValues, Map newValues) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("");
                    data.writeMap(oldValues);
                    data.writeMap(newValues);
                    boolean status = this.binder.transact(1, data, reply, 0);
                    if (!status && CacheCallbackStub.getDefaultImpl() != null) {
                        CacheCallbackStub.getDefaultImpl().onResult(oldValues, newValues);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public IBinder asBinder() {
                return this.binder;
            }

            public void onError(String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("");
                    data.writeString(error);
                    boolean status = this.binder.transact(2, data, reply, 0);
                    if (!status && CacheCallbackStub.getDefaultImpl() != null) {
                        CacheCallbackStub.getDefaultImpl().onError(error);
                        return;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
