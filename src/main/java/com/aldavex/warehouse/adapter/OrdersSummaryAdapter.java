/*
 * Shows one row per pending order summary, with company, customer, date, PDT code and order
 * number. Tapping a row opens a packing-type dialog, and the chosen option's index, 0 to 2,
 * becomes pack number 1 to 3. That number and the whole summary item, wrapped with Parceler, are
 * sent in an Intent to OrderVerifyActivity. The list is the one passed in by DashBoard and is read
 * as it is, never changed here.
 */
package com.aldavex.warehouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aldavex.warehouse.DashBoard;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.model.orders.PendingOrderSummarysItem;
import com.aldavex.warehouse.order_entry.OrderVerifyActivity;
import com.aldavex.warehouse.utils.GlobalConstants;

import java.util.List;

import org.parceler.Parcels;

public class OrdersSummaryAdapter extends RecyclerView.Adapter<OrdersSummaryAdapter.OrdersHolder> {

    Context mContext;
    List<PendingOrderSummarysItem> recycleList;

    /**
     * Keeps the caller's list reference; getItemCount needs it to be non-null, which
     * DashBoard.loadOrders ensures.
     */
    public OrdersSummaryAdapter(DashBoard dashBoard, List<PendingOrderSummarysItem> recycleList) {
        this.mContext = dashBoard;
        this.recycleList = recycleList;
    }

    @NonNull
    @Override
    public OrdersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_pending_orders, parent, false);
        return new OrdersHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OrdersHolder holder, int position) {
        PendingOrderSummarysItem rowValue = recycleList.get(position);

        holder.txtCompanyName.setText(rowValue.getCompanyName());
        holder.txtCustomer.setText(rowValue.getCustomerName());
        holder.txtDate.setText(rowValue.getOrderDate());
        holder.txtPdtCode.setText(rowValue.getPDTCode());
        holder.txtOrderNumber.setText(rowValue.getOrderNumber());

        // Captures this row's item, so the dialog works on the order that was tapped even after
        // views are recycled.
        holder.itemView.setOnClickListener(view -> showDialog(rowValue));
    }

    /**
     * Dialog to showing packing types.
     */
    private void showDialog(PendingOrderSummarysItem rowValue) {
        // The order of these labels sets the index passed to the listener and so the pack number;
        // for example, "Packing - Box" is index 1 and gives pack number 2.
        final String[] packTypes = {"No packing", "Packing - Box", "Packing - Pallet,Box"};

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Packing type");
        // Item 0 starts checked, and a choice moves on at once, with no confirm button.
        builder.setSingleChoiceItems(packTypes, 0, (dialogInterface, which) -> {
            switch (which) {
                case 0:
                    moveNextPage(rowValue, 1); //packNumber 1
                    Toast.makeText(mContext, "Selected " + packTypes[0], Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    moveNextPage(rowValue, 2); //packNumber 2
                    Toast.makeText(mContext, "Selected " + packTypes[1], Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    moveNextPage(rowValue, 3); //packNumber 3
                    Toast.makeText(mContext, "Selected " + packTypes[2], Toast.LENGTH_LONG).show();
                    break;
            }
            dialogInterface.dismiss();
        });

        AlertDialog alertDialog = builder.create();
        // A touch outside the dialog does not dismiss it, so a stray tap cannot close it; the back
        // key is not disabled here.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Moving to next page.
     */
    private void moveNextPage(PendingOrderSummarysItem rowValue, int packNumber) {
        Intent nxtIntent = new Intent(mContext, OrderVerifyActivity.class);
        // The receiving screen must read the item back with Parcels.unwrap under the same
        // PARCEL_LIST key.
        nxtIntent.putExtra(GlobalConstants.PARCEL_LIST, Parcels.wrap(rowValue));
        // Literal key; OrderVerifyActivity has to read "PACK_TYPE" as an int, 1 to 3.
        nxtIntent.putExtra("PACK_TYPE", packNumber);
        mContext.startActivity(nxtIntent);
    }

    @Override
    public int getItemCount() {
        return recycleList.size();
    }

    class OrdersHolder extends RecyclerView.ViewHolder {

        TextView txtOrderNumber, txtCustomer, txtDate, txtCompanyName, txtPdtCode;

        public OrdersHolder(@NonNull View itemView) {
            super(itemView);

            txtOrderNumber = itemView.findViewById(R.id.txtOrderNumber);
            txtCustomer = itemView.findViewById(R.id.txtCustomer);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCompanyName = itemView.findViewById(R.id.txtCompanyName);
            txtPdtCode = itemView.findViewById(R.id.txtPdtCode);
        }
    }
}
