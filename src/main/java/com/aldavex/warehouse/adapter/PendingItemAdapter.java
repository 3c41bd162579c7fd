/*
 * Shows the pending detail lines of an order: item name, order number, unit, barcodes, batch and
 * the balance quantity still to be scanned. The third barcode and the batch number are optional
 * and are hidden when empty. Tapping a row passes its item to the owning PendingItemFragment's
 * rejectItem, so all actions are handled by the fragment and this adapter only displays the data.
 */
package com.aldavex.warehouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldavex.warehouse.R;
import com.aldavex.warehouse.fragments.PendingItemFragment;
import com.aldavex.warehouse.model.orders.PendingOrderDetailsItem;

import java.util.List;

public class PendingItemAdapter extends RecyclerView.Adapter<PendingItemAdapter.PendingHolder> {

    Context mContext;
    List<PendingOrderDetailsItem> lstPendingOrderDetails;
    PendingItemFragment mPendingItemFragment;

    /**
     * The activity is used only as the context for inflating rows, and the fragment receives the
     * row taps.
     */
    public PendingItemAdapter(FragmentActivity activity,
                              List<PendingOrderDetailsItem> lstPendingOrderDetails,
                              PendingItemFragment mPendingItemFragment) {
        mContext = activity;
        this.lstPendingOrderDetails = lstPendingOrderDetails;
        this.mPendingItemFragment = mPendingItemFragment;
    }

    @NonNull
    @Override
    public PendingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_item, parent, false);
        return new PendingHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PendingHolder holder, int position) {
        PendingOrderDetailsItem rowValue = lstPendingOrderDetails.get(position);

        holder.txtItemName.setText(rowValue.getItemName());
        // Prefixes the order number with "SO : ", so order 1042 reads "SO : 1042".
        holder.txtOrderNumber.setText("SO : " + rowValue.getOrderNumber());
        holder.txtPrimaryUnit.setText(rowValue.getPrimaryUnitName());
        holder.txtPrimaryBarcode.setText(rowValue.getPrimaryBarcode());
        holder.txtSecondaryBarcode.setText(rowValue.getSecondaryBarcode());

        // getThirdBarcode must not be null, because length() is called on it. An empty string
        // hides the third barcode view; a recycled row may still have it hidden, so it is shown
        // first.
        holder.txtThirdBarcode.setVisibility(View.VISIBLE);
        if (rowValue.getThirdBarcode().length() > 0)
            holder.txtThirdBarcode.setText(rowValue.getThirdBarcode());
        else
            holder.txtThirdBarcode.setVisibility(View.GONE);

        // Same rule as the third barcode: getBatchNumber must not be null, and visibility is reset
        // because the row may be recycled.
        holder.txtBatchNumber.setVisibility(View.VISIBLE);
        if (rowValue.getBatchNumber().length() > 0)
            holder.txtBatchNumber.setText("Batch No. : " + rowValue.getBatchNumber());
        else
            holder.txtBatchNumber.setVisibility(View.GONE);

        // The balance quantity is followed by the unit, so a balance of 12 in unit "PCS" reads "12
        // PCS".
        holder.txtQuantity.setText(rowValue.getBalanceQty() + " " + rowValue.getPrimaryUnitName());

        // Only the inner layout takes the tap, not the whole itemView, so the action depends on
        // that view filling the row.
        holder.lnrLayout.setOnClickListener(view -> mPendingItemFragment.rejectItem(rowValue));
    }

    @Override
    public int getItemCount() {
        return lstPendingOrderDetails.size();
    }

    class PendingHolder extends RecyclerView.ViewHolder {

        LinearLayout lnrLayout;
        TextView txtItemName, txtOrderNumber, txtPrimaryUnit, txtPrimaryBarcode, txtSecondaryBarcode,
                txtThirdBarcode, txtQuantity, txtBatchNumber;

        public PendingHolder(@NonNull View itemView) {
            super(itemView);

            lnrLayout = itemView.findViewById(R.id.lnrLayout);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtOrderNumber = itemView.findViewById(R.id.txtOrderNumber);
            txtPrimaryUnit = itemView.findViewById(R.id.txtPrimaryUnit);
            txtPrimaryBarcode = itemView.findViewById(R.id.txtPrimaryBarcode);
            txtSecondaryBarcode = itemView.findViewById(R.id.txtSecondaryBarcode);
            txtThirdBarcode = itemView.findViewById(R.id.txtThirdBarcode);
            txtQuantity = itemView.findViewById(R.id.txtQuantity);
            txtBatchNumber = itemView.findViewById(R.id.txtBatchNumber);
        }
    }
}
