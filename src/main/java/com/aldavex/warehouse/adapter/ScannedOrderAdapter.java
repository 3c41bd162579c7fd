/*
 * Lists the lines scanned so far for an order in OrderVerifyActivity and lets the user delete
 * them. A row with status 3 shows only its reason. Any other row shows barcode, unit and country,
 * with the box and pallet fields chosen by its packing number. Deleting a row removes it from the
 * list shared with the caller and adds its quantity back to the matching pending detail in the
 * activity's mPendingOrderSummarysItem, so the scanned and pending lists stay in step.
 */
package com.aldavex.warehouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldavex.warehouse.R;
import com.aldavex.warehouse.model.save_order.SaveOrderDetailsItem;
import com.aldavex.warehouse.order_entry.OrderVerifyActivity;

import java.util.List;

public class ScannedOrderAdapter extends RecyclerView.Adapter<ScannedOrderAdapter.ScannedHolder> {

    Context mContext;
    List<SaveOrderDetailsItem> lstSaveOrderDetails;
    OrderVerifyActivity mOrderVerifyActivity;

    /**
     * The activity must be an OrderVerifyActivity, or the cast throws ClassCastException; the
     * adapter later reads its public fields directly.
     */
    public ScannedOrderAdapter(FragmentActivity activity, List<SaveOrderDetailsItem> lstSaveOrderDetails) {
        mContext = activity;
        this.lstSaveOrderDetails = lstSaveOrderDetails;
        mOrderVerifyActivity = ((OrderVerifyActivity) activity);
    }

    @NonNull
    @Override
    public ScannedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_scanned_barcode, parent, false);
        return new ScannedHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ScannedHolder holder, int position) {
        SaveOrderDetailsItem rowValue = lstSaveOrderDetails.get(position);

        holder.txtItemName.setText(rowValue.getItemName());
        holder.txtQuantity.setText("Qty : " + rowValue.getQuantity());
        // Shows the new batch number, while the box field below shows getBatchNumber, a different
        // value.
        holder.txtBatch.setText("Batch : " + rowValue.getNewBatchNumber());

        //If status is 3, only the reason is shown.
        if (rowValue.getStatus() == 3) {
            holder.txtBarcode.setVisibility(View.GONE);
            holder.txtUnit.setVisibility(View.GONE);
            holder.txtContainer.setVisibility(View.GONE);
            holder.txtPallet.setVisibility(View.GONE);
            holder.txtCountry.setVisibility(View.GONE);
            holder.txtReason.setVisibility(View.VISIBLE);
            holder.txtReason.setText(rowValue.getReason());
        } else {
            // Every view is made visible again because a recycled row may still be set up for
            // status 3; the pallet field is handled by the packing check below.
            holder.txtReason.setVisibility(View.GONE);
            holder.txtBarcode.setVisibility(View.VISIBLE);
            holder.txtUnit.setVisibility(View.VISIBLE);
            holder.txtContainer.setVisibility(View.VISIBLE);
            holder.txtCountry.setVisibility(View.VISIBLE);

            holder.txtBarcode.setText(rowValue.getScannedBarcode());
            holder.txtUnit.setText(rowValue.getUnitName());
            holder.txtContainer.setText("Box " + rowValue.getBatchNumber());
            holder.txtPallet.setText("Pallet " + rowValue.getPallet());
            holder.txtCountry.setText(rowValue.getCountryCode());

            // getPackingNumber must not be null, because equals is called on it. "1" hides box and
            // pallet, "2" shows only box, and any other value, such as "3", shows both.
            if (rowValue.getPackingNumber().equals("1")) {
                holder.txtContainer.setVisibility(View.GONE);
                holder.txtPallet.setVisibility(View.GONE);
            } else if (rowValue.getPackingNumber().equals("2")) {
                holder.txtContainer.setVisibility(View.VISIBLE);
                holder.txtPallet.setVisibility(View.GONE);
            } else {
                holder.txtContainer.setVisibility(View.VISIBLE);
                holder.txtPallet.setVisibility(View.VISIBLE);
            }
        }

        // The position is captured when the row is bound and is used later, when the delete button
        // is tapped.
        holder.btnDelete.setOnClickListener(view -> deleteRow(rowValue, position));
    }

    /**
     * Function to delete row
     */
    void deleteRow(SaveOrderDetailsItem model, int position) {
        // Removes from the list passed in, so the caller sees the deletion without copying
        // anything back.
        lstSaveOrderDetails.remove(position);

        // The loop does not stop at the first match, so every pending detail with that id gets the
        // quantity back; for example, a balance of 5 and a deleted quantity of 3 give 8.
        for (int i = 0; i < mOrderVerifyActivity.mPendingOrderSummarysItem.getPendingOrderDetails().size(); i++) {
            if (mOrderVerifyActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(i).getOrderDetailID() == model.getOrderDetailsID()) {
                mOrderVerifyActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(i).setBalanceQty(
                        mOrderVerifyActivity.mPendingOrderSummarysItem.getPendingOrderDetails().get(i).getBalanceQty() + model.getQuantity());
            }
        }

        notifyItemRemoved(position);
        // The adapter calls no other method on the activity, so writing this text into the
        // txtTextWatcher view is how the change is reported to it.
        mOrderVerifyActivity.txtTextWatcher.setText("deleted");
    }

    @Override
    public int getItemCount() {
        return lstSaveOrderDetails.size();
    }

    class ScannedHolder extends RecyclerView.ViewHolder {

        TextView txtItemName, txtContainer, txtPallet, txtUnit, txtBarcode, txtQuantity,
                txtReason, txtCountry, txtBatch;
        ImageButton btnDelete;

        public ScannedHolder(@NonNull View itemView) {
            super(itemView);

            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtContainer = itemView.findViewById(R.id.txtContainer);
            txtPallet = itemView.findViewById(R.id.txtPallet);
            txtUnit = itemView.findViewById(R.id.txtUnit);
            txtBarcode = itemView.findViewById(R.id.txtBarcode);
            txtQuantity = itemView.findViewById(R.id.txtQuantity);
            txtReason = itemView.findViewById(R.id.txtReason);
            txtCountry = itemView.findViewById(R.id.txtCountry);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            txtBatch = itemView.findViewById(R.id.txtBatch);
        }
    }
}
