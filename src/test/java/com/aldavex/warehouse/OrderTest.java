/*
 * Drives the order workflow end to end against the warehouse server. The steps are login, the
 * dashboard's pending-order list, the packing-type choice, scanning barcodes into quantity sheets,
 * rejecting lines with a reason, box and pallet counters, and uploading. Helpers chain these steps
 * so that each test starts from a loaded order screen, and they read OrderVerifyActivity's lists
 * directly to check balances. A balance drops when its line is scanned or rejected and rises again
 * when a scanned line is deleted. Uploads are checked through what the warehouse server recorded
 * for each order.
 */
package com.aldavex.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldavex.warehouse.model.orders.PendingOrderDetailsItem;
import com.aldavex.warehouse.model.save_order.SaveOrderDetailsItem;
import com.aldavex.warehouse.order_entry.OrderVerifyActivity;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTestSupport {

    /**
     * Barcodes from the warehouse data file; the tea item has separate barcodes for pieces, boxes
     * and pallets.
     */
    private static final String TEA = "8900000000011", TEA_BOX = "8900000000012", TEA_PALLET = "8900000000013",
            COFFEE = "8900000000028", RICE = "8900000000042", WATER = "8900000000035";

    private DashBoard dashboard() throws Exception {
        // Logging in first stores the device code and token that the dashboard's order request
        // depends on.
        login("PDT01", "pick123");
        DashBoard board = Robolectric.buildActivity(DashBoard.class).setup().get();
        RecyclerView orders = board.findViewById(R.id.recycleOrders);
        // The order list fills only after the server reply is handled, so the helper waits for a
        // non-empty adapter.
        await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 0);
        return board;
    }

    /** Taps an order on the dashboard and picks a packing type: 1 none, 2 boxes, 3 pallets and boxes. */
    private Intent chooseOrder(int position, int packType) throws Exception {
        DashBoard board = dashboard();
        // Tapping a row opens the packing-type dialog instead of starting a screen directly.
        row(board.findViewById(R.id.recycleOrders), position).performClick();
        assertEquals("Packing type", dialogTitle());
        // List items are zero-based, so packType 3 clicks item 2; the intent started by that
        // choice is returned so the caller can build the order screen from it.
        alert().getListView().performItemClick(null, packType - 1, packType - 1);
        return nextStarted(board);
    }

    private OrderVerifyActivity openOrder(int position, int packType) throws Exception {
        Intent intent = chooseOrder(position, packType);
        OrderVerifyActivity order = Robolectric.buildActivity(OrderVerifyActivity.class, intent).setup().get();
        // Waits until the country request has filled lstCountriesItem; scanned lines later carry a
        // country code such as IN, the first entry.
        await(() -> !order.lstCountriesItem.isEmpty());
        return order;
    }

    private static PendingOrderDetailsItem line(OrderVerifyActivity order, int index) {
        // Indexes the order's detail list, whose balances the screen updates in place.
        return order.mPendingOrderSummarysItem.getPendingOrderDetails().get(index);
    }

    /** Types a barcode as the scanner does and returns the quantity sheet it opens. */
    private static Dialog scan(OrderVerifyActivity order, String barcode) {
        // Comparing with the dialog shown before makes a barcode that opens no sheet fail here,
        // instead of handing back an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        type(order, R.id.txtBarCodeRead, barcode);
        // Idling lets the text-change handling run and open the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sheet buttons are ordinary views, so this overload clicks a view inside the given dialog by
     * its id.
     */
    private static void press(Dialog sheet, int id) {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    private static Dialog rejectSheet(OrderVerifyActivity order, int pendingRow) {
        // Tapping a pending row's inner layout opens the reject sheet for that line.
        row(order.findViewById(R.id.recyclePendingDetails), pendingRow).findViewById(R.id.lnrLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void reject(OrderVerifyActivity order, int pendingRow, String quantity) {
        Dialog sheet = rejectSheet(order, pendingRow);
        ((TextView) sheet.findViewById(R.id.txtQuantity)).setText(quantity);
        ((RadioButton) ((RadioGroup) sheet.findViewById(R.id.rdGroup)).getChildAt(0)).setChecked(true);
        press(sheet, R.id.btnVerify);
    }

    @Test
    public void dashboardListsPendingOrdersAndReportsServerErrors() throws Exception {
        DashBoard board = dashboard();
        RecyclerView orders = board.findViewById(R.id.recycleOrders);
        // Two pending orders come from the warehouse data, and SO-1001 is listed first.
        assertEquals(2, orders.getAdapter().getItemCount());
        View first = row(orders, 0);
        assertEquals("SO-1001", ((TextView) first.findViewById(R.id.txtOrderNumber)).getText().toString());
        assertEquals("Green Valley Stores", ((TextView) first.findViewById(R.id.txtCustomer)).getText().toString());

        // Replacing the stored token gets the refresh refused; the server's message appears in an
        // error dialog, and the list is emptied rather than kept.
        new PrefManager(board).putString(GlobalConstants.DEVICE_TOKEN, "stale");
        shadowOf(board).clickMenuItem(R.id.action_refresh);
        await(() -> alert() != null && alert().isShowing());
        assertEquals("Error", dialogTitle());
        assertEquals("This device is not registered: log in again", dialogMessage());
        assertEquals(0, orders.getAdapter().getItemCount());
    }

    @Test
    public void orderOpensWithTabsCountriesAndAsksBeforeLeaving() throws Exception {
        OrderVerifyActivity order = openOrder(0, 2);
        // intType holds the packing type picked in the dialog, which is 2 here.
        assertEquals(2, order.intType);
        assertEquals("SO-1001", order.mPendingOrderSummarysItem.getOrderNumber());
        ViewPager pager = order.findViewById(R.id.viewpager);
        assertEquals("Pending Items", pager.getAdapter().getPageTitle(0));
        assertEquals("Scanned Items", pager.getAdapter().getPageTitle(1));
        assertEquals("IN", order.lstCountriesItem.get(0).getCode());

        // Back asks for confirmation, and the positive button then closes the order.
        order.onBackPressed();
        assertEquals("Are you sure?", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(order.isFinishing());
    }

    @Test
    public void refusedCountryListShowsTheServerMessage() throws Exception {
        Intent intent = chooseOrder(0, 1);
        // The token goes stale after the order is chosen but before the order screen loads, so the
        // country request is refused. openOrder can't be used here because it waits for countries
        // that never arrive.
        new PrefManager(RuntimeEnvironment.getApplication()).putString(GlobalConstants.DEVICE_TOKEN, "stale");
        OrderVerifyActivity order = Robolectric.buildActivity(OrderVerifyActivity.class, intent).setup().get();
        await(() -> "This device is not registered: log in again".equals(toast()));
        assertTrue(order.lstCountriesItem.isEmpty());
    }

    @Test
    public void scannedItemMovesToScannedTab() throws Exception {
        OrderVerifyActivity order = openOrder(0, 1);
        // A single-piece barcode opens the sheet with the item name and a quantity of 1.
        Dialog sheet = scan(order, TEA);
        assertEquals("Green tea 100 g", text(sheet, R.id.txtName));
        assertEquals("1", text(sheet, R.id.txtQuantity));
        press(sheet, R.id.btnVerify);

        // Verifying 1 takes the tea balance from 24 to 23 and adds a scanned line with status 2,
        // unit PCS and the first country.
        assertEquals(23.0, line(order, 0).getBalanceQty(), 0);
        SaveOrderDetailsItem scanned = order.lstSaveOrderDetails.get(0);
        assertEquals(TEA, scanned.getScannedBarcode());
        assertEquals("PCS", scanned.getUnitName());
        assertEquals(2, scanned.getStatus());
        assertEquals("IN", scanned.getCountryCode());
        RecyclerView list = order.findViewById(R.id.recScannedItems);
        assertEquals("Qty : 1.0", ((TextView) row(list, 0).findViewById(R.id.txtQuantity)).getText().toString());
    }

    @Test
    public void barcodeMatchesAnyOfThreeBarcodesAndAsksForTheBatch() throws Exception {
        OrderVerifyActivity order = openOrder(0, 1);
        // The box barcode fills in 12 and locks the quantity, so one box takes 12 of the 24 and
        // leaves 12.
        Dialog box = scan(order, TEA_BOX);
        assertEquals("BOX", text(box, R.id.txtUnit));
        assertEquals("12", text(box, R.id.txtQuantity));
        assertFalse(box.findViewById(R.id.txtQuantity).isEnabled());
        press(box, R.id.btnVerify);
        assertEquals(12.0, line(order, 0).getBalanceQty(), 0);

        // The pallet barcode is matched even in lower case. Its 120 exceeds the 12 still needed,
        // so it is refused with a toast, and the test dismisses the sheet itself.
        Dialog pallet = scan(order, TEA_PALLET.toLowerCase());
        assertEquals("120", text(pallet, R.id.txtQuantity));
        press(pallet, R.id.btnVerify);
        assertEquals("Only 12.0 is needed", toast());
        pallet.dismiss();

        Dialog batches = scan(order, COFFEE);
        Spinner batch = batches.findViewById(R.id.spBatchNumber);
        assertEquals(View.VISIBLE, batch.getVisibility());
        assertEquals("CF-01", batch.getAdapter().getItem(0));
        assertEquals("CF-02", batch.getAdapter().getItem(1));
        batch.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        press(batches, R.id.btnVerify);
        assertEquals(3.0, line(order, 1).getBalanceQty(), 0);
        assertEquals(1.0, line(order, 2).getBalanceQty(), 0);
        assertEquals("CF-02", order.lstSaveOrderDetails.get(1).getNewBatchNumber());
    }

    @Test
    public void primaryQuantityMustBeANumberWithinBalanceAndBelowBoxAndPalletUnits() throws Exception {
        OrderVerifyActivity order = openOrder(0, 1);
        Dialog tea = scan(order, TEA);
        TextView quantity = tea.findViewById(R.id.txtQuantity);
        // The checks run in order. Non-numeric text is marked on the field, and 25 exceeds the
        // balance of 24. 12 is refused because a scanned quantity must stay below the tea box unit
        // of 12. 11 passes and leaves 24 - 11 = 13.
        quantity.setText("two");
        press(tea, R.id.btnVerify);
        assertEquals("Enter a valid quantity", quantity.getError().toString());
        quantity.setText("25");
        press(tea, R.id.btnVerify);
        assertEquals("Only 24.0 is needed", toast());
        quantity.setText("12");
        press(tea, R.id.btnVerify);
        assertEquals("Quantity is greater than box unit", toast());
        quantity.setText("11");
        press(tea, R.id.btnVerify);
        assertEquals(13.0, line(order, 0).getBalanceQty(), 0);

        // Rice's 5 is refused by the same box-unit rule, and its balance stays at 8, so a refused
        // quantity changes nothing.
        Dialog rice = scan(order, RICE);
        ((TextView) rice.findViewById(R.id.txtQuantity)).setText("5");
        press(rice, R.id.btnVerify);
        assertEquals("Quantity is greater than box unit", toast());
        assertEquals(8.0, line(order, 3).getBalanceQty(), 0);
    }

    @Test
    public void pendingRowBoundAgainShowsTheThirdBarcodeAndBatchOfItsNewLine() throws Exception {
        OrderVerifyActivity order = openOrder(0, 1);
        RecyclerView list = order.findViewById(R.id.recyclePendingDetails);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is created and rebound across rows 3, 1 and 0, as when the list recycles
        // views. Each row must set its own batch and third-barcode views rather than keep row 3's
        // state.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 3);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtBatchNumber).getVisibility());
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.txtThirdBarcode).getVisibility());
    }

    @Test
    public void openSheetsComeBackWhenTheScreenIsRecreated() throws Exception {
        // The order screen is built from the chosen intent without waiting for countries; then a
        // sheet is opened and the activity is recreated.
        ActivityController<OrderVerifyActivity> screen = Robolectric.buildActivity(OrderVerifyActivity.class, chooseOrder(0, 1)).setup();
        scan(screen.get(), TEA);
        OrderVerifyActivity order = screen.recreate().get();
        // The restored sheet still shows tea, and verifying it updates the recreated screen's own
        // order.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Green tea 100 g", text(sheet, R.id.txtName));
        press(sheet, R.id.btnVerify);
        assertEquals(23.0, line(order, 0).getBalanceQty(), 0);

        // A reject sheet opened on pending row 1 comes back too, still for coffee.
        rejectSheet(order, 1);
        screen.recreate();
        assertEquals("Coffee 200 g", text(ShadowDialog.getLatestDialog(), R.id.txtName));
    }

    @Test
    public void boxAndPalletCountersAreStampedOnScannedLines() throws Exception {
        OrderVerifyActivity order = openOrder(0, 3);
        // Minus at box 1 leaves the counter at 1, and plus moves it to box 2; lines scanned now
        // carry the box number in their batch-number field.
        click(order, R.id.imgBtnMinus);
        assertEquals("Box 1", ((TextView) order.findViewById(R.id.txtContainer)).getText().toString());
        click(order, R.id.imgBtnPlus);
        assertEquals("Box 2", ((TextView) order.findViewById(R.id.txtContainer)).getText().toString());
        press(scan(order, TEA), R.id.btnVerify);

        // Adding a pallet first asks for the weight of pallet 1. The 12.5 is stamped on the line
        // already scanned onto that pallet, while the next line lands on pallet 2 with weight 0.
        click(order, R.id.imgBtnPlusPallet);
        assertEquals("Pallet-1 weight", ((TextView) alert().findViewById(R.id.txtTittle)).getText().toString());
        ((TextView) alert().findViewById(R.id.txt_weight)).setText("12.5");
        alert().findViewById(R.id.btnSubmit).performClick();
        press(scan(order, TEA), R.id.btnVerify);

        SaveOrderDetailsItem first = order.lstSaveOrderDetails.get(0), second = order.lstSaveOrderDetails.get(1);
        assertEquals("2", first.getBatchNumber());
        assertEquals("1", first.getPallet());
        assertEquals("12.5", first.getWeight());
        assertEquals("2", second.getPallet());
        assertEquals("0", second.getWeight());
        assertEquals("Pallet 2", ((TextView) order.findViewById(R.id.txtPallet)).getText().toString());
    }

    @Test
    public void rejectedLineIsAddedWithItsReason() throws Exception {
        OrderVerifyActivity order = openOrder(0, 1);
        // Rejecting 2 of coffee's 3 leaves a balance of 1 and adds a status 3 line with the chosen
        // reason.
        reject(order, 1, "2");

        SaveOrderDetailsItem rejected = order.lstSaveOrderDetails.get(0);
        assertEquals(3, rejected.getStatus());
        assertEquals("Damaged", rejected.getReason());
        assertEquals(2.0, rejected.getQuantity(), 0);
        assertEquals(1.0, line(order, 1).getBalanceQty(), 0);
    }

    @Test
    public void rejectNeedsOneOrMoreAndAReason() throws Exception {
        OrderVerifyActivity order = openOrder(0, 1);
        Dialog sheet = rejectSheet(order, 0);
        TextView quantity = sheet.findViewById(R.id.txtQuantity);
        // The reject sheet starts at the full balance, 24.0 here. 0.5 is below the minimum of 1,
        // and 1 with no reason ticked is refused by a toast, so nothing is added.
        assertEquals("24.0", quantity.getText().toString());
        quantity.setText("0.5");
        press(sheet, R.id.btnVerify);
        assertEquals("At-least 1 Quantity required", quantity.getError().toString());
        quantity.setText("1");
        press(sheet, R.id.btnVerify);
        assertEquals("Select a valid reason", toast());
        assertTrue(order.lstSaveOrderDetails.isEmpty());
    }

    @Test
    public void deletingAScannedLineGivesItsQuantityBack() throws Exception {
        OrderVerifyActivity order = openOrder(0, 1);
        press(scan(order, TEA_BOX), R.id.btnVerify);
        assertEquals(12.0, line(order, 0).getBalanceQty(), 0);

        // Deleting the box line returns its 12 and takes the tea balance back to 24.
        row(order.findViewById(R.id.recScannedItems), 0).findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(order.lstSaveOrderDetails.isEmpty());
        assertEquals(24.0, line(order, 0).getBalanceQty(), 0);
    }

    @Test
    public void uploadedOrderIsSavedOnceAndNoLongerPending() throws Exception {
        OrderVerifyActivity order = openOrder(0, 1);
        press(scan(order, TEA), R.id.btnVerify);
        // With tea still at 23, the order has four unfinished lines, so the upload is refused.
        click(order, R.id.btnUpload);
        assertEquals("4 Items are pending, Please update before saving..", toast());

        // Each reject clears what is left in pending row 0: 23 of tea, then 3, 2 and 8 for the
        // following lines. With the one scan, that makes five saved lines.
        reject(order, 0, "23");
        reject(order, 0, "3");
        reject(order, 0, "2");
        reject(order, 0, "8");
        click(order, R.id.btnUpload);
        await(order::isFinishing);

        // Five lines fit in one page, so the server records a single page entry for the order.
        assertEquals(List.of(-3), warehouse.pageNumbers(1001));
        List<JsonObject> saved = warehouse.savedLines(1001);
        assertEquals(5, saved.size());
        // Saved lines keep the order they were made in: the tea scan first, then the rejects.
        assertEquals(TEA, saved.get(0).get("ScannedBarcode").getAsString());
        assertEquals("Damaged", saved.get(1).get("Reason").getAsString());

        // A fresh dashboard, reached by logging in again, lists only SO-1002, so the uploaded
        // order has left the pending list.
        DashBoard board = dashboard();
        RecyclerView orders = board.findViewById(R.id.recycleOrders);
        assertEquals(1, orders.getAdapter().getItemCount());
        assertEquals("SO-1002", ((TextView) row(orders, 0).findViewById(R.id.txtOrderNumber)).getText().toString());
    }

    @Test
    public void palletLineWithoutWeightAsksForItBeforeUpload() throws Exception {
        OrderVerifyActivity order = openOrder(0, 3);
        press(scan(order, TEA), R.id.btnVerify);
        for (int i = 0; i < 4; i++) {
            reject(order, 0, "100");
        }
        // The upload stops at the weight prompt for pallet 1, and the server records nothing for
        // the order.
        click(order, R.id.btnUpload);
        assertEquals("Pallet-1 weight", ((TextView) alert().findViewById(R.id.txtTittle)).getText().toString());
        assertTrue(warehouse.pageNumbers(1001).isEmpty());
    }

    /** Scans the water line of SO-1002 the given number of times and rejects what is left. */
    private OrderVerifyActivity scanWater(int scans) throws Exception {
        OrderVerifyActivity order = openOrder(1, 1);
        for (int i = 0; i < scans; i++) {
            press(scan(order, WATER), R.id.btnVerify);
        }
        // The water line needs 45 in all, so the scans plus the rejected rest always sum to 45,
        // giving scans + 1 saved lines.
        reject(order, 0, String.valueOf(45 - scans));
        assertEquals(scans + 1, order.lstSaveOrderDetails.size());
        return order;
    }

    @Test
    public void longOrderIsUploadedInPagesOfTwenty() throws Exception {
        // 40 scans and one reject give 41 lines, which split into pages of twenty as 20, 20 and 1,
        // so three page entries are recorded.
        OrderVerifyActivity order = scanWater(40);
        click(order, R.id.btnUpload);
        await(order::isFinishing);
        assertEquals(List.of(-1, 39, -2), warehouse.pageNumbers(1002));
        assertEquals(41, warehouse.savedLines(1002).size());
    }

    @Test
    public void pagedUploadEndingOnAFullPageIsClosed() throws Exception {
        // 39 scans give 40 lines, exactly two full pages, and two page entries are recorded with
        // none after them.
        OrderVerifyActivity order = scanWater(39);
        click(order, R.id.btnUpload);
        await(order::isFinishing);
        assertEquals(List.of(-1, -2), warehouse.pageNumbers(1002));
        assertEquals(40, warehouse.savedLines(1002).size());
    }
}
