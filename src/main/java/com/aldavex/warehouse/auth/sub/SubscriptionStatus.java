/*
 * Shows the subscription held in preferences (key, customer ID, expiry, company, phone, email) and
 * lets the user refresh it from the activation server, copy it to the clipboard or open the
 * upgrade screen. PrefManager is the only shared state: onCreate and onResume call LoadDetails to
 * paint the views from it. Each refresh method overwrites it from a server response, then calls
 * LoadDetails and CheckAccountExpire. Which refresh the button runs is decided once in onCreate
 * from the stored premium key. CheckAccountExpire compares the stored expiry with the current
 * time, may set the expired flag, and warns by toast or dialog.
 */
package com.aldavex.warehouse.auth.sub;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.model.already.AlreadyResponse;
import com.aldavex.warehouse.model.module_activation.ModuleActivationResponse;
import com.aldavex.warehouse.utils.ApiClient;
import com.aldavex.warehouse.utils.ApiInterface;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.MyHelper;
import com.aldavex.warehouse.utils.PrefManager;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionStatus extends AppCompatActivity {

    /**
     * Created in onCreate with this activity as context and used by every later method for
     * progress dialogs, toasts and the network check.
     */
    CommonUtils mUtils;
    /**
     * Backing store for every value this screen shows or sends; the refresh callbacks write it and
     * LoadDetails reads it.
     */
    PrefManager mPref;
    ApiClient mApi;
    /**
     * Sent as "AppToken" in both refresh requests; this class never assigns it, so each request
     * carries whatever value the field holds at that moment.
     */
    String AppToken;
    /**
     * Picks the request the Refresh button sends; onCreate overwrites it before any click can
     * arrive.
     */
    boolean IsTrial=true;
    TextView txtDaysRemains,txtKey,txtCusID,txtSubCompany,txtPhone,txtEmail,txtSubPackage;
    ImageButton btnCopy;
    MaterialButton btnRefresh,btnUpgrade;
    ImageView imgSubIcon;

    /**
     * The views must be looked up before LoadDetails runs at the end, because LoadDetails writes
     * to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_subscription_details);
        mUtils=new CommonUtils(this);
        mPref=new PrefManager(this);
        mApi=new ApiClient(this);


        //Setup toolbar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // requireNonNull on the line above makes a theme without an action bar fail with
        // NullPointerException before this line runs.
        getSupportActionBar().setTitle("Subscription");

        txtKey=findViewById(R.id.txtKey);
        txtCusID=findViewById(R.id.txtCusID);
        txtDaysRemains= findViewById(R.id.txtDaysRemains);
        txtSubCompany= findViewById(R.id.txtSubCompany);
        txtPhone= findViewById(R.id.txtPhone);
        txtEmail= findViewById(R.id.txtEmail);
        btnCopy=findViewById(R.id.btnCopy);
        imgSubIcon=findViewById(R.id.imgSubIcon);
        txtSubPackage=findViewById(R.id.txtSubPackage);
        btnRefresh=findViewById(R.id.btnRefresh);
        btnUpgrade=findViewById(R.id.btnUpgrade);

        // IsTrial is read when the click happens, so the value set by the key check below applies,
        // not the field's initial value.
        btnRefresh.setOnClickListener(view -> {
            if(IsTrial)
            {
                //refresh trial key
                refreshTrialKey();
            }
            else
            {
                //refresh activation key
                refreshPremiumKey();
            }
        });


        //get key status
        if(mPref.getString(GlobalConstants.PREMIUM_KEY).trim().length()>2)
        {
            // A premium key longer than two characters after trimming selects the premium refresh;
            // for example "  AB  " trims to length 2 and keeps the trial path.
            IsTrial=false;
        }
        else
        {
            IsTrial=true;
        }


        // Builds the same text LoadDetails shows, from preferences rather than the views, and puts
        // it on the clipboard.
        btnCopy.setOnClickListener(view -> {

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Starts with "Key : " followed by the trial key when the trimmed premium key is
            // shorter than two characters, otherwise by the premium key.
            String data="";
            //check subscription type
            if(mPref.getString(GlobalConstants.PREMIUM_KEY).trim().length()<2)
            {
                //trial
                data="Key : " +mPref.getString(GlobalConstants.TRIAL_KEY);
            }
            else
            {
                //premium
                data="Key : "+mPref.getString(GlobalConstants.PREMIUM_KEY);
            }

            // The customer ID line is added only when the trimmed ID has more than two characters,
            // so an empty ID stored for trial data is left out.
            if(mPref.getString(GlobalConstants.SUB_CUSTOMER_ID).trim().length()>2)
            {
                data=data+"\nCustomer ID : "+ mPref.getString(GlobalConstants.SUB_CUSTOMER_ID);
            }

            // The expiry line is always appended, converted from the stored format by
            // MyHelper.dbStringDateToLocalFormat.
            data=data+"\nExpiry on : "+ MyHelper.dbStringDateToLocalFormat(mPref.getString(GlobalConstants.SUB_EXPIRY));
            // "Copied to clipboard" is the clip's description label; the user sees the toast below
            // instead.
            ClipData clip = ClipData.newPlainText("Copied to clipboard", data);
            clipboard.setPrimaryClip(clip);

            mUtils.showToast("Subscription details copied to clip board");

        });

        // This screen stays on the back stack, and onResume repaints it from preferences when the
        // user returns.
        btnUpgrade.setOnClickListener(view -> {
            startActivity(new Intent(this,AlreadySub.class));
        });

        LoadDetails();
    }


    /**
     * Posts the stored keys, email and device identity to the activation endpoint through
     * getActivation. On success it replaces the stored subscription with the server's data.
     * CheckAccountExpire runs on every outcome except an unsuccessful HTTP status.
     */
    public void refreshTrialKey()
    {
        // The progress dialog opened here is closed by calling normalProgress with false in the
        // response and failure callbacks and in the no-network branch.
        mUtils.normalProgress("Refreshing subscription please wait..",true);

        if(mUtils.isNetworkAvailable())
        {
            try
            {
                // Saved so it can be put back once the API client exists: CLIENT_ADDRESS holds
                // ACTIVATION_URL only while getClient() runs.
                String strWarehouseAddress = mPref.getString(GlobalConstants.CLIENT_ADDRESS);
                // If anything between here and the restore below throws, the catch block runs and
                // CLIENT_ADDRESS keeps ACTIVATION_URL.
                mPref.putString(GlobalConstants.CLIENT_ADDRESS,GlobalConstants.ACTIVATION_URL);

                WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                // The MAC address from the current connection info is sent as "MacID".
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                String macAddress=wifiInf.getMacAddress();

                // ANDROID_ID from secure settings is the "DeviceID" field of the request.
                String android_id =
                        Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);

                String manufacturer = android.os.Build.MANUFACTURER;
                String model = android.os.Build.MODEL;
                // The SDK level as decimal text, for example 33 becomes "33".
                String OS = String.valueOf(Build.VERSION.SDK_INT);


                // Request fields for the trial refresh; the premium refresh sends the premium key
                // as "Key" where this one uses "PremiumKey".
                HashMap<String, String> map = new HashMap<>();
                map.put("PremiumKey", mPref.getString(GlobalConstants.PREMIUM_KEY));
                map.put("TrialKey", mPref.getString(GlobalConstants.TRIAL_KEY));
                map.put("EmailID", mPref.getString(GlobalConstants.SUB_EMAIL));
                map.put("DeviceID", android_id);
                map.put("MacID", macAddress);
                // VersionID is always sent as "0"; ModuleID carries
                // GlobalConstants.APP_VERSION_ID_API.
                map.put("VersionID", "0");
                map.put("ModuleID", GlobalConstants.APP_VERSION_ID_API);
                map.put("AndroidVersion", OS);
                map.put("DeviceName", manufacturer);
                map.put("AppToken", AppToken);
                map.put("DeviceModel", model);

                Gson gson = new Gson();
                // The whole map goes to the endpoint as one JSON string argument, not as separate
                // fields.
                String params = gson.toJson(map);

                //request
                ApiInterface apiClient = mApi.getClient().create(ApiInterface.class);
                // The warehouse screens read the same preference: give them their address back.
                mPref.putString(GlobalConstants.CLIENT_ADDRESS,strWarehouseAddress);
                // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure
                // on the main thread, so the callbacks may touch views and show dialogs.
                Call<AlreadyResponse> call = apiClient.getActivation(params);
                call.enqueue(new Callback<AlreadyResponse>() {
                    @Override
                    public void onResponse(Call<AlreadyResponse> call, Response<AlreadyResponse> response) {

                        // isSuccessful means an HTTP status from 200 to 299; the body is then read
                        // without further checks.
                        if(response.raw().isSuccessful())
                        {
                            // The server's error flag decides whether the response is stored or
                            // only shown in an error dialog.
                            if(!response.body().getApplicationActivationResult().isError())
                            {
                                //if subscription trial or premium
                                mPref.putString(GlobalConstants.SUBSCRIPTION_TYPE,GlobalConstants.SUBSCRIPTION_PREMIUM);
                                // Type is set to premium and the expired flag cleared before the
                                // key is checked, so a 15-character trial key returned here is
                                // still recorded under SUBSCRIPTION_PREMIUM; CheckAccountExpire
                                // may set expired back to true.
                                mPref.putBoolean(GlobalConstants.SUBSCRIPTION_EXPIRED,false);

                                //set subscription details


                                if(response.body().getApplicationActivationResult().getDataAlready().getKey().length()==15)
                                {
                                    //this is a trial key
                                    mPref.putString(GlobalConstants.TRIAL_KEY, response.body().getApplicationActivationResult().getDataAlready().getKey());

                                    //clear old premium key
                                    mPref.putString(GlobalConstants.PREMIUM_KEY,"");
                                }
                                else
                                {
                                    //this is a premium key
                                    mPref.putString(GlobalConstants.PREMIUM_KEY, response.body().getApplicationActivationResult().getDataAlready().getKey());
                                    // A key of exactly 15 characters is stored as the trial key
                                    // with the premium key cleared; any other length goes to
                                    // PREMIUM_KEY with TRIAL_KEY cleared, and LoadDetails then
                                    // shows Premium Version.
                                    mPref.putString(GlobalConstants.TRIAL_KEY, "");
                                }

                                // Company, owner, phone, email and country replace the stored
                                // values as returned, with no check.
                                mPref.putString(GlobalConstants.SUB_COMPANY, response.body().getApplicationActivationResult().getDataAlready().getCompany());
                                // A missing customer ID is stored as an empty string, which
                                // LoadDetails shows as "Not available".
                                if(response.body().getApplicationActivationResult().getDataAlready().getCustomerID()!=null)
                                {
                                    // getCustomerID() is turned into text with toString, so the
                                    // stored value is its string form.
                                    mPref.putString(GlobalConstants.SUB_CUSTOMER_ID, response.body().getApplicationActivationResult().getDataAlready().getCustomerID().toString()); //Customer ID may not available for trial installations
                                }
                                else
                                {
                                    mPref.putString(GlobalConstants.SUB_CUSTOMER_ID, "");
                                }
                                mPref.putString(GlobalConstants.SUB_OWNER_NAME, response.body().getApplicationActivationResult().getDataAlready().getOwner());
                                mPref.putString(GlobalConstants.SUB_MOBILE, response.body().getApplicationActivationResult().getDataAlready().getPhone());
                                mPref.putString(GlobalConstants.SUB_EMAIL, response.body().getApplicationActivationResult().getDataAlready().getEmailID());
                                mPref.putString(GlobalConstants.SUB_COUNTRY, response.body().getApplicationActivationResult().getDataAlready().getCountry());

                                // Stored as the server sent it; LoadDetails and CheckAccountExpire
                                // both parse this same string.
                                mPref.putString(GlobalConstants.SUB_EXPIRY, response.body().getApplicationActivationResult().getDataAlready().getExpiryDate());
                                // LoadDetails below runs before CheckAccountExpire, so any expiry
                                // dialog appears over fields that already show the new data.
                                mPref.putBoolean(GlobalConstants.IS_ACTIVATED, true);

                                //show message
                                mUtils.showToast(response.body().getApplicationActivationResult().getMessage());

                                //load details to text views
                                LoadDetails();

                                //update progress
                                mUtils.normalProgress(" ",false);

                                //Check expire and change account state
                                CheckAccountExpire();
                            }
                            else
                            {
                                //display error message
                                mUtils.normalProgress(" ",false);

                                // The dialog cannot be cancelled, so only Ok or Contact closes it;
                                // Contact opens the email chooser through sendEmail.
                                new MaterialAlertDialogBuilder(SubscriptionStatus.this)
                                        .setTitle("Error")
                                        .setMessage(response.body().getApplicationActivationResult().getMessage())
                                        .setPositiveButton("Ok", (di, which) -> di.dismiss())
                                        .setCancelable(false)
                                        .setNegativeButton("Contact",(di,which)->{
                                            // Runs when the user taps Contact, after
                                            // CheckAccountExpire has already run with the old,
                                            // unchanged stored expiry.
                                            sendEmail();
                                        })
                                        .show();

                                //Check expire and change account state
                                CheckAccountExpire();

                            }
                        }
                        else
                        {
                            // For a non-2xx status only the HTTP reason phrase is shown;
                            // preferences stay untouched and no expiry check runs.
                            mUtils.showToast(response.raw().message());
                            mUtils.normalProgress(" ",false);
                        }
                    }

                    @Override
                    public void onFailure(Call<AlreadyResponse> call, Throwable t) {
                        // Transport or conversion failures leave stored data as it was; the expiry
                        // check that follows uses the old stored date.
                        mUtils.normalProgress(" ",false);
                        mUtils.showToast(t.getMessage());

                        //Check expire and change account state
                        CheckAccountExpire();
                    }
                });
            }
            catch (Exception e)
            {
                // Reached when building the request throws, for example from the system services;
                // the stack trace goes to the log and the message to a toast.
                e.printStackTrace();
                mUtils.showToast(e.getMessage());

                //Check expire and change account state
                CheckAccountExpire();
            }
        }
        else
        {
            // Passing false closes the progress dialog, as the other exits do.
            mUtils.normalProgress("Refreshing subscription please wait..",false);
            mUtils.showToast("No network connection");
            CheckAccountExpire();
        }

    }
    /**
     * Same flow as refreshTrialKey, but it calls getRegister, reads ModuleActivationResponse
     * through getModuleActivationResult().getModuleActData(), and stores the result by the same
     * 15-character trial rule.
     */
    public void refreshPremiumKey()
    {
        mUtils.normalProgress("Refreshing premium subscription please wait..",true);


        if(mUtils.isNetworkAvailable())
        {
            try
            {
                // Same address swap as in the trial refresh: the stored address is put back right
                // after the client is created.
                String strWarehouseAddress = mPref.getString(GlobalConstants.CLIENT_ADDRESS);
                mPref.putString(GlobalConstants.CLIENT_ADDRESS,GlobalConstants.ACTIVATION_URL);

                WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                String macAddress=wifiInf.getMacAddress();

                String android_id =
                        Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);

                String manufacturer = android.os.Build.MANUFACTURER;
                String model = android.os.Build.MODEL;
                String OS = String.valueOf(Build.VERSION.SDK_INT);


                HashMap<String, String> map = new HashMap<>();
                // Unlike the trial refresh, the premium key goes out under "Key"; the remaining
                // fields match.
                map.put("Key", mPref.getString(GlobalConstants.PREMIUM_KEY));
                map.put("TrialKey", mPref.getString(GlobalConstants.TRIAL_KEY));
                map.put("EmailID", mPref.getString(GlobalConstants.SUB_EMAIL));
                map.put("DeviceID", android_id);
                map.put("MacID", macAddress);
                map.put("VersionID", "0");
                map.put("ModuleID", GlobalConstants.APP_VERSION_ID_API);
                map.put("AndroidVersion", OS);
                map.put("DeviceName", manufacturer);
                map.put("AppToken", AppToken);
                map.put("DeviceModel", model);

                Gson gson = new Gson();
                String params = gson.toJson(map);

                //request
                ApiInterface apiClient = mApi.getClient().create(ApiInterface.class);
                // The warehouse screens read the same preference: give them their address back.
                mPref.putString(GlobalConstants.CLIENT_ADDRESS,strWarehouseAddress);
                // getRegister is used here, where the trial refresh uses getActivation.
                Call<ModuleActivationResponse> call = apiClient.getRegister(params);
                call.enqueue(new Callback<ModuleActivationResponse>() {
                    @Override
                    public void onResponse(Call<ModuleActivationResponse> call, Response<ModuleActivationResponse> response) {

                        if(response.raw().isSuccessful())
                        {
                            if(!response.body().getModuleActivationResult().isError())
                            {
                                //if subscription trial or premium
                                mPref.putString(GlobalConstants.SUBSCRIPTION_TYPE,GlobalConstants.SUBSCRIPTION_PREMIUM);
                                // As in the trial refresh, the type becomes premium and expired is
                                // cleared even if the returned key has the 15-character trial
                                // length.
                                mPref.putBoolean(GlobalConstants.SUBSCRIPTION_EXPIRED,false);

                                //set subscription details
                                if(response.body().getModuleActivationResult().getModuleActData().getKey().length()==15)
                                {
                                    //this is a trial key
                                    mPref.putString(GlobalConstants.TRIAL_KEY, response.body().getModuleActivationResult().getModuleActData().getKey());

                                    //clear old premium key
                                    mPref.putString(GlobalConstants.PREMIUM_KEY,"");
                                }
                                else
                                {
                                    //this is a premium key
                                    mPref.putString(GlobalConstants.PREMIUM_KEY, response.body().getModuleActivationResult().getModuleActData().getKey());
                                    // Whichever key slot the returned key does not use is cleared,
                                    // so LoadDetails picks its layout from the new key alone.
                                    mPref.putString(GlobalConstants.TRIAL_KEY, "");
                                }

                                mPref.putString(GlobalConstants.SUB_COMPANY, response.body().getModuleActivationResult().getModuleActData().getCompany());
                                if(response.body().getModuleActivationResult().getModuleActData().getCustomerID()!=null)
                                {
                                    mPref.putString(GlobalConstants.SUB_CUSTOMER_ID, response.body().getModuleActivationResult().getModuleActData().getCustomerID().toString()); //Customer ID may not available for trial installations
                                }
                                else
                                {
                                    // An empty string, not a missing entry, so trim() in
                                    // LoadDetails and the copy listener has a value to work on.
                                    mPref.putString(GlobalConstants.SUB_CUSTOMER_ID, "");
                                }
                                mPref.putString(GlobalConstants.SUB_OWNER_NAME, response.body().getModuleActivationResult().getModuleActData().getOwner());
                                mPref.putString(GlobalConstants.SUB_MOBILE, response.body().getModuleActivationResult().getModuleActData().getPhone());
                                mPref.putString(GlobalConstants.SUB_EMAIL, response.body().getModuleActivationResult().getModuleActData().getEmailID());
                                mPref.putString(GlobalConstants.SUB_COUNTRY, response.body().getModuleActivationResult().getModuleActData().getCountry());

                                // Expiry is stored raw for CheckAccountExpire to parse right after
                                // LoadDetails.
                                mPref.putString(GlobalConstants.SUB_EXPIRY, response.body().getModuleActivationResult().getModuleActData().getExpiryDate());
                                mPref.putBoolean(GlobalConstants.IS_ACTIVATED, true);

                                //show message
                                mUtils.showToast(response.body().getModuleActivationResult().getMessage());

                                //load details to text views
                                LoadDetails();

                                //update progress
                                mUtils.normalProgress(" ",false);

                                //Check expire and change account state
                                CheckAccountExpire();

                            }
                            else
                            {
                                //display error message
                                mUtils.normalProgress(" ",false);

                                // The server's message is shown in a dialog that cannot be
                                // cancelled; nothing is written to preferences on this path.
                                new MaterialAlertDialogBuilder(SubscriptionStatus.this)
                                        .setTitle("Error")
                                        .setMessage(response.body().getModuleActivationResult().getMessage())
                                        .setPositiveButton("Ok", (di, which) -> di.dismiss())
                                        .setCancelable(false)
                                        .setNegativeButton("Contact",(di,which)->{
                                            sendEmail();
                                        })
                                        .show();

                                //Check expire and change account state
                                CheckAccountExpire();
                            }
                        }
                        else
                        {
                            // Like the trial refresh, a non-2xx status only shows the reason
                            // phrase and skips the expiry check.
                            mUtils.showToast(response.raw().message());
                            mUtils.normalProgress(" ",false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ModuleActivationResponse> call, Throwable t) {
                        mUtils.normalProgress(" ",false);
                        mUtils.showToast(t.getMessage());

                        //Check expire and change account state
                        CheckAccountExpire();
                    }
                });
            }
            catch (Exception e)
            {
                // Same handling as in the trial refresh: log, toast and an expiry check on the
                // stored date.
                e.printStackTrace();
                mUtils.showToast(e.getMessage());
                //Check expire and change account state
                CheckAccountExpire();
            }
        }
        else
        {
            // Without a network the stored subscription is still checked for expiry.
            mUtils.normalProgress("Refreshing subscription please wait..",false);
            mUtils.showToast("No network connection");
            //Check expire and change account state
            CheckAccountExpire();
        }
    }

    /**
     * Repaints every detail view from preferences alone; onCreate, onResume and both successful
     * refreshes call it. A trimmed premium key shorter than two characters selects the trial
     * layout.
     */
    void LoadDetails()
    {
        //check subscription type
        if(mPref.getString(GlobalConstants.PREMIUM_KEY).trim().length()<2)
        {
            //trial
            txtKey.setText("Key : " +mPref.getString(GlobalConstants.TRIAL_KEY));
            // The trial branch leaves btnUpgrade's text unchanged.
            txtSubPackage.setText("Trial Version");
            imgSubIcon.setImageResource(R.drawable.ic_trial_100);
        }
        else
        {
            //premium
            txtKey.setText("Key : "+mPref.getString(GlobalConstants.PREMIUM_KEY));
            txtSubPackage.setText("Premium Version");
            // This label is never set back in the trial branch, so it stays "Renew subscription"
            // for the rest of this activity's life.
            btnUpgrade.setText("Renew subscription");
            imgSubIcon.setImageResource(R.drawable.ic_membership_card_premium);
        }

        if(mPref.getString(GlobalConstants.SUB_CUSTOMER_ID).trim().length()<2)
        {
            // Trimmed IDs shorter than two characters, including the empty string stored for a
            // missing ID, show this text.
            txtCusID.setText("Customer ID : Not available (Only for premium users)");
        }
        else
        {
            txtCusID.setText("Customer ID : "+ mPref.getString(GlobalConstants.SUB_CUSTOMER_ID));
        }

        // Expiry is shown in local format through the same helper the copy listener uses.
        txtDaysRemains.setText("Expiry on : "+ MyHelper.dbStringDateToLocalFormat(mPref.getString(GlobalConstants.SUB_EXPIRY)));
        txtSubCompany.setText("Company : "+mPref.getString(GlobalConstants.SUB_COMPANY));
        txtPhone.setText("Phone : "+mPref.getString(GlobalConstants.SUB_MOBILE));
        txtEmail.setText("Email : " +mPref.getString(GlobalConstants.SUB_EMAIL));

    }


    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // No menu is inflated, so the action bar shows only the Up arrow.
        return true;
    }

    // Handles Action Bar item clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the Up arrow enabled in onCreate; it finishes this screen instead
        // of going to a parent activity.
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with finish(), the same as the Up arrow.
        finish();
    }


    /**
     * Opens a chooser for apps that handle a plain-text send to CUSTOMER_EMAIL_ID, with a subject
     * that starts with APP_NAME.
     */
    protected void sendEmail() {
        Log.i("Send email", "");

        // Shown before the chooser opens, so it appears whether or not an app can take the intent.
        mUtils.showToast("Select an email application to send mail");
        String[] TO = {GlobalConstants.CUSTOMER_EMAIL_ID};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, GlobalConstants.APP_NAME+"-  Your subject here");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Content here..");

        try {
            // If no app can handle the chooser, ActivityNotFoundException leads to the toast
            // below.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            Log.i("Finished sending email", "");
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email application installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        // Repaints after returning from AlreadySub or from a SubscriptionStatus that an Update
        // button opened, so preference changes made there are shown.
        super.onResume();

        //Load details
        LoadDetails();
    }


    /**
     * Parses SUB_EXPIRY with MyHelper.stringToCalendar and, if that works, either marks the
     * subscription expired with a dialog or warns by whole days left. It only ever sets
     * SUBSCRIPTION_EXPIRED to true; the refresh callbacks clear it.
     */
    public void CheckAccountExpire()
    {
        int year = 2020;
        int month = 2; // Note: zero based!
        int day = 10;

        // The current time is taken once here and used for the expired test; the day count below
        // reads the clock again.
        Date CurrentTime = Calendar.getInstance().getTime();

        boolean IsParsed=true;

        Calendar calendar = Calendar.getInstance();
        Calendar expiryTime = Calendar.getInstance();

        //Account Expiry
        String AccountExpire= mPref.getString(GlobalConstants.SUB_EXPIRY);

        // On ParseException expiryTime gets fixed fallback fields and IsParsed becomes false,
        // which ends the method with no flag change and no message.
        try {

            Calendar CalendarAccountExpiry=MyHelper.stringToCalendar(AccountExpire);
            // Cloned so expiryTime is a separate Calendar from the one the helper returned.
            expiryTime= (Calendar) CalendarAccountExpiry.clone();
        } catch (ParseException e) {
            e.printStackTrace();
            expiryTime.set(calendar.YEAR, year);
            expiryTime.set(calendar.MONTH, month);
            expiryTime.set(calendar.DAY_OF_MONTH, day);

            IsParsed=false;
        }

        if(IsParsed)
        {
            // Any instant past the stored expiry counts as expired, including later on the expiry
            // day itself.
            if(CurrentTime.after(expiryTime.getTime()))
            {
                //Expired show notify
                mPref.putBoolean(GlobalConstants.SUBSCRIPTION_EXPIRED,true);

                // The dialog can be cancelled; "I Know" only dismisses it.
                new MaterialAlertDialogBuilder(this)
                        .setTitle("Subscription Expired!!")
                        .setMessage("Your subscription is expired. Please update your subscription. ")
                        .setPositiveButton("I Know", (di, which) -> di.dismiss())
                        .setNegativeButton("Update",(di,which)->{
                            // Update opens a new SubscriptionStatus above this one, which runs
                            // onCreate and LoadDetails again.
                            startActivity(new Intent(this,SubscriptionStatus.class));
                        })
                        .show();
            }
            else
            {

                // The expiry is not past here, so now minus expiry is zero or negative and its
                // absolute value gives the time left.
                Calendar now = Calendar.getInstance();
                //Days between now and expiry
                long difference=now.getTimeInMillis()-expiryTime.getTimeInMillis();
                // toDays truncates, so 6 days 23 hours left gives 6.
                long diff =Math.abs(TimeUnit.MILLISECONDS.toDays(difference));

                // The day count picks the warning: 6 to 14 days gives a toast, 0 to 4 days a
                // dialog, and exactly 5 or 15 and more gives no message.
                if((diff<15) && (diff>5))
                {
                    //ok display warning
                    mUtils.showToast("Your subscription will expire within "+diff+" days..");
                }
                else
                if(diff<5)
                {
                    //show warning message box
                    new MaterialAlertDialogBuilder(this)
                            .setTitle("Subscription expire soon!!")
                            .setMessage("Your subscription will expire with in " +diff+" days. Please update your subscription. ")
                            .setPositiveButton("I Know", (di, which) -> di.dismiss())
                            .setNegativeButton("Update",(di,which)->{
                                // As in the expired dialog, Update starts a new SubscriptionStatus
                                // on top of the current one.
                                startActivity(new Intent(this,SubscriptionStatus.class));
                            })
                            .show();
                }
            }
        }
    }

}
