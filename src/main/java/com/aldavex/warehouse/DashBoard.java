/*
 * Lists the pending orders fetched from the server and lets the user refresh them or open the
 * subscription screen from the options menu. onResume calls getPendingOrders, so the list reloads
 * every time the screen comes back to the front, including the first start. getPendingOrders posts
 * the device code and token from PrefManager and fills recycleList from the reply. Every path,
 * whether success, server error, network failure or no connection, ends in loadOrders, so the
 * RecyclerView always gets a fresh adapter, which is empty when nothing arrived.
 */
package com.aldavex.warehouse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.aldavex.warehouse.adapter.OrdersSummaryAdapter;
import com.aldavex.warehouse.auth.sub.SubscriptionStatus;
import com.aldavex.warehouse.model.orders.NewOrdersInput;
import com.aldavex.warehouse.model.orders.NewOrdersResponse;
import com.aldavex.warehouse.model.orders.PendingOrderSummarysItem;
import com.aldavex.warehouse.utils.ApiClient;
import com.aldavex.warehouse.utils.ApiInterface;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashBoard extends AppCompatActivity {

    RecyclerView recycleOrders;
    /**
     * Replaced, not cleared, on each fetch; the adapter built in loadOrders holds whichever list
     * was current at that time.
     */
    List<PendingOrderSummarysItem> recycleList = new ArrayList<>();
    OrdersSummaryAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    PrefManager mPref;
    CommonUtils mUtils;
    ApiClient mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dashboard);

        recycleOrders = findViewById(R.id.recycleOrders);

        mUtils = new CommonUtils(this);
        mPref = new PrefManager(this);
        mApi = new ApiClient(this);

        mLayoutManager = new LinearLayoutManager(this);
        recycleOrders.setHasFixedSize(true);
        recycleOrders.setItemAnimator(new DefaultItemAnimator());
        recycleOrders.setLayoutManager(mLayoutManager);

        // Keeps the current orientation, so a rotation does not recreate the activity while a
        // request is running.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Api calling for getting pending orders.
     */
    private void getPendingOrders() {

        // Reset first so that an error, failure or offline path shows an empty list rather than
        // orders from the previous fetch.
        recycleList = new ArrayList<>();

        if (mUtils.isNetworkAvailable()) {
            try {
                mUtils.normalProgress("Fetching pending orders", true);

                NewOrdersInput input = new NewOrdersInput();
                input.setDeviceCode(mPref.getString(GlobalConstants.DEVICE_CODE));
                input.setToken(mPref.getString(GlobalConstants.DEVICE_TOKEN));

                // Asynchronous; the callbacks run later, so the catch below only covers errors
                // thrown while the request is built and queued.
                mApi.getClient().create(ApiInterface.class).getPendingOrders(input).enqueue(new Callback<NewOrdersResponse>() {
                    @Override
                    public void onResponse(Call<NewOrdersResponse> call, Response<NewOrdersResponse> response) {
                        mUtils.normalProgress(" ", false);

                        // Checks the HTTP status of the raw response; a 2xx reply can still carry
                        // an error flag in its body, checked next.
                        if (response.raw().isSuccessful()) {
                            if (!response.body().isError()) {
                                recycleList = response.body().getPendingOrderSummarys();
                            } else {
                                new MaterialAlertDialogBuilder(DashBoard.this).setTitle("Error")
                                        .setMessage(response.body().getMessage())
                                        .setPositiveButton("Ok", (dialogInterface, which) -> dialogInterface.dismiss()).show();
                            }
                        } else {
                            // Shows the HTTP status message, for example the reason text of a 500
                            // reply.
                            mUtils.showToast(response.raw().message());
                        }

                        // Runs after both the success and the error branch, so the dialog or toast
                        // appears over a list that was rebuilt anyway.
                        loadOrders();
                    }

                    @Override
                    public void onFailure(Call<NewOrdersResponse> call, Throwable t) {
                        mUtils.normalProgress(" ", false);
                        mUtils.showToast(Objects.requireNonNull(t.getMessage()));

                        loadOrders();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                mUtils.showToast(Objects.requireNonNull(e.getMessage()));

                loadOrders();
            }
        } else {
            mUtils.showToast("No network connection");
            loadOrders();
        }
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one.
     */
    private void loadOrders() {
        // The server reply may leave the list null, and the adapter's getItemCount needs a
        // non-null list.
        if (recycleList == null)
            recycleList = new ArrayList<>();

        mAdapter = new OrdersSummaryAdapter(this, recycleList);
        recycleOrders.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getPendingOrders();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The two ids are checked separately and the result of the superclass is returned in every
        // case.
        if (item.getItemId() == R.id.action_refresh) {
            getPendingOrders();
        }
        if (item.getItemId() == R.id.action_subscription) {
            startActivity(new Intent(this, SubscriptionStatus.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
}
