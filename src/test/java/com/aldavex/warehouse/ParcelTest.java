/*
 * Checks that a pending order read from the sample JSON with Gson, then altered, comes back intact
 * after Parceler wraps it, an Android Parcel stores it and the Parcel is read back under
 * Robolectric. throughParcel does the whole round trip. The single test compares order fields,
 * fields of a nested line, a line object listed twice and a null line list.
 */
package com.aldavex.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldavex.warehouse.model.orders.PendingOrderDetailsItem;
import com.aldavex.warehouse.model.orders.PendingOrderSummarysItem;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static PendingOrderSummarysItem throughParcel(PendingOrderSummarysItem order) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(order), 0);
        // writeParcelable leaves the position at the end of the written data, so the Parcel must
        // be rewound before readParcelable can find the object.
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(PendingOrderSummarysItem.class.getClassLoader());
        parcel.recycle();
        return Parcels.unwrap(read);
    }

    @Test
    public void orderWithItsLinesSurvivesARealParcel() throws Exception {
        String data = Files.readString(Path.of("stubs/warehouse-data.json"));
        PendingOrderSummarysItem order = new Gson().fromJson(JsonParser.parseString(data).getAsJsonObject()
                .getAsJsonArray("PendingOrderSummarys").get(0), PendingOrderSummarysItem.class);
        PendingOrderDetailsItem tea = order.getPendingOrderDetails().get(0);
        tea.setBalanceQty(7.5);
        tea.setNeedPackingDetails(true);
        // The same line object is appended again, so the list holds one instance twice; the four
        // lines from the file plus this one give the size of 5 checked below.
        order.getPendingOrderDetails().add(tea);

        PendingOrderSummarysItem copy = throughParcel(order);
        assertEquals("SO-1001", copy.getOrderNumber());
        assertEquals("T-1001", copy.getTallyOrderSummaryID());
        assertEquals(1001, copy.getOrderSummaryID());
        assertEquals("PDT01", copy.getPDTCode());
        assertEquals(5, copy.getPendingOrderDetails().size());
        PendingOrderDetailsItem line = copy.getPendingOrderDetails().get(0);
        assertEquals("8900000000013", line.getThirdBarcode());
        assertEquals("PALLET", line.getThirdUnitName());
        assertEquals(120, line.getThirdUnitQuantity());
        assertEquals("GT-01", line.getBatchNumber());
        assertEquals(7.5, line.getBalanceQty(), 0);
        assertEquals(24.0, line.getRequiredQuantity(), 0);
        assertTrue(line.isNeedPackingDetails());
        assertEquals(12, line.getSecondaryUnitQuantity());
        // An empty third barcode comes back as an empty string, not as null.
        assertEquals("", copy.getPendingOrderDetails().get(1).getThirdBarcode());
        // Index 4 is the appended duplicate of index 0, and assertSame requires that one object,
        // not two equal copies, after the round trip.
        assertSame(line, copy.getPendingOrderDetails().get(4));

        order.setPendingOrderDetails(null);
        // A null line list is written and read back as null, not as an empty list.
        assertNull(throughParcel(order).getPendingOrderDetails());
    }
}
