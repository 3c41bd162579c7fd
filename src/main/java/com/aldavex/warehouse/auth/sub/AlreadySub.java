/*
 * Activates a subscription from a key the user enters, together with an optional email. Verify
 * sorts the key by length into the trial or premium field and sets IsTrial, which the activate
 * button reads to choose ActivateTrial or ActivatePremium. Both build a JSON string with Gson and
 * create the API service while the CLIENT_ADDRESS preference briefly holds ACTIVATION_URL, then
 * write the warehouse address back before sending. A successful reply stores the key, customer
 * details, expiry and IS_ACTIVATED in PrefManager and opens LoginActivity, and an error reply
 * shows a dialog. The up arrow and Back both just close the screen.
 */
package com.aldavex.warehouse.auth.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.auth.LoginActivity;
import com.aldavex.warehouse.model.already.AlreadyResponse;
import com.aldavex.warehouse.model.module_activation.ModuleActivationResponse;
import com.aldavex.warehouse.utils.ApiClient;
import com.aldavex.warehouse.utils.ApiInterface;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlreadySub extends AppCompatActivity {
    /**
     * Verify sets strTrialKey or strPremiumKey but never clears the other one, so after a
     * 15-character key and then a 16-character key both fields hold a value; ActivateTrial sends
     * both.
     */
    String strTrialKey = "", strPremiumKey = "", strEmail, strKey, AppToken;
    TextInputEditText txtEmail, txtKey;
    MaterialButton btnActivate;
    CommonUtils mUtils;
    ApiClient mApi;
    PrefManager mPref;
    TextView txtForgetKey;
    /**
     * Starts true and is rewritten on each successful Verify; it alone decides which activation
     * call the button makes.
     */
    boolean IsTrial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_already_registerd);
        mUtils = new CommonUtils(this);
        mPref = new PrefManager(this);
        mApi = new ApiClient(this);
        btnActivate = findViewById(R.id.btnActivate);
        txtEmail = findViewById(R.id.txtEmail);
        txtKey = findViewById(R.id.txtKey);
        txtForgetKey = findViewById(R.id.txtForgetKey);
        // requireNonNull throws if the theme gives this activity no action bar; the up arrow
        // enabled here is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Verify Subscription");

        btnActivate.setOnClickListener(view -> {
            // Verify must pass first because it fills the key fields and IsTrial that both
            // activation methods read.
            if (Verify()) {
                if (IsTrial) {
                    ActivateTrial();
                } else {
                    ActivatePremium();
                }
            }
        });

        // The forgot-key link opens the same mail chooser as the Contact button of the trial error
        // dialog.
        txtForgetKey.setOnClickListener(view -> {
            mUtils.showToast("Send a mail to us, we will help you..");
            sendEmail();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with nothing inflated leaves the options menu empty while the up arrow
        // stays visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate; it closes this screen the same
        // way Back does.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Email may stay empty; only the trimmed key length is checked, never its characters, and any
     * other length, including an empty field, marks the field and returns false while leaving
     * IsTrial and both key fields as they were.
     */
    public boolean Verify() {
        strEmail = Objects.requireNonNull(txtEmail.getText()).toString().trim();
        if (strEmail.length() == 0) {
            strEmail = "";
        }

        // 15 characters is a trial key, 16 a premium key
        strKey = Objects.requireNonNull(txtKey.getText()).toString().trim();
        if (strKey.length() == 15) {
            IsTrial = true;
            strTrialKey = strKey;
        } else if (strKey.length() == 16) {
            strPremiumKey = strKey;
            IsTrial = false;
        } else {
            txtKey.setError("Invalid Key");
            mUtils.showToast("Invalid Key");
            return false;
        }

        return true;
    }

    /**
     * The progress indicator is shown before the network check here, unlike ActivatePremium, so
     * the no-network branch, the catch and every callback branch each hide it again.
     */
    public void ActivateTrial() {
        mUtils.normalProgress("Subscribing please wait..", true);

        if (mUtils.isNetworkAvailable()) {
            try {
                // The warehouse address is saved so it can be written back once the service
                // exists; between these two writes the preference holds ACTIVATION_URL, and
                // getClient() is the only call made in that span.
                String strWarehouseAddress = mPref.getString(GlobalConstants.CLIENT_ADDRESS);
                mPref.putString(GlobalConstants.CLIENT_ADDRESS, GlobalConstants.ACTIVATION_URL);

                // Device details for the request: the Wi-Fi MAC from the current connection,
                // ANDROID_ID from secure settings, and manufacturer, model and SDK level from
                // Build; the annotation only silences the lint check on hardware identifiers.
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                String macAddress = wInfo.getMacAddress();
                @SuppressLint("HardwareIds") String ids = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String DeviceName = android.os.Build.MANUFACTURER;
                String DeviceModel = android.os.Build.MODEL;
                String OsVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);

                // Every value is a string, including the SDK level and the fixed "0" for
                // VersionID; both key fields go in, whichever was just entered.
                Map<String, String> jsonParams = new HashMap<>();
                jsonParams.put("PremiumKey", strPremiumKey);
                jsonParams.put("TrialKey", strTrialKey);
                jsonParams.put("EmailID", strEmail);
                jsonParams.put("DeviceID", ids);
                jsonParams.put("MacID", macAddress);
                jsonParams.put("VersionID", "0");
                jsonParams.put("ModuleID", GlobalConstants.APP_VERSION_ID_API);
                jsonParams.put("AndroidVersion", OsVersion);
                jsonParams.put("DeviceName", DeviceName);
                jsonParams.put("AppToken", AppToken);
                jsonParams.put("DeviceModel", DeviceModel);
                // Gson turns the map into one JSON object string, which getActivation receives as
                // a String argument.
                String json_string_data = new Gson().toJson(jsonParams);
                ApiInterface mService = mApi.getClient().create(ApiInterface.class);
                // The warehouse screens read the same preference: give them their address back.
                mPref.putString(GlobalConstants.CLIENT_ADDRESS, strWarehouseAddress);
                Call<AlreadyResponse> mCall = mService.getActivation(json_string_data);
                mCall.enqueue(new Callback<AlreadyResponse>() {
                    @Override
                    public void onResponse(Call<AlreadyResponse> call, Response<AlreadyResponse> response) {
                        // A status outside 200 to 299 shows the HTTP reason phrase and hides the
                        // progress without reading the body.
                        if (response.raw().isSuccessful()) {
                            // The activation result carries its own error flag, so success needs a
                            // 2xx status and isError() false.
                            if (!response.body().getApplicationActivationResult().isError()) {
                                mUtils.normalProgress(" ", false);
                                mPref.putString(GlobalConstants.SUBSCRIPTION_TYPE, GlobalConstants.SUBSCRIPTION_PREMIUM);
                                // The key returned by the server, not the one typed, decides the
                                // slot: a 15-character key goes to TRIAL_KEY and any other length
                                // to PREMIUM_KEY, and the other slot is set to an empty string so
                                // only one key stays stored.
                                if (response.body().getApplicationActivationResult().getDataAlready().getKey().length() == 15) {
                                    mPref.putString(GlobalConstants.TRIAL_KEY, response.body().getApplicationActivationResult().getDataAlready().getKey());
                                    mPref.putString(GlobalConstants.PREMIUM_KEY, "");
                                } else {
                                    mPref.putString(GlobalConstants.PREMIUM_KEY, response.body().getApplicationActivationResult().getDataAlready().getKey());
                                    mPref.putString(GlobalConstants.TRIAL_KEY, "");
                                }
                                mPref.putString(GlobalConstants.SUB_COMPANY, response.body().getApplicationActivationResult().getDataAlready().getCompany());
                                // CustomerID may be absent from the reply; it is stored through
                                // toString() when present and as an empty string otherwise, so
                                // SUB_CUSTOMER_ID is written on every successful reply.
                                if (response.body().getApplicationActivationResult().getDataAlready().getCustomerID() != null) {
                                    mPref.putString(GlobalConstants.SUB_CUSTOMER_ID, response.body().getApplicationActivationResult().getDataAlready().getCustomerID().toString());
                                } else {
                                    mPref.putString(GlobalConstants.SUB_CUSTOMER_ID, "");
                                }

                                mPref.putString(GlobalConstants.SUB_OWNER_NAME, response.body().getApplicationActivationResult().getDataAlready().getOwner());
                                mPref.putString(GlobalConstants.SUB_MOBILE, response.body().getApplicationActivationResult().getDataAlready().getPhone());
                                // The saved email is what the user typed, possibly empty, not a
                                // value from the reply.
                                mPref.putString(GlobalConstants.SUB_EMAIL, strEmail);
                                mPref.putString(GlobalConstants.SUB_COUNTRY, response.body().getApplicationActivationResult().getDataAlready().getCountry());
                                mPref.putString(GlobalConstants.SUB_EXPIRY, response.body().getApplicationActivationResult().getDataAlready().getExpiryDate());
                                mPref.putBoolean(GlobalConstants.IS_ACTIVATED, true);
                                mUtils.showToast(response.body().getApplicationActivationResult().getMessage());
                                // LoginActivity opens next and this screen finishes, so Back from
                                // the login screen does not return here.
                                Intent intent = new Intent(AlreadySub.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                mUtils.normalProgress(" ", false);
                                // Error dialog that cannot be cancelled: Ok closes it and Contact
                                // opens the mail chooser.
                                new MaterialAlertDialogBuilder(AlreadySub.this).setTitle("Error").setMessage(response.body().getApplicationActivationResult().getMessage())
                                        .setPositiveButton("Ok", (dialog, whichButton) -> {
                                            dialog.dismiss();
                                        }).setCancelable(false).setNegativeButton("Contact", (dialog, whichButton) -> {
                                    sendEmail();
                        }).show();

                            }
                        } else {
                            mUtils.showToast(response.raw().message());
                            mUtils.normalProgress(" ", false);
                        }
                    }

                    @Override
                    public void onFailure(Call<AlreadyResponse> call, Throwable t) {
                        mUtils.normalProgress(" ", false);
                        mUtils.showToast(t.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                mUtils.showToast(e.getMessage());
                mUtils.normalProgress(" ", false);
            }
        } else {
            mUtils.normalProgress(" ", false);
            mUtils.showToast("No network connection");
        }
    }

    /**
     * Registers a premium key with only the key and module ID in the payload; the reply type and
     * accessor names differ from ActivateTrial, but success stores the same preferences, except
     * that only PREMIUM_KEY is written and TRIAL_KEY keeps its old value. The progress indicator
     * appears only after the network check passes.
     */
    public void ActivatePremium() {
        if (mUtils.isNetworkAvailable()) {
            mUtils.normalProgress("Registering application", true);
            try {
                // Same swap as in ActivateTrial: the preference holds ACTIVATION_URL only around
                // the getClient() call.
                String strWarehouseAddress = mPref.getString(GlobalConstants.CLIENT_ADDRESS);
                mPref.putString(GlobalConstants.CLIENT_ADDRESS, GlobalConstants.ACTIVATION_URL);

                Map<String, String> jsonParams = new HashMap<>();

                jsonParams.put("Key", strPremiumKey);
                jsonParams.put("ModuleID", GlobalConstants.APP_VERSION_ID_API);

                String json_string_data = new Gson().toJson(jsonParams);

                ApiInterface mService = mApi.getClient().create(ApiInterface.class);
                // The warehouse screens read the same preference: give them their address back.
                mPref.putString(GlobalConstants.CLIENT_ADDRESS, strWarehouseAddress);
                Call<ModuleActivationResponse> mCall = mService.getRegister(json_string_data);
                mCall.enqueue(new Callback<ModuleActivationResponse>() {
                    @Override
                    public void onResponse(Call<ModuleActivationResponse> call, Response<ModuleActivationResponse> response) {
                        if (response.raw().isSuccessful()) {
                            if (!response.body().getModuleActivationResult().isError()) {
                                mUtils.normalProgress(" ", false);
                                mPref.putString(GlobalConstants.SUBSCRIPTION_TYPE, GlobalConstants.SUBSCRIPTION_PREMIUM);
                                mPref.putString(GlobalConstants.PREMIUM_KEY, response.body().getModuleActivationResult().getModuleActData().getKey());
                                mPref.putString(GlobalConstants.SUB_COMPANY, response.body().getModuleActivationResult().getModuleActData().getCompany());

                                if (response.body().getModuleActivationResult().getModuleActData().getCustomerID() != null) {
                                    mPref.putString(GlobalConstants.SUB_CUSTOMER_ID, response.body().getModuleActivationResult().getModuleActData().getCustomerID().toString());
                                } else {
                                    mPref.putString(GlobalConstants.SUB_CUSTOMER_ID, "");
                                }

                                mPref.putString(GlobalConstants.SUB_OWNER_NAME, response.body().getModuleActivationResult().getModuleActData().getOwner());
                                mPref.putString(GlobalConstants.SUB_MOBILE, response.body().getModuleActivationResult().getModuleActData().getPhone());
                                mPref.putString(GlobalConstants.SUB_EMAIL, strEmail);
                                mPref.putString(GlobalConstants.SUB_COUNTRY,response.body().getModuleActivationResult().getModuleActData().getCountry());
                                mPref.putString(GlobalConstants.SUB_EXPIRY, response.body().getModuleActivationResult().getModuleActData().getExpiryDate());
                                mPref.putBoolean(GlobalConstants.IS_ACTIVATED, true);
                                mUtils.showToast(response.body().getModuleActivationResult().getMessage());
                                Intent intent = new Intent(AlreadySub.this, LoginActivity.class);
                                startActivity(intent);
                                finish();

                            } else {
                                mUtils.normalProgress(" ", false);
                                // This error dialog has only an Ok button and keeps the builder's
                                // default cancelable setting, unlike the trial dialog.
                                new MaterialAlertDialogBuilder(AlreadySub.this).setTitle("Error").setMessage(response.body().getModuleActivationResult().getMessage())
                                        .setPositiveButton("Ok", (dialog, whichButton) -> {
                                            dialog.dismiss();
                                        }).show();
                            }
                        } else {
                            mUtils.showToast(response.raw().message());
                            mUtils.normalProgress(" ", false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ModuleActivationResponse> call, Throwable t) {
                        mUtils.normalProgress(" ", false);
                        mUtils.showToast(t.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                mUtils.showToast(e.getMessage());
                mUtils.normalProgress(" ", false);
            }
        } else {
            // No progress indicator to hide here because it is shown only after the network check
            // passes.
            mUtils.showToast("No network connection");
        }
    }

    /**
     * Opens the same mail chooser as LoginActivity's: support address and subject from
     * GlobalConstants and a fixed body, with a short toast when no app can take ACTION_SEND.
     */
    protected void sendEmail() {
        Log.i("Send email", "");
        mUtils.showToast("Select an email application to send mail");
        String[] TO = {GlobalConstants.CUSTOMER_EMAIL_ID};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, GlobalConstants.APP_NAME + "-  Your subject here");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Content here..");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            Log.i("Finished sending email", "");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(AlreadySub.this, "There is no email application installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
