package com.aldavex.warehouse.model.orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for PendingOrderDetailsItem. write and read must handle the same twenty
 * fields in the same order and with the same types. A single mismatch shifts every later read and
 * corrupts the rest of the object.
 */
public class PendingOrderDetailsItem$$Parcelable implements Parcelable, ParcelWrapper<com.aldavex.warehouse.model.orders.PendingOrderDetailsItem> {

	private com.aldavex.warehouse.model.orders.PendingOrderDetailsItem pendingOrderDetailsItem$$0;

	public PendingOrderDetailsItem$$Parcelable(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem pendingOrderDetailsItem$$2) {
		pendingOrderDetailsItem$$0 = pendingOrderDetailsItem$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// A fresh identity collection for each top-level write, so back-references resolve only
		// within this one parcel.
		write(pendingOrderDetailsItem$$0, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Each instance is written once in full: an identity number followed by its twenty fields. A
	 * repeat of the same object writes the number alone. For example, one item referenced twice
	 * gives a number, twenty values, and then the number again.
	 */
	public static void write(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem pendingOrderDetailsItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(pendingOrderDetailsItem$$1);
		// Already written in this parcel, so emit only its identity number and let the reader
		// return the same instance.
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(pendingOrderDetailsItem$$1));
			// writeString accepts null and readString gives null back, so missing strings from the
			// server survive the round trip.
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "orderNumber"));
			parcel$$1.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "ThirdUnitQuantity"));
			parcel$$1.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "secondaryUnitQuantity"));
			parcel$$1.writeDouble(InjectionUtil.getField(java.lang.Double.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "balanceQty"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "secondaryBarcode"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "BatchNumber"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "secondaryUnitName"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "primaryUnitName"));
			// Booleans travel as an int, 1 for true and 0 for false.
			parcel$$1.writeInt(InjectionUtil.getField(java.lang.Boolean.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "isNeedPackingDetails") ? 1 : 0);
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "primaryBarcode"));
			parcel$$1.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "orderDetailID"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "ThirdBarcode"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "tallyOrderSummaryID"));
			parcel$$1.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "primaryUnitQuantity"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "itemName"));
			parcel$$1.writeDouble(InjectionUtil.getField(java.lang.Double.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "requiredQuantity"));
			parcel$$1.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "orderSummaryID"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "ThirdUnitName"));
			parcel$$1.writeString(InjectionUtil.getField(java.lang.String.class, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "orderDate"));
			parcel$$1.writeInt(InjectionUtil.getField(java.lang.Integer.TYPE, com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$1, "status"));
		}
	}

	@Override
	public com.aldavex.warehouse.model.orders.PendingOrderDetailsItem getParcel() {
		return pendingOrderDetailsItem$$0;
	}

	/**
	 * Android looks up this creator by the static field name CREATOR. Renaming it or making it
	 * non-static makes unparceling fail.
	 */
	public static final Parcelable.Creator<PendingOrderDetailsItem$$Parcelable> CREATOR = new Parcelable.Creator<PendingOrderDetailsItem$$Parcelable>() {

		@Override
		public PendingOrderDetailsItem$$Parcelable[] newArray(int size) {
			return new PendingOrderDetailsItem$$Parcelable[size];
		}

		@Override
		public PendingOrderDetailsItem$$Parcelable createFromParcel(Parcel parcel$$3) {
			// Each unparcel starts a fresh identity map, mirroring writeToParcel.
			return new PendingOrderDetailsItem$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}
	};

	/**
	 * Reads in exactly the order write produced. An identity seen before returns the existing
	 * object instead of reading fields again.
	 */
	public static com.aldavex.warehouse.model.orders.PendingOrderDetailsItem read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$4.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// An identity that is reserved but not yet filled points back into an instance still
			// under construction. Reading cannot continue, so this throws.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.aldavex.warehouse.model.orders.PendingOrderDetailsItem) identityMap$$1.get(identity$$1);
		}
		// Reserve a key and register the empty instance before reading its fields, so that a
		// nested reference back to it resolves to this object.
		int key$$0 = identityMap$$1.reserve();
		com.aldavex.warehouse.model.orders.PendingOrderDetailsItem pendingOrderDetailsItem$$3 = new com.aldavex.warehouse.model.orders.PendingOrderDetailsItem();
		identityMap$$1.put(key$$0, pendingOrderDetailsItem$$3);
		// Fields are set by name through reflection, bypassing the setters. A renamed field fails
		// here only at runtime.
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "orderNumber", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "ThirdUnitQuantity", parcel$$4.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "secondaryUnitQuantity", parcel$$4.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "balanceQty", parcel$$4.readDouble());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "secondaryBarcode", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "BatchNumber", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "secondaryUnitName", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "primaryUnitName", parcel$$4.readString());
		// Any value other than 1 reads as false.
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "isNeedPackingDetails", parcel$$4.readInt() == 1);
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "primaryBarcode", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "orderDetailID", parcel$$4.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "ThirdBarcode", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "tallyOrderSummaryID", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "primaryUnitQuantity", parcel$$4.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "itemName", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "requiredQuantity", parcel$$4.readDouble());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "orderSummaryID", parcel$$4.readInt());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "ThirdUnitName", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "orderDate", parcel$$4.readString());
		InjectionUtil.setField(com.aldavex.warehouse.model.orders.PendingOrderDetailsItem.class, pendingOrderDetailsItem$$3, "status", parcel$$4.readInt());
		// Also record the instance under the number read from the parcel, so later back-references
		// carrying that number return this same object.
		identityMap$$1.put(identity$$1, pendingOrderDetailsItem$$3);
		return pendingOrderDetailsItem$$3;
	}

	@Override
	public int describeContents() {
		// The parcel holds no file descriptors, so no content flags are set.
		return 0;
	}
}
