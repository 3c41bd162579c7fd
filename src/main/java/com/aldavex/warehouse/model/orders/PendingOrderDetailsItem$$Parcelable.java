/*
 * Flattens a PendingOrderDetailsItem into an Android Parcel and rebuilds it, so the item can
 * travel inside a Parcelable wrapper. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and pass it to the static write and read. These two share one layout: an int
 * identity key first, then the item's 20 fields in a fixed order, each reached by its field name
 * through InjectionUtil. The collection lets an instance already seen in the same pass be sent as
 * its key alone, and lets read return that earlier instance instead of a second copy.
 */
package com.aldavex.warehouse.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one item and serves it both as an Android Parcelable and as a Parceler ParcelWrapper.
 */
public class PendingOrderDetailsItem$$Parcelable implements Parcelable, ParcelWrapper<com.aldavex.warehouse.model.orders.PendingOrderDetailsItem> {

	private com.aldavex.warehouse.model.orders.PendingOrderDetailsItem pendingOrderDetailsItem;

	/**
	 * Wraps an existing item for writing; the CREATOR also uses this constructor once read has
	 * rebuilt the item.
	 */
	public PendingOrderDetailsItem$$Parcelable(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem pendingOrderDetailsItem) {
		this.pendingOrderDetailsItem = pendingOrderDetailsItem;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A new IdentityCollection for each call means identity sharing covers only objects
		// written within this one call.
		write(pendingOrderDetailsItem, parcel, flags, new IdentityCollection());
	}

	/**
	 * Static, so a caller can pass its own IdentityCollection and keep one identity space across
	 * nested objects; the layout written here must match read field for field.
	 */
	public static void write(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem pendingOrderDetailsItem, Parcel parcel, int flags, IdentityCollection identityCollection) {
		// getKey returns -1 when the item is not yet in the collection; any other value means it
		// was already written in this pass.
		int identity = identityCollection.getKey(pendingOrderDetailsItem);
		if (identity != -1) {
			// Repeat reference: only the key is written, and read maps it back to the instance it
			// built the first time.
			parcel.writeInt(identity);
		} else {
			// First sighting: put registers the item and returns its new key, which is written
			// ahead of the fields so read can file the instance under it.
			parcel.writeInt(identityCollection.put(pendingOrderDetailsItem));
			// Fields are read by reflection using their exact Java names, including the
			// capitalised ThirdUnitQuantity, BatchNumber, ThirdBarcode and ThirdUnitName, so
			// renaming a model field without changing these strings breaks both write and read.
			// The order of these lines is the wire order.
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "orderNumber"));
			parcel.writeInt(InjectionUtil.getField(Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "ThirdUnitQuantity"));
			parcel.writeInt(InjectionUtil.getField(Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "secondaryUnitQuantity"));
			// balanceQty is carried even though it has no JSON key, so a locally set balance
			// survives the round trip.
			parcel.writeDouble(InjectionUtil.getField(Double.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "balanceQty"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "secondaryBarcode"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "BatchNumber"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "secondaryUnitName"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "primaryUnitName"));
			// The flag is written as an int: true becomes 1 and false becomes 0.
			parcel.writeInt(InjectionUtil.getField(Boolean.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "isNeedPackingDetails") ? 1 : 0);
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "primaryBarcode"));
			parcel.writeInt(InjectionUtil.getField(Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "orderDetailID"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "ThirdBarcode"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "tallyOrderSummaryID"));
			parcel.writeInt(InjectionUtil.getField(Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "primaryUnitQuantity"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "itemName"));
			// Written as a double, so a value such as 2.5 keeps its fraction, unlike the int unit
			// quantities.
			parcel.writeDouble(InjectionUtil.getField(Double.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "requiredQuantity"));
			parcel.writeInt(InjectionUtil.getField(Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "orderSummaryID"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "ThirdUnitName"));
			parcel.writeString(InjectionUtil.getField(String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "orderDate"));
			parcel.writeInt(InjectionUtil.getField(Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "status"));
		}
	}

	@Override
	public com.aldavex.warehouse.model.orders.PendingOrderDetailsItem getParcel() {
		// Returns the wrapped instance itself, so any change made through it is seen by every
		// holder of that instance.
		return pendingOrderDetailsItem;
	}

	/**
	 * Android looks up this static field by name to rebuild the wrapper from a Parcel.
	 */
	public static final Parcelable.Creator<PendingOrderDetailsItem$$Parcelable> CREATOR = new Parcelable.Creator<PendingOrderDetailsItem$$Parcelable>() {

		@Override
		public PendingOrderDetailsItem$$Parcelable[] newArray(int size) {
			// Returns an array of the given size holding only nulls, as Parcelable.Creator
			// requires.
			return new PendingOrderDetailsItem$$Parcelable[size];
		}

		@Override
		public PendingOrderDetailsItem$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level read starts its own IdentityCollection, matching the fresh one
			// created in writeToParcel.
			return new PendingOrderDetailsItem$$Parcelable(read(parcel, new IdentityCollection()));
		}
	};

	/**
	 * Consumes values in exactly the order write produced them: the key, then the 20 fields.
	 */
	public static com.aldavex.warehouse.model.orders.PendingOrderDetailsItem read(Parcel parcel, IdentityCollection identityCollection) {
		int identity = parcel.readInt();
		// A known key means this item was already rebuilt, or is still being rebuilt, earlier in
		// this pass.
		if (identityCollection.containsKey(identity)) {
			// A reserved key marks an instance whose construction has not finished, so read stops
			// with an exception instead of handing out a partly filled object.
			if (identityCollection.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// Finished instance: it is returned as is, so two references written in one pass come
			// back as one object.
			return (com.aldavex.warehouse.model.orders.PendingOrderDetailsItem) identityCollection.get(identity);
		}
		// A slot is reserved before building so that a reference met during construction can be
		// caught.
		int key = identityCollection.reserve();
		// The no-arg constructor runs first, so balanceQty starts at 0 until the parcelled value
		// overwrites it.
		com.aldavex.warehouse.model.orders.PendingOrderDetailsItem pendingOrderDetailsItem = new com.aldavex.warehouse.model.orders.PendingOrderDetailsItem();
		identityCollection.put(key, pendingOrderDetailsItem);
		// Each setField mirrors the matching getField in write, with the same name, type and
		// position.
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "orderNumber", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "ThirdUnitQuantity", parcel.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "secondaryUnitQuantity", parcel.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "balanceQty", parcel.readDouble());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "secondaryBarcode", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "BatchNumber", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "secondaryUnitName", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "primaryUnitName", parcel.readString());
		// Only 1 reads as true, so 0, 2 or any other int gives false.
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "isNeedPackingDetails", parcel.readInt() == 1);
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "primaryBarcode", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "orderDetailID", parcel.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "ThirdBarcode", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "tallyOrderSummaryID", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "primaryUnitQuantity", parcel.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "itemName", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "requiredQuantity", parcel.readDouble());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "orderSummaryID", parcel.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "ThirdUnitName", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "orderDate", parcel.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem, "status", parcel.readInt());
		// The item is stored under the parcel's key only after all fields are set, so a later
		// repeat of that key in the same pass returns the finished object.
		identityCollection.put(identity, pendingOrderDetailsItem);
		return pendingOrderDetailsItem;
	}

	@Override
	public int describeContents() {
		// The parcel holds only strings, ints and doubles, with no file descriptors, so no content
		// flags are reported.
		return 0;
	}
}
