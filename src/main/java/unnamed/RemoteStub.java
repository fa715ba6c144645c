/*
 * Binder stub base class that registers itself as the local interface for its descriptor and
 * routes every incoming transaction by a group number fixed at construction. Group 0 goes to
 * handleTransaction, group 1 to handleOtherTransaction, which returns false unless overridden, and
 * any other group to handleDefaultTransaction. All branches first send codes above
 * LAST_CALL_TRANSACTION to Binder's own handling and require the interface token on all other
 * codes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** 按 transactionGroup 分派事务的 Binder 存根基类。 */
public abstract class RemoteStub extends Binder implements IInterface {
  public RemoteStub(String descriptor, int version) {
    super();
    this.transactionGroup = version;
    // attachInterface lets queryLocalInterface return this object to callers in the same process.
    this.attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  /** transactionGroup 为 0 时处理事务。 */
  public abstract boolean handleTransaction(int code, Parcel data, Parcel reply);

  /** transactionGroup 为 1 时处理事务，默认不处理。 */
  public boolean handleOtherTransaction(int code, Parcel data, Parcel reply) {
    return false;
  }

  /** 其他 transactionGroup 时处理事务。 */
  public abstract boolean handleDefaultTransaction(Parcel data, int code);

  /** Binder.onTransact 的入口；按 transactionGroup 分派给不同的处理方法。 */
  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    int group = this.transactionGroup;
    switch(group) {
      case 1:
        // Codes above LAST_CALL_TRANSACTION are system transactions and go to Binder first.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
          // A system code that Binder does not handle still falls through to the group's handler.
          if (super.onTransact(code, data, reply, flags)) {
            return true;
          }
        } else {
          // enforceInterface throws SecurityException when the parcel's token does not match this
          // descriptor.
          data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.handleOtherTransaction(code, data, reply);
      case 0:
        if (code > IBinder.LAST_CALL_TRANSACTION) {
          if (super.onTransact(code, data, reply, flags)) {
            return true;
          }
        } else {
          data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.handleTransaction(code, data, reply);
      default:
        if (code > IBinder.LAST_CALL_TRANSACTION) {
          if (super.onTransact(code, data, reply, flags)) {
            return true;
          }
        } else {
          data.enforceInterface(this.getInterfaceDescriptor());
        }
        // This handler gets no reply parcel and takes its arguments in the order data, code.
        return this.handleDefaultTransaction(data, code);
    }
  }

  public final int transactionGroup;
}
