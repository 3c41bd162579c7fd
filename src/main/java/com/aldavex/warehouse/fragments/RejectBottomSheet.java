/*
 * Bottom sheet that records a rejection for one pending order line. It shows the line's item name
 * with its remaining balance as the default quantity, and takes a quantity and a reason from a
 * radio group. On confirm it builds a save-order detail and hands it to the hosting
 * OrderVerifyActivity through addToVerified, then closes. The line arrives through the constructor
 * and is carried across recreation as a Parceler-wrapped parcelable in the saved state, so
 * onCreate restores it before onCreateView reads it.
 */
package com.aldavex.warehouse.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.model.orders.PendingOrderDetailsItem;
import com.aldavex.warehouse.model.save_order.SaveOrderDetailsItem;
import com.aldavex.warehouse.order_entry.OrderVerifyActivity;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.MyHelper;

import java.util.Objects;

import org.parceler.Parcels;

public class RejectBottomSheet extends BottomSheetDialogFragment {
    OrderVerifyActivity mActivity;
    CommonUtils mUtils;
    TextInputEditText txtQuantity;
    MaterialButton btnClear, btnVerify;
    TextView txtName;
    RadioGroup rdGroup;
    RadioButton radioButton;
    /**
     * Stays empty until a radio button is checked, which is how validate detects that no reason
     * was picked.
     */
    String strReason = "";
    /**
     * Set by validate and read by addToList, so the quantity must be parsed before the item is
     * built.
     */
    double qty = 0;

    PendingOrderDetailsItem mFoundData;

    /**
     * Used when the sheet is recreated; onCreate then takes the line from the saved state.
     */
    public RejectBottomSheet() {
    }

    public RejectBottomSheet(PendingOrderDetailsItem mFoundData) {
        this.mFoundData = mFoundData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs before onCreateView, so setDefaultValue reads the restored line after
            // recreation.
            mFoundData = Parcels.unwrap(savedInstanceState.getParcelable(GlobalConstants.PARCEL_LIST));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(GlobalConstants.PARCEL_LIST, Parcels.wrap(mFoundData));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reject_bottomsheet, container, false);
        mUtils = new CommonUtils(getContext());
        // The sheet works only when hosted by OrderVerifyActivity; for any other host this cast
        // throws ClassCastException.
        mActivity = (OrderVerifyActivity) getContext();
        txtQuantity = view.findViewById(R.id.txtQuantity);
        btnClear = view.findViewById(R.id.btnClear);
        btnVerify = view.findViewById(R.id.btnVerify);
        txtName = view.findViewById(R.id.txtName);
        rdGroup = view.findViewById(R.id.rdGroup);

        btnClear.setOnClickListener(v -> dismiss());
        btnVerify.setOnClickListener(v -> {
            if (validate()) {
                addToList();
            }
        });

        rdGroup.setOnCheckedChangeListener((radioGroup, checkId) -> {
            // The checked button is looked up in the sheet's own view, and its visible label
            // becomes the stored reason.
            radioButton = view.findViewById(checkId);
            strReason = radioButton.getText().toString();
        });

        setDefaultValue();
        return view;
    }

    boolean validate() {
        try {
            qty = Double.parseDouble(Objects.requireNonNull(txtQuantity.getText()).toString().trim());
        } catch (NumberFormatException e) {
            // Unparsable or empty input is treated as missing quantity
            qty = 0;
        }

        // Anything below one fails, so 0.5 or a cleared field (parsed as 0) shows the error and
        // keeps the sheet open.
        if (qty < 1) {
            txtQuantity.setError("At-least 1 Quantity required");
            mUtils.showToast("At-least 1 Quantity required");
            txtQuantity.requestFocus();
            return false;
        }

        if (strReason.trim().length() == 0) {
            Toast.makeText(mActivity, "Select a valid reason", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    void addToList() {
        SaveOrderDetailsItem mItem = new SaveOrderDetailsItem();
        // Identity fields are copied from the pending line; only the quantity and reason come from
        // this sheet's input.
        mItem.setOrderSummayID(mFoundData.getOrderSummaryID());
        mItem.setOrderDetailsID(mFoundData.getOrderDetailID());
        mItem.setTallyOrderSummaryID(mFoundData.getTallyOrderSummaryID());
        mItem.setOrderNumber(mFoundData.getOrderNumber());
        mItem.setOrderDate(mFoundData.getOrderDate());
        mItem.setSerialNumber(0);
        mItem.setItemName(mFoundData.getItemName());
        mItem.setUnitName("");
        mItem.setScannedBarcode(mFoundData.getPrimaryBarcode());
        mItem.setQuantity(qty);
        mItem.setReason(strReason);
        mItem.setBatchNumber("0");
        mItem.setNewBatchNumber(mFoundData.getBatchNumber());
        mItem.setScannedOn(MyHelper.getCurrentDateAndTime());
        mItem.setWeight("");
        mItem.setPDTCode(mActivity.strPDTCode);
        mItem.setPackingNumber("");
        mItem.setStatus(3);
        mItem.setPallet("");
        mItem.setCountryCode("");
        // The activity receives the finished item, and the sheet is dismissed right after the
        // confirmation toast.
        mActivity.addToVerified(mItem);
        Toast.makeText(mActivity, "Item Rejected", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    void setDefaultValue() {
        txtName.setText(mFoundData.getItemName());
        // The default quantity is the line's whole remaining balance, turned into text with
        // String.valueOf.
        txtQuantity.setText(String.valueOf(mFoundData.getBalanceQty()));
    }
}
