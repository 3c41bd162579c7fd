/*
 * Lets a PendingOrderSummarysItem travel inside an Android Parcel by writing its fields one after
 * another and rebuilding a new instance from the same sequence. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and pass it into the static write and read. Those methods hand
 * it on to PendingOrderDetailsItem$$Parcelable for every nested detail item. The collection maps
 * instances to int keys, so an object met twice in one parcel is written in full once and
 * afterwards only by key. read must consume values in exactly the order write produces them.
 */
package com.aldavex.warehouse.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PendingOrderSummarysItem$$Parcelable implements Parcelable, ParcelWrapper<com.aldavex.warehouse.model.orders.PendingOrderSummarysItem> {

  private com.aldavex.warehouse.model.orders.PendingOrderSummarysItem pendingOrderSummarysItem;

  /**
   * Stores the reference without copying, so whatever state the item has when writeToParcel runs
   * is what gets written.
   */
  public PendingOrderSummarysItem$$Parcelable(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem pendingOrderSummarysItem) {
    this.pendingOrderSummarysItem = pendingOrderSummarysItem;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection per call means repeated instances are only detected within this
    // single parcel write.
    write(pendingOrderSummarysItem, parcel, flags, new IdentityCollection());
  }

  public static void write(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem pendingOrderSummarysItem, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for an instance not yet recorded; any other value means it was already
    // written earlier in this parcel, and only that key is written again.
    int identity = identityCollection.getKey(pendingOrderSummarysItem);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The key goes out before the fields because read takes this int first to decide between a
      // repeat and a new record.
      parcel.writeInt(identityCollection.put(pendingOrderSummarysItem));
      // Fields are reached by reflection on their names, so these strings must match the private
      // fields of PendingOrderSummarysItem. This order is the wire format: tallyOrderSummaryID,
      // orderNumber, companyName, orderSummaryID, remark, orderDate, details, pDTCode,
      // customerName, status.
      parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "tallyOrderSummaryID"));
      parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "orderNumber"));
      parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "companyName"));
      parcel.writeInt(InjectionUtil.getField(Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "orderSummaryID"));
      parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "remark"));
      parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "orderDate"));
      // A null list is written as size -1 and an empty list as 0, so read can restore null and
      // empty separately.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.aldavex.warehouse.model.orders.PendingOrderDetailsItem>>(), com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "pendingOrderDetails") == null) {
        parcel.writeInt(-1);
      } else {
        // For three details this writes 3 and then three records. The shared identity collection
        // keeps an instance that appears twice as one object.
        parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.aldavex.warehouse.model.orders.PendingOrderDetailsItem>>(), com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "pendingOrderDetails").size());
        for (com.aldavex.warehouse.model.orders.PendingOrderDetailsItem item1 : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.aldavex.warehouse.model.orders.PendingOrderDetailsItem>>(), com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "pendingOrderDetails")) {
          com.aldavex.warehouse.model.orders.PendingOrderDetailsItem$$Parcelable.write(item1, parcel, flags, identityCollection);
        }
      }
      parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "pDTCode"));
      parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "customerName"));
      parcel.writeInt(InjectionUtil.getField(Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "status"));
    }
  }

  @Override
  public int describeContents() {
    // Nothing written here is a file descriptor, so the content flags are zero.
    return 0;
  }

  @Override
  public com.aldavex.warehouse.model.orders.PendingOrderSummarysItem getParcel() {
    return pendingOrderSummarysItem;
  }

  public static final Parcelable.Creator<com.aldavex.warehouse.model.orders.PendingOrderSummarysItem$$Parcelable> CREATOR = new Parcelable.Creator<com.aldavex.warehouse.model.orders.PendingOrderSummarysItem$$Parcelable>() {
    @Override
    public com.aldavex.warehouse.model.orders.PendingOrderSummarysItem$$Parcelable createFromParcel(Parcel parcel) {
      return new com.aldavex.warehouse.model.orders.PendingOrderSummarysItem$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.aldavex.warehouse.model.orders.PendingOrderSummarysItem$$Parcelable[] newArray(int size) {
      return new com.aldavex.warehouse.model.orders.PendingOrderSummarysItem$$Parcelable[size];
    }
  };

  public static com.aldavex.warehouse.model.orders.PendingOrderSummarysItem read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      // A key that is reserved but not yet filled means a record points back to an instance still
      // under construction; read throws rather than return an incomplete object.
      if (identityCollection.isReserved(identity)) { throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."); }
      return (PendingOrderSummarysItem) identityCollection.get(identity);
    }
    // The new instance is registered before any field is read, so a nested detail read that refers
    // to this key gets this same object.
    int key = identityCollection.reserve();
    // Relies on the model keeping a no-argument constructor; fields are then set by reflection,
    // not through the setters.
    com.aldavex.warehouse.model.orders.PendingOrderSummarysItem pendingOrderSummarysItem = new PendingOrderSummarysItem();
    identityCollection.put(key, pendingOrderSummarysItem);
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "tallyOrderSummaryID", parcel.readString());
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "orderNumber", parcel.readString());
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "companyName", parcel.readString());
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "orderSummaryID", parcel.readInt());
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "remark", parcel.readString());
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "orderDate", parcel.readString());
    // Worked example: -1 yields a null list, 0 an empty ArrayList, and 3 an ArrayList filled by
    // three detail reads.
    int pendingOrderDetailsSize = parcel.readInt();
    java.util.List<com.aldavex.warehouse.model.orders.PendingOrderDetailsItem> pendingOrderDetails;
    if (pendingOrderDetailsSize < 0) {
      pendingOrderDetails = null;
    } else {
      pendingOrderDetails = new ArrayList<com.aldavex.warehouse.model.orders.PendingOrderDetailsItem>(pendingOrderDetailsSize);
      for (int i = 0; i < pendingOrderDetailsSize; i++)
        pendingOrderDetails.add(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem$$Parcelable.read(parcel, identityCollection));
    }
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "pendingOrderDetails", pendingOrderDetails);
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "pDTCode", parcel.readString());
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "customerName", parcel.readString());
    InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderSummarysItem.class, pendingOrderSummarysItem, "status", parcel.readInt());
    // Also stores it under the key taken from the parcel, so later records repeating that key
    // resolve to this instance.
    identityCollection.put(identity, pendingOrderSummarysItem);
    return pendingOrderSummarysItem;
  }

}
