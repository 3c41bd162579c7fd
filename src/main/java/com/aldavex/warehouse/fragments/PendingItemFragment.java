/*
 * Shows an order's pending lines and routes each barcode scan to a quantity sheet for the lines it
 * matches. The host OrderVerifyActivity owns all shared state: the pending order, the box and
 * pallet counters, the country list and the saved lines. Text typed or scanned into the barcode
 * field is matched against every pending line, and the matches go to QuantityBottomSheet. The list
 * is rebuilt from the activity's data on view creation, on resume and whenever the activity's
 * watched text field changes. Only lines with a positive balance are listed. The pallet plus
 * button first asks for a weight, then writes it to the saved lines on the current pallet before
 * moving to the next pallet.
 */
package com.aldavex.warehouse.fragments;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldavex.warehouse.R;
import com.aldavex.warehouse.adapter.PendingItemAdapter;
import com.aldavex.warehouse.model.orders.PendingOrderDetailsItem;
import com.aldavex.warehouse.order_entry.OrderVerifyActivity;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.PrefManager;

import java.util.ArrayList;
import java.util.List;

public class PendingItemFragment extends Fragment {

    PrefManager mPref;
    OrderVerifyActivity mActivity;
    RecyclerView recyclePendingDetails;
    LinearLayoutManager mLayoutManager;
    CommonUtils mUtils;
    EditText txtBarCodeRead,txtContainer,txtPallet;
    /**
     * Holds the trimmed scan text. It is refreshed on every edit of the barcode field.
     */
    String strBarcode="";
    /**
     * Replaced with a new list on every scan, so each quantity sheet receives only the matches for
     * one barcode.
     */
    List<PendingOrderDetailsItem> mFoundDataList;
    ImageButton imgBtnPlus,imgBtnMinus,imgBtnMinusPallet,imgBtnPlusPallet;
    PendingItemAdapter mAdapter;
    LinearLayout linearPallet,linearBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pending_item, container, false);
        mActivity=(OrderVerifyActivity)getActivity();
        mUtils=new CommonUtils(getActivity());
        mPref=new PrefManager(getActivity());
        recyclePendingDetails=view.findViewById(R.id.recyclePendingDetails);
        txtBarCodeRead=view.findViewById(R.id.txtBarCodeRead);
        txtContainer= view.findViewById(R.id.txtContainer);
        imgBtnPlus=  view.findViewById(R.id.imgBtnPlus);
        imgBtnMinus =view.findViewById(R.id.imgBtnMinus);
        linearPallet= view.findViewById(R.id.linearPallet);
        linearBox= view.findViewById(R.id.linearBox);
        imgBtnMinusPallet= view.findViewById(R.id.imgBtnMinusPallet);
        imgBtnPlusPallet =view.findViewById(R.id.imgBtnPlusPallet);
        txtPallet= view.findViewById(R.id.txtPallet);

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclePendingDetails.setHasFixedSize(true);
        recyclePendingDetails.setItemAnimator(new DefaultItemAnimator());
        recyclePendingDetails.setLayoutManager(mLayoutManager);


        // This first load runs before initializeListWithBalance resets balances. The call at the
        // end of this method reloads the list once balances equal the required quantities.
        if(mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().size()>0){
            loadItems();
        }else{
            mUtils.showToast("No pending item found");
        }


        // intType 1 hides both counters, 2 shows only the box counter, and 3 shows box and pallet.
        // Any other value leaves the visibility set in the layout.
        switch (mActivity.intType){
            case 1:
                linearBox.setVisibility(View.GONE);
                linearPallet.setVisibility(View.GONE);
                break;
            case 2:
                linearPallet.setVisibility(View.GONE);
                linearBox.setVisibility(View.VISIBLE);
                break;
            case 3:
                linearPallet.setVisibility(View.VISIBLE);
                linearBox.setVisibility(View.VISIBLE);
                break;
        }

        // The box counter never drops below 1. At 1, a press only redraws "Box 1".
        imgBtnMinus.setOnClickListener(v -> {
            if(mActivity.intContainerCount>1){
                mActivity.intContainerCount--;
            }
            txtContainer.setText("Box "+mActivity.intContainerCount);
        });

        imgBtnPlus.setOnClickListener(v -> {
            mActivity.intContainerCount++;
            txtContainer.setText("Box "+mActivity.intContainerCount);
        });

        // Pallet number and on-board pallet index fall together and only while the pallet number
        // is above 1, so pressing at "Pallet 1" changes nothing.
        imgBtnMinusPallet.setOnClickListener(v -> {
            if(mActivity.intPalletCount>1){
                mActivity.intPalletCount--;
                mActivity.intCurrentPalletOnBoard--;
            }
            txtPallet.setText("Pallet "+mActivity.intPalletCount);
        });

        // The pallet count is not raised here. It only advances when the weight dialog is
        // submitted with a non-blank weight.
        imgBtnPlusPallet.setOnClickListener(v -> {
            showDialogWeight();
        });


        txtBarCodeRead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                strBarcode = s.toString();
                strBarcode = strBarcode.trim();
                // Empty or whitespace-only text is ignored. This matters because showBottomSheet
                // clears the field, which fires this callback again with an empty string.
                if(strBarcode.length()!=0){
                    fetchItemByBarcode(strBarcode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any text change in the activity's txtTextWatcher field rebuilds the pending list from
        // the activity's current balances.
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

        // Runs last, after every view and listener is set up, because it calls loadItems, which
        // needs the RecyclerView layout manager.
        initializeListWithBalance();

        return view;
    }

    private void showDialogWeight() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater li = getLayoutInflater();
        View newBoxView = li.inflate(R.layout.dialog_weight,null);

        EditText txtWeight = newBoxView.findViewById(R.id.txt_weight);
        Button btnClose=newBoxView.findViewById(R.id.btn_cancel);
        Button btnSubmit=newBoxView.findViewById(R.id.btnSubmit);
        TextView  txtTittle = newBoxView.findViewById(R.id.txtTittle);

        builder.setView(newBoxView);
        final AlertDialog dialogWeight = builder.create();
        dialogWeight.setCanceledOnTouchOutside(false);

        // The title uses intCurrentPalletOnBoard, which rises and falls together with
        // intPalletCount.
        txtTittle.setText("Pallet-"+mActivity.intCurrentPalletOnBoard+" weight");

        btnClose.setOnClickListener(view -> dialogWeight.dismiss());

        btnSubmit.setOnClickListener(view ->
        {
            if (txtWeight.getText().toString().trim().length()==0)
            {
                txtWeight.setError("Must enter a weight");
            }
            else
            {
                // The weight is stamped on every saved line whose pallet string equals the pallet
                // count before it is raised. For example, with intPalletCount 2 and weight "12.5",
                // all lines tagged "2" get "12.5", and the next scans go to pallet 3.
                for (int i=0;i<mActivity.lstSaveOrderDetails.size();i++)
                {
                    if (mActivity.lstSaveOrderDetails.get(i).getPallet().equals(String.valueOf(mActivity.intPalletCount)))
                    {
                        mActivity.lstSaveOrderDetails.get(i).setWeight(txtWeight.getText().toString());
                    }
                }
                dialogWeight.dismiss();
                // move on to the next pallet only once a weight was entered
                mActivity.intPalletCount=mActivity.intPalletCount+1;
                mActivity.intCurrentPalletOnBoard=mActivity.intCurrentPalletOnBoard+1;
                txtPallet.setText("Pallet "+mActivity.intPalletCount);
            }
        });

        dialogWeight.show();
    }


    /**
     * Checks each pending line's primary, secondary and third barcodes, ignoring case. A line is
     * added once per barcode that matches, so it can appear more than once. intType ends as the
     * type of the last match in loop order. For example, if line A matches on primary and line B
     * on secondary, the list is [A, B] and the type is 2 for both.
     */
    private void fetchItemByBarcode(String barcode) {
        int intType = 0;
        mFoundDataList = new ArrayList<>();
        try {
            for (int x = 0; x < mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().size(); x++) {
                if (mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(x).getPrimaryBarcode().equalsIgnoreCase(barcode)) {
                    intType = 1;
                    mFoundDataList.add(mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(x));
                }

                if (mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(x).getSecondaryBarcode().equalsIgnoreCase(barcode)) {
                    intType = 2;
                    mFoundDataList.add(mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(x));
                }

                if (mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(x).getThirdBarcode().equalsIgnoreCase(barcode)) {
                    intType = 3;
                    mFoundDataList.add(mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(x));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // show whatever was matched before any failure
        if (mFoundDataList.size() > 0) {
            showBottomSheet(mFoundDataList, intType);
        }
    }

    private void showBottomSheet(List<PendingOrderDetailsItem> pendingOrderDetailsItemList, int intType) {
        String strPallet=txtPallet.getText().toString().trim();

        // A new ToneGenerator is made for each beep and released on the main thread after the 150
        // ms tone.
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, 150); // Short beep
        new Handler(Looper.getMainLooper()).postDelayed(toneGen::release, 150);

        // Clearing the field readies it for the next scan. The resulting empty-text callback is
        // skipped by the length check.
        txtBarCodeRead.setText("");
        QuantityBottomSheet bottomsheet = new QuantityBottomSheet(pendingOrderDetailsItemList,intType,strPallet);
        bottomsheet.show(getParentFragmentManager(), bottomsheet.getTag());
    }

    /**
     * Overwrites every line's balance with its required quantity, then rebuilds the list. Each new
     * view therefore starts with full balances.
     */
    void initializeListWithBalance(){
        for(int x = 0; x< mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().size(); x++){
            mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(x).setBalanceQty(mActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(x).getRequiredQuantity());
        }
        loadItems();
    }

    /**
     * Builds a new adapter over the lines with a balance above zero. A line with balance 0 or
     * below disappears from the list. The fragment is passed to the adapter.
     */
    public void loadItems(){
        List<PendingOrderDetailsItem> mLoadingData=new ArrayList<>();

        for(PendingOrderDetailsItem mItem: mActivity.mPendingOrderSummarysItem.getPendingOrderDetails()){
            if(mItem.getBalanceQty()>0){
                mLoadingData.add(mItem);
            }
        }

        mAdapter = new PendingItemAdapter(getActivity(),mLoadingData,this);
        recyclePendingDetails.setAdapter(mAdapter);
    }

    /**
     * Plays the same short beep as a barcode match, then opens RejectBottomSheet for the given
     * line.
     */
    public void rejectItem(PendingOrderDetailsItem mItem) {
        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, 150); // Short beep
        new Handler(Looper.getMainLooper()).postDelayed(toneGen::release, 150);

        RejectBottomSheet rejectBottomSheet = new RejectBottomSheet(mItem);
        rejectBottomSheet.show(getParentFragmentManager(), rejectBottomSheet.getTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list whenever the fragment resumes, for example after a bottom sheet it
        // opened has been closed.
        loadItems();
    }
}
