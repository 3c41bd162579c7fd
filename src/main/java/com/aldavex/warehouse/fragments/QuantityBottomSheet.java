/*
 * Bottom sheet that turns a scanned match into one saved order line. It receives the matched
 * pending lines, the barcode type (1 primary, 2 secondary, 3 third) and the pallet label, and
 * keeps them across recreation through the saved instance state. With one match, that line is
 * shown directly. With several, a batch spinner picks the line by order detail ID. Showing a line
 * prefills barcode, unit and quantity for the barcode type and fills the country spinner from the
 * host activity. Verify checks the quantity against the line's balance and unit sizes, then builds
 * a SaveOrderDetailsItem from the line and the activity's counters and hands it to the activity.
 */
package com.aldavex.warehouse.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.model.country.CountriesItem;
import com.aldavex.warehouse.model.orders.PendingOrderDetailsItem;
import com.aldavex.warehouse.model.save_order.SaveOrderDetailsItem;
import com.aldavex.warehouse.order_entry.OrderVerifyActivity;
import com.aldavex.warehouse.utils.ApiClient;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.MyHelper;
import com.aldavex.warehouse.utils.PrefManager;

import java.util.List;
import java.util.Objects;

import org.parceler.Parcels;

public class QuantityBottomSheet extends BottomSheetDialogFragment {

    PrefManager mPref;
    ApiClient mApi;
    CommonUtils mUtils;
    OrderVerifyActivity mActivity;
    LinearLayout linearBatch, linearBottom;
    TextInputEditText txtQuantity;
    Spinner spCountry, spBatchNumber;
    MaterialButton btnClear, btnVerify;

    ArrayAdapter CountrySpinnerAdapter, batchNumberSpinnerAdapter;
    TextView txtName, txtBarcode, txtUnit;

    String[] countryItems;

    /**
     * The pending lines that matched the scan. They can include more than one batch of the same
     * item.
     */
    List<PendingOrderDetailsItem> mFoundData;
    PendingOrderDetailsItem mSelectedData;
    /**
     * Which barcode column matched: 1 primary, 2 secondary, 3 third. It selects the unit, the
     * prefilled quantity and whether the quantity can be edited.
     */
    int intBarcodeType = 0;
    String strCountryCode = "";
    /**
     * Parallel to the batch spinner labels, so a spinner position maps directly to an order detail
     * ID.
     */
    Integer[] arrOrderDetailsID;
    /**
     * Parallel to the country spinner names, indexed by spinner position.
     */
    String[] arrCountryCode;
    String strBarCode,strUnitName,strPallet;
    long lngItemID = 0;

    /**
     * Used when the sheet is recreated; onCreate then takes the lines and type from the saved
     * state.
     */
    public QuantityBottomSheet() {
    }

    public QuantityBottomSheet(List<PendingOrderDetailsItem> mFoundData,int intType,String strPallet) {
        this.mFoundData = mFoundData;
        this.intBarcodeType = intType;
        this.strPallet=strPallet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the same three values written in onSaveInstanceState, using the same keys. A
        // sheet created through the no-argument constructor needs this to have matches.
        if (savedInstanceState != null) {
            mFoundData = Parcels.unwrap(savedInstanceState.getParcelable(GlobalConstants.PARCEL_LIST));
            intBarcodeType = savedInstanceState.getInt("BARCODE_TYPE");
            strPallet = savedInstanceState.getString("PALLET");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here must match the ones read in onCreate.
        outState.putParcelable(GlobalConstants.PARCEL_LIST, Parcels.wrap(mFoundData));
        outState.putInt("BARCODE_TYPE", intBarcodeType);
        outState.putString("PALLET", strPallet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.quantity_bottomsheet, container, false);
        mUtils = new CommonUtils(getContext());
        mApi = new ApiClient(getContext());
        mPref = new PrefManager(requireContext());
        // Requires the host context to be an OrderVerifyActivity, because the cast fails for any
        // other host.
        mActivity = (OrderVerifyActivity) getContext();
        txtQuantity = view.findViewById(R.id.txtQuantity);
        linearBatch = view.findViewById(R.id.linearBatch);
        linearBottom = view.findViewById(R.id.linearBottom);

        linearBatch.setVisibility(View.GONE);
        linearBottom.setVisibility(View.GONE);

        btnClear = view.findViewById(R.id.btnClear);

        spCountry = view.findViewById(R.id.spCountry);
        spBatchNumber = view.findViewById(R.id.spBatchNumber);
        spBatchNumber.setVisibility(View.GONE);
        btnVerify = view.findViewById(R.id.btnVerify);
        txtName = view.findViewById(R.id.txtName);
        txtBarcode = view.findViewById(R.id.txtBarcode);
        txtUnit = view.findViewById(R.id.txtUnit);

        btnClear.setOnClickListener(v -> dismiss());
        btnVerify.setOnClickListener(v -> {
            if (validate()) {
                addToList();
            }
        });

        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the code at the selected position into the activity, where addToList
                // reads it. For example, selecting the third name stores arrCountryCode[2].
                if (CountrySpinnerAdapter.getCount() > 0) {
                    int intPosition = spCountry.getSelectedItemPosition();
                    strCountryCode = arrCountryCode[intPosition];
                    mActivity.strCountryCode = strCountryCode;
                } else {
                    mUtils.showToast("Country list empty");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spBatchNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (batchNumberSpinnerAdapter.getCount() > 0) {
                    int intPosition = spBatchNumber.getSelectedItemPosition();
                    // Finds the line with the chosen order detail ID and shows it. If several
                    // lines share that ID, each is loaded in turn and the last one stays shown.
                    lngItemID = arrOrderDetailsID[intPosition];
                    for (int x = 0; x < mFoundData.size(); x++) {
                        if (mFoundData.get(x).getOrderDetailID() == lngItemID) {
                            loadSingleItem(mFoundData.get(x));
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Must run before an item is loaded, so the quantity field is already locked when it is
        // prefilled.
        blockBarcode();

        // Several matches mean the same barcode is on more than one line. The detail panel stays
        // hidden until the batch spinner selects one.
        if (mFoundData.size() == 1) {
            loadSingleItem(mFoundData.get(0));
        } else {
            linearBatch.setVisibility(View.VISIBLE);
            loadIdenticalBatchItem();
        }

        return view;
    }

    void blockBarcode() {
        // Only a primary-unit scan allows a typed quantity. Box and third-unit scans keep the
        // prefilled unit quantity.
        if (intBarcodeType != 1) {
            txtQuantity.setEnabled(false);
        }
    }

    /**
     * Runs for the single match and again for each batch selection. Each run rebuilds the country
     * spinner.
     */
    void loadSingleItem(PendingOrderDetailsItem mItem) {
        mSelectedData = mItem;
        linearBottom.setVisibility(View.VISIBLE);
        setDefaultValue();
        loadSpinner();

    }

    private void loadSpinner() {
        int count = mActivity.lstCountriesItem.size();
        String name[] = new String[count];
        arrCountryCode = new String[count];
        for (int i = 0; i < count; i++) {
            CountriesItem mItem = mActivity.lstCountriesItem.get(i);
            arrCountryCode[i] = mItem.getCode();
            name[i] = String.valueOf(mItem.getName());
        }

        CountrySpinnerAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_textview, name);
        spCountry.setAdapter(CountrySpinnerAdapter);
    }

    /**
     * Labels each match with its batch number and stores its order detail ID at the same index.
     */
    private void loadIdenticalBatchItem() {
        int count = mFoundData.size();
        String name[] = new String[count];
        arrOrderDetailsID = new Integer[count];
        for (int i = 0; i < count; i++) {
            PendingOrderDetailsItem mItem = mFoundData.get(i);
            arrOrderDetailsID[i] = mItem.getOrderDetailID();
            name[i] = mItem.getBatchNumber();
        }
        batchNumberSpinnerAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_textview, name);
        spBatchNumber.setVisibility(View.VISIBLE);
        spBatchNumber.setAdapter(batchNumberSpinnerAdapter);
    }

    boolean validate() {
        //validate received quantity
        double intCurrentValue;
        try {
            // Blank or non-numeric input fails parsing and is reported on the field.
            intCurrentValue = Double.parseDouble(Objects.requireNonNull(txtQuantity.getText()).toString().trim());
        } catch (NumberFormatException ex) {
            txtQuantity.setError("Enter a valid quantity");
            txtQuantity.requestFocus();
            return false;
        }
        // For example, with a balance of 10, entering 12 is rejected and 10 is accepted.
        if (intCurrentValue > mSelectedData.getBalanceQty()) {
            txtQuantity.setError("Only " + mSelectedData.getBalanceQty() + " is needed");
            mUtils.showToast("Only " + mSelectedData.getBalanceQty() + " is needed");
            txtQuantity.requestFocus();
            return false;
        } else {

            // For primary-unit scans, the quantity must stay below a full box and a full third
            // unit. With a secondary unit quantity of 12, entering 12 is rejected and 11 passes. A
            // unit quantity of 0 or below skips that check.
            if (intBarcodeType == 1) {
                if (intCurrentValue >= mSelectedData.getSecondaryUnitQuantity() && mSelectedData.getSecondaryUnitQuantity() > 0) {
                    txtQuantity.setError("Quantity is greater than box unit");
                    mUtils.showToast("Quantity is greater than box unit");
                    txtQuantity.requestFocus();
                    return false;
                }

                if (intCurrentValue >= mSelectedData.getThirdUnitQuantity() && mSelectedData.getThirdUnitQuantity() > 0) {
                    txtQuantity.setError("Quantity is greater than box unit");
                    mUtils.showToast("Quantity is greater than box unit");
                    txtQuantity.requestFocus();
                    return false;
                }
            }

            return true;
        }
    }

    void addToList() {
        SaveOrderDetailsItem item = new SaveOrderDetailsItem();
        item.setOrderSummayID(mSelectedData.getOrderSummaryID());
        item.setOrderDetailsID(mSelectedData.getOrderDetailID());
        item.setTallyOrderSummaryID(mSelectedData.getTallyOrderSummaryID());
        item.setOrderNumber(mSelectedData.getOrderNumber());
        item.setOrderDate(mSelectedData.getOrderDate());
        item.setSerialNumber(0);
        item.setItemName(mSelectedData.getItemName());

        item.setNewBatchNumber(mSelectedData.getBatchNumber());
        item.setUnitName(strUnitName);
        item.setScannedBarcode(strBarCode);
        // Parsing again cannot fail here, because addToList runs only after validate has accepted
        // the same text.
        item.setQuantity(Double.parseDouble(Objects.requireNonNull(txtQuantity.getText()).toString().trim()));
        item.setReason("");
        item.setCountryCode(mActivity.strCountryCode);

        // The batch number field carries the activity's current box counter, not the line's batch.
        // That batch goes into NewBatchNumber.
        item.setBatchNumber(String.valueOf(mActivity.intContainerCount));
        item.setScannedOn(MyHelper.getCurrentDateAndTime());
        // Starts at "0". The pallet weight dialog in PendingItemFragment later overwrites it for
        // every line on this pallet.
        item.setWeight("0");
        item.setPallet(String.valueOf(mActivity.intPalletCount));
        item.setPDTCode(mActivity.strPDTCode);
        item.setPackingNumber(String.valueOf(mActivity.intType));
        item.setStatus(2);
        // The activity receives the finished line. The sheet then closes.
        mActivity.addToVerified(item);

        Toast.makeText(mActivity, "Item added", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Also sets strBarCode and strUnitName, which addToList copies into the saved line. With a
     * barcode type outside 1 to 3, only the name is shown.
     */
    void setDefaultValue() {
        txtName.setText(mSelectedData.getItemName());
        if (intBarcodeType == 1) {
            txtBarcode.setText(mSelectedData.getPrimaryBarcode());
            strBarCode=mSelectedData.getPrimaryBarcode();
            txtUnit.setText(mSelectedData.getPrimaryUnitName());
            strUnitName=mSelectedData.getPrimaryUnitName();
            txtQuantity.setText(String.valueOf(mSelectedData.getPrimaryUnitQuantity()));
        } else if (intBarcodeType == 2) {
            txtBarcode.setText(mSelectedData.getSecondaryBarcode());
            strBarCode=mSelectedData.getSecondaryBarcode();
            txtUnit.setText(mSelectedData.getSecondaryUnitName());
            strUnitName=mSelectedData.getSecondaryUnitName();
            txtQuantity.setText(String.valueOf(mSelectedData.getSecondaryUnitQuantity()));
        } else if (intBarcodeType == 3) {
            txtBarcode.setText(mSelectedData.getThirdBarcode());
            strBarCode=mSelectedData.getThirdBarcode();
            txtUnit.setText(mSelectedData.getThirdUnitName());
            strUnitName=mSelectedData.getThirdUnitName();
            txtQuantity.setText(String.valueOf(mSelectedData.getThirdUnitQuantity()));
        }
    }
}
