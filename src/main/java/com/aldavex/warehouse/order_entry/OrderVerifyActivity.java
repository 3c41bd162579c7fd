/*
 * Screen that checks scanned goods against one pending order, laid out as tabs in a ViewPager.
 * onCreate reads the order and a pack type from the launching intent, builds the tabs, and then
 * fetches the country list from the server. addToVerified takes each verified line, lowers the
 * matching pending line's balance and records it in lstSaveOrderDetails. Both back and the up
 * arrow go through verifyExit, so leaving always asks for confirmation first.
 */
package com.aldavex.warehouse.order_entry;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.adapter.ViewPagerAdapter;
import com.aldavex.warehouse.model.country.CountriesItem;
import com.aldavex.warehouse.model.country.CountryInput;
import com.aldavex.warehouse.model.country.CountryListResponse;
import com.aldavex.warehouse.model.orders.PendingOrderDetailsItem;
import com.aldavex.warehouse.model.orders.PendingOrderSummarysItem;
import com.aldavex.warehouse.model.save_order.SaveOrderDetailsItem;
import com.aldavex.warehouse.model.save_order.SaveOrderSummarysItem;
import com.aldavex.warehouse.utils.ApiClient;
import com.aldavex.warehouse.utils.ApiInterface;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderVerifyActivity extends AppCompatActivity {

    public List<SaveOrderSummarysItem> lstSaveOrderSummary = new ArrayList<>();

    public List<SaveOrderDetailsItem> lstSaveOrderDetails = new ArrayList<>();

    public List<CountriesItem> lstCountriesItem = new ArrayList<>();

    public PrefManager mPref;

    /**
     * The container, pallet and on-board counters start at 1, not 0.
     */
    public int intType, intContainerCount = 1, intPalletCount = 1, intCurrentPalletOnBoard = 1;

    public String strPDTCode, strCountryCode;

    TabLayout tabLayout;
    ViewPager viewpager;
    ViewPagerAdapter mAdaptor;

    public PendingOrderSummarysItem mPendingOrderSummarysItem;

    public CommonUtils mUtils;
    ApiClient mApi;

    public EditText txtTextWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_entry);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Verify orders");
        mUtils = new CommonUtils(OrderVerifyActivity.this);
        mPref = new PrefManager(this);
        mApi = new ApiClient(this);
        // A missing extras bundle makes extras.getInt throw; the catch keeps the screen running
        // with intType left at 0 and the order possibly null.
        try {
            Bundle extras = getIntent().getExtras();
            mPendingOrderSummarysItem = Parcels.unwrap(getIntent().getParcelableExtra(GlobalConstants.PARCEL_LIST));
            intType = extras.getInt("PACK_TYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
        txtTextWatcher = findViewById(R.id.txtTextWatcher);
        mAdaptor = new ViewPagerAdapter(getSupportFragmentManager());
        // attaching the adapter to viewpager
        viewpager.setAdapter(mAdaptor);
        // attaching viewpager to tab layout
        tabLayout.setupWithViewPager(viewpager);
        // Read once at startup; a device code changed later is not seen by this screen.
        strPDTCode = mPref.getString(GlobalConstants.DEVICE_CODE);
        // Locking orientation avoids a recreate on rotation, which would run onCreate again and
        // refetch the countries.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Called last, because the request needs mUtils, mPref and mApi built above.
        getCountryList();
    }

    /**
     * Each pending line whose detail ID matches has the saved quantity subtracted from its
     * balance; with a balance of 10 and a quantity of 4 the balance becomes 6. The item is
     * appended even when no line matches, and a repeated call subtracts again.
     */
    public void addToVerified(SaveOrderDetailsItem saveOrderDetailsItem) {
        for (int i = 0; i < mPendingOrderSummarysItem.getPendingOrderDetails().size(); i++) {
            if (mPendingOrderSummarysItem.getPendingOrderDetails().get(i).getOrderDetailID() == saveOrderDetailsItem.getOrderDetailsID()) {
                mPendingOrderSummarysItem.getPendingOrderDetails().get(i).setBalanceQty(mPendingOrderSummarysItem.getPendingOrderDetails().get(i).getBalanceQty() - saveOrderDetailsItem.getQuantity());
            }
        }
        lstSaveOrderDetails.add(saveOrderDetailsItem);
        // setText notifies any TextWatcher registered on this field on every call, even when the
        // text is already "added".
        txtTextWatcher.setText("added");
    }

    /**
     * True as soon as one item needs zero or less, for example [5, 0, 3]; an empty list gives
     * false.
     */
    boolean isZeroQuantity(List<PendingOrderDetailsItem> lst) {
        for (PendingOrderDetailsItem item : lst) {
            if (item.getRequiredQuantity() <= 0.0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index of the first item needing zero or less, -1 if none; [5, 0, 3] gives 1 and [5, 3] gives
     * -1.
     */
    int getPosition(List<PendingOrderDetailsItem> lst) {
        int pos = 0;
        for (PendingOrderDetailsItem item : lst) {
            if (item.getRequiredQuantity() <= 0.0) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            verifyExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        verifyExit();
    }

    /**
     * Asks the server for the countries available for selection, using the stored token and device
     * code. The request runs on a background thread and its callbacks run on the main thread, so
     * the progress dialog is closed first in both onResponse and onFailure.
     */
    private void getCountryList() {
        if (mUtils.isNetworkAvailable()) {
            try {
                mUtils.normalProgress("Fetching countries please wait", true);

                CountryInput mInput = new CountryInput();
                mInput.setToken(mPref.getString(GlobalConstants.DEVICE_TOKEN));
                mInput.setDeviceCode(mPref.getString(GlobalConstants.DEVICE_CODE));

                Call<CountryListResponse> call = mApi.getClient().create(ApiInterface.class).getCountryList(mInput);
                call.enqueue(new Callback<CountryListResponse>() {
                    @Override
                    public void onResponse(Call<CountryListResponse> call, Response<CountryListResponse> response) {
                        mUtils.normalProgress(" ", false);
                        // The checks go from outer to inner: HTTP status, then the body's own
                        // error flag, then the list itself. Each failure shows its own toast.
                        if (response.raw().isSuccessful()) {
                            if (!response.body().isError()) {
                                if (response.body().getCountries() != null) {
                                    // The whole list is replaced rather than merged.
                                    lstCountriesItem = response.body().getCountries();
                                } else {
                                    Toast.makeText(OrderVerifyActivity.this, "No countries available for selection", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                mUtils.showToast(response.body().getMessage());
                            }

                        } else {
                            mUtils.showToast(response.raw().message());
                        }
                    }

                    @Override
                    public void onFailure(Call<CountryListResponse> call, Throwable t) {
                        mUtils.normalProgress(" ", false);
                        mUtils.showToast(t.getMessage());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                mUtils.showToast(e.getMessage());

            }

        } else {
            mUtils.showToast("No network connection");
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick Yes, which closes the screen and drops
     * the scanned data, or No, which keeps scanning.
     */
    void verifyExit() {
        new MaterialAlertDialogBuilder(OrderVerifyActivity.this)
                .setTitle("Are you sure?")
                .setMessage("Do you want to cancel the order scanning?")
                .setPositiveButton("Yes", (di, i) -> finish())
                .setCancelable(false)
                .setNegativeButton("No", (di, i) -> di.dismiss())
                .show();
    }
}
