/*
 * Lists the items scanned for the current order and uploads them to the server. The items, the
 * pending order summary and the network helpers all live on the hosting OrderVerifyActivity, which
 * this fragment reads from directly. The list is rebuilt whenever the activity's watched text
 * field changes. Upload is gated by validate, which requires every pending line to have no balance
 * left and may force a pallet weight to be entered first. Lists longer than pageSize go out in
 * batches: each batch is sent by savePendingOrder, and on success startSync is called with the
 * next index until the list is exhausted and the activity finishes. Shorter lists go out in one
 * call.
 */
package com.aldavex.warehouse.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.adapter.ScannedOrderAdapter;
import com.aldavex.warehouse.model.orders.NewOrdersResponse;
import com.aldavex.warehouse.model.orders.PendingOrderDetailsItem;
import com.aldavex.warehouse.model.save_order.SaveOrderDetailsItem;
import com.aldavex.warehouse.model.save_order.SaveOrderInput;
import com.aldavex.warehouse.model.save_order.SaveOrderSummarysItem;
import com.aldavex.warehouse.order_entry.OrderVerifyActivity;
import com.aldavex.warehouse.utils.ApiClient;
import com.aldavex.warehouse.utils.ApiInterface;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScannedItemFragment extends Fragment {
    RecyclerView recScannedItems;
    MaterialButton btnUpload;
    OrderVerifyActivity mActivity;
    LinearLayoutManager mLayoutManager;
    ScannedOrderAdapter mAdapter;
    ApiClient mApi;
    CommonUtils mUtils;
    /**
     * Batch currently being sent; replaced with a new list at each startSync call.
     */
    List<SaveOrderDetailsItem> lstTemp;
    /**
     * Batch size for uploads, and also the list size above which the upload is split into batches.
     */
    int pageSize = 20;

    /**
     * Both flags are read by savePendingOrder while it builds the request, to choose the page
     * number marker, so they must be set before each call.
     */
    boolean isFirstPage = false;
    boolean isLastPage = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_scanned_item, container, false);
        mActivity = (OrderVerifyActivity) getActivity();
        mApi = new ApiClient(getActivity());
        mUtils = new CommonUtils(getActivity());

        recScannedItems = view.findViewById(R.id.recScannedItems);
        btnUpload = view.findViewById(R.id.btnUpload);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recScannedItems.setHasFixedSize(true);
        recScannedItems.setItemAnimator(new DefaultItemAnimator());
        recScannedItems.setLayoutManager(mLayoutManager);
        loadItems();

        // Text changes in the activity's field act as a refresh signal: each change rebuilds the
        // adapter from the activity's list.
        mActivity.txtTextWatcher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loadItems();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnUpload.setOnClickListener(v -> {
            if (validate()) {
                // A list of pageSize items or fewer is sent in one request marked both first and
                // last; anything larger starts the batch loop at position 0.
                if (mActivity.lstSaveOrderDetails.size() > pageSize) {
                    isFirstPage = true;
                    isLastPage = false;
                    startSync(0);
                } else {
                    isFirstPage = true;
                    isLastPage = true;
                    savePendingOrder(-3, mActivity.lstSaveOrderDetails);
                }
            }
        });
        return view;
    }

    /**
     * Sends the batch that starts at position; the next call starts after the last index sent. A
     * position past the end means every batch succeeded. With 45 items the batches are 0–19, 20–39
     * and 40–44, and then startSync(45) finishes the activity.
     */
    private void startSync(int position) {
        lstTemp = new ArrayList<>();

        if (position > mActivity.lstSaveOrderDetails.size() - 1) {
            Toast.makeText(getContext(), "Order uploaded successfully", Toast.LENGTH_SHORT).show();
            mActivity.finish();
        } else {
            for (int i = position; i < mActivity.lstSaveOrderDetails.size(); i++) {
                SaveOrderDetailsItem mItem = mActivity.lstSaveOrderDetails.get(i);
                lstTemp.add(mItem);

                if (lstTemp.size() == pageSize) {
                    // A full batch that ends the list, as in a list whose size is an exact
                    // multiple of pageSize, is the last page too.
                    isLastPage = i == mActivity.lstSaveOrderDetails.size() - 1;
                    // The index passed is i, the last position in this batch, which the success
                    // callback turns into the next start position.
                    savePendingOrder(i, lstTemp);
                    // Cleared only after the call, because savePendingOrder has already read the
                    // flag while building the request; later batches are never first.
                    isFirstPage = false;
                    break;
                } else {
                    // A short trailing batch reaches this branch and is marked last.
                    if (i == mActivity.lstSaveOrderDetails.size() - 1) {
                        isLastPage = true;
                        savePendingOrder(i, lstTemp);
                        break;
                    }
                }
            }
        }


    }


    private void loadItems() {
        // A new adapter over the activity's live list, so changes to that list appear after the
        // next refresh.
        mAdapter = new ScannedOrderAdapter(getActivity(), mActivity.lstSaveOrderDetails);
        recScannedItems.setAdapter(mAdapter);
    }

    boolean validate() {
        List<PendingOrderDetailsItem> lstPendingItem = new ArrayList<>();
        // Any line with a balance above zero blocks the upload; two such lines give the message "2
        // Items are pending…".
        for (PendingOrderDetailsItem item : mActivity.mPendingOrderSummarysItem.getPendingOrderDetails()) {
            if (item.getBalanceQty() > 0) {
                lstPendingItem.add(item);
            }
        }

        if (lstPendingItem.size() > 0) {
            Toast.makeText(mActivity, lstPendingItem.size() + " Items are pending, Please update before saving..", Toast.LENGTH_LONG).show();
            return false;
        }

        for (int i = 0; i < mActivity.lstSaveOrderDetails.size(); i++) {
            // The first item with weight "0" and packing number "3" opens the weight dialog and
            // stops this attempt; the user must press upload again after entering the weight.
            if (mActivity.lstSaveOrderDetails.get(i).getWeight().equals("0") && mActivity.lstSaveOrderDetails.get(i).getPackingNumber().equals("3")) {
                showUpdateWeight(String.valueOf(mActivity.intCurrentPalletOnBoard));
                return false;
            }
        }
        return true;
    }

    public void showUpdateWeight(String strPallet) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final View mView = getLayoutInflater().inflate(R.layout.dialog_weight, null);
        EditText mWeight = mView.findViewById(R.id.txt_weight);
        Button btnCancel = mView.findViewById(R.id.btn_cancel);
        Button btnSubmit = mView.findViewById(R.id.btnSubmit);
        TextView txtTittle = mView.findViewById(R.id.txtTittle);
        dialogBuilder.setView(mView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        btnCancel.setOnClickListener(view -> alertDialog.dismiss());
        txtTittle.setText("Pallet-" + strPallet + " weight");
        btnSubmit.setOnClickListener(v -> {
            if (mWeight.getText().toString().trim().length() == 0) {
                mWeight.setError("Must enter a weight");
            } else {
                // Applies the entered weight and pallet to every item still at weight "0", not
                // only those that triggered the prompt, so the next validate passes them.
                for (int i = 0; i < mActivity.lstSaveOrderDetails.size(); i++) {
                    if (mActivity.lstSaveOrderDetails.get(i).getWeight().equals("0")) {
                        mActivity.lstSaveOrderDetails.get(i).setWeight(mWeight.getText().toString());
                        mActivity.lstSaveOrderDetails.get(i).setPallet(strPallet);
                    }
                }
                mUtils.showToast("Weight updated successfully");
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void savePendingOrder(int index, List<SaveOrderDetailsItem> lstOrderDetailsItem) {
        if (mActivity.mUtils.isNetworkAvailable()) {
            try {
                mActivity.mUtils.normalProgress("Saving order", true);
                SaveOrderInput mInput = new SaveOrderInput();
                mInput.setDeviceCode(mActivity.mPref.getString(GlobalConstants.DEVICE_CODE));
                mInput.setToken(mActivity.mPref.getString(GlobalConstants.DEVICE_TOKEN));
                mInput.setSaveOrderSummarys(new ArrayList<>());
                List<SaveOrderSummarysItem> saveOrderSummarysItems = new ArrayList<>();
                SaveOrderSummarysItem mItem = new SaveOrderSummarysItem();
                mItem.setCompanyName(mActivity.mPendingOrderSummarysItem.getCompanyName());
                mItem.setCustomerName(mActivity.mPendingOrderSummarysItem.getCustomerName());
                mItem.setOrderDate(mActivity.mPendingOrderSummarysItem.getOrderDate());
                mItem.setOrderNumber(mActivity.mPendingOrderSummarysItem.getOrderNumber());
                mItem.setOrderSummaryID(mActivity.mPendingOrderSummarysItem.getOrderSummaryID());
                mItem.setTallyOrderSummaryID(mActivity.mPendingOrderSummarysItem.getTallyOrderSummaryID());
                // The page number defaults to the batch's last index, and the flag checks below
                // override it. The both-set check runs last, so a single page gets -3 rather than
                // -2. With 45 items the batches are sent as -1, 39 and -2.
                mItem.setPageNumber(index);

                if (isFirstPage) {
                    mItem.setPageNumber(-1);
                }

                if (isLastPage) {
                    mItem.setPageNumber(-2);
                }

                if (isFirstPage && isLastPage) {
                    mItem.setPageNumber(-3);
                }

                mItem.setSaveOrderDetails(lstOrderDetailsItem);
                saveOrderSummarysItems.add(mItem);
                mInput.setSaveOrderSummarys(saveOrderSummarysItems);
                ApiInterface mInterface = mApi.getClient().create(ApiInterface.class);
                // The call is asynchronous, so the progress dialog is cleared in both callbacks.
                mInterface.saveOrder(mInput).enqueue(new Callback<NewOrdersResponse>() {
                    @Override
                    public void onResponse(Call<NewOrdersResponse> call, Response<NewOrdersResponse> response) {
                        mActivity.mUtils.normalProgress(" ", false);
                        if (response.raw().isSuccessful()) {
                            if (!response.body().isError()) {
                                // Uses the same size test as the upload button, so a batched
                                // upload moves on to the next position and a single upload
                                // finishes here.
                                if (mActivity.lstSaveOrderDetails.size() > pageSize) {
                                    startSync(index + 1);
                                } else {
                                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    mActivity.finish();
                                }
                            } else {
                                // A server-reported error shows its message and sends no further
                                // batches.
                                new MaterialAlertDialogBuilder(requireContext())
                                        .setTitle("Error")
                                        .setMessage(response.body().getMessage())
                                        .setPositiveButton("Ok", (dialog, which) -> {
                                            dialog.dismiss();
                                        })
                                        .show();
                            }

                        } else {
                            // On an unsuccessful HTTP status only the status message is shown, and
                            // the batch loop stops here.
                            mActivity.mUtils.showToast(response.raw().message());
                        }
                    }

                    @Override
                    public void onFailure(Call<NewOrdersResponse> call, Throwable t) {
                        mActivity.mUtils.normalProgress(" ", false);
                        // A transport failure shows the exception message, and no later batch is
                        // sent.
                        mActivity.mUtils.showToast(t.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.mUtils.showToast(e.getMessage());
            }
        } else {
            // Without a network nothing is sent, and the batch loop stops at this batch.
            mActivity.mUtils.showToast("No network connection");
        }
    }
}
