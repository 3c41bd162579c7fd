/*
 * Collects company and contact details for a new subscription and submits them to the activation
 * API. onCreate reads the package code from the intent extras (falling back to "T" when there are
 * none) and fills a searchable country spinner from the platform locales. It also wires the
 * subscribe button to run Verify and then Activate. Verify stores the trimmed inputs in the str*
 * fields that Activate reads, so Activate depends on Verify having returned true. Activate sends
 * the user and device details as a JSON string and shows the server message in a dialog whose
 * buttons lead to AlreadySub or sendEmail.
 */
package com.aldavex.warehouse.auth.sub;

import android.content.ActivityNotFoundException;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.model.subadd.InsertSubResponse;
import com.aldavex.warehouse.utils.ApiClient;
import com.aldavex.warehouse.utils.ApiInterface;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.MyHelper;
import com.aldavex.warehouse.utils.PrefManager;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubDetails extends AppCompatActivity {

    CommonUtils mUtils;
    PrefManager mPref;

    TextInputEditText txtName,txtMobile,txtEmail,txtCompanyName,txtAddress,txtRefer;
    TextView txtPackage, txtAgreement;
    SearchableSpinner spCountry;
    MaterialCheckBox cbAccept;
    MaterialButton btnSubscribe;
    /**
     * strSelectedCode starts empty and is replaced in onCreate; the other strings are filled only
     * by Verify, and strCountry only by the spinner listener.
     */
    String strSelectedCode="",strName,strMobile,strEmail,strAddress,strRefer,strCompanyName;
    String strSelectedPackage;
    String strCountry;
    String emailPattern = "[a-zA-Z0-9._-]+@([a-z0-9-]+\\.)+[a-z]+";
    ApiClient mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_premium_registration);
        this.mUtils=new CommonUtils(SubDetails.this);
        this.mPref=new PrefManager(SubDetails.this);
        this.mApi=new ApiClient(SubDetails.this);

        ActionBar mAction = getSupportActionBar();
        Objects.requireNonNull(mAction).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("User Details");

        txtCompanyName=findViewById(R.id.txtCompanyName);
        txtName=findViewById(R.id.txtName);
        txtMobile=findViewById(R.id.txtMobile);
        txtEmail=findViewById(R.id.txtEmail);
        txtAddress=findViewById(R.id.txtAddress);
        txtRefer=findViewById(R.id.txtRefer);

        txtPackage=findViewById(R.id.txtPackage);
        txtAgreement=findViewById(R.id.txtAgreement);

        spCountry=findViewById(R.id.spCountry);

        cbAccept=findViewById(R.id.cbAccept);

        btnSubscribe=findViewById(R.id.btnSubscribe);

        txtAgreement.setOnClickListener(v -> {

            Uri uri = Uri.parse(GlobalConstants.PRIVACY_POLICY_LINK);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        btnSubscribe.setOnClickListener(v -> {

            // Verify both validates and stores the inputs that Activate sends, so it must run
            // first.
            if (Verify())
            {
                Activate();
            }

        });

        Bundle mbundle=getIntent().getExtras();
        if (mbundle!=null)
        {
            strSelectedCode=mbundle.getString(GlobalConstants.INTENT_PASS);
        }else
        {
            strSelectedCode="T";
        }

        // Any code other than "T" (case ignored) is treated as premium, both for this label and
        // for the SubscriptionType sent in Activate.
        if (strSelectedCode.equalsIgnoreCase("T"))
        {
            strSelectedPackage="Trial Version";
        }else
        {
            strSelectedPackage="Premium Version";
        }
        txtPackage.setText("Selected : "+strSelectedPackage);

        // finish only schedules closing, so the rest of onCreate still runs after this.
        if (mPref.getBoolean(GlobalConstants.IS_ACTIVATED))
        {
            finish();
        }

        // Holds the display name of the configured locale's country, e.g. "India" for an en_IN
        // configuration in an English default locale; it is matched against the list entries below
        // to preselect the user's country.
        String mCountryCode =
                getApplicationContext()
                        .getResources()
                        .getConfiguration().locale.getDisplayCountry();

        // Many locales share a country and some have none, so empty names are skipped and repeats
        // filtered with contains, leaving one entry per country name.
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> countries = new ArrayList<String>();
        for (Locale locale : locales) {
            String country = locale.getDisplayCountry();
            if (country.length() >0 && !countries.contains(country)) {
                countries.add(country);
            }
        }

        // Case-insensitive sorting keeps the searchable list alphabetical regardless of
        // capitalization.
        Collections.sort( countries, String.CASE_INSENSITIVE_ORDER );
        ArrayAdapter<String> mSpinnerArrayAdapter= new ArrayAdapter<String>(SubDetails.this,
                android.R.layout.simple_spinner_item,countries);

        spCountry.setAdapter(mSpinnerArrayAdapter);
        // getPosition returns the index of the matching name, or -1 when the configured country's
        // name is not in the list.
        int spinnerPosition = mSpinnerArrayAdapter.getPosition(mCountryCode);
        spCountry.setSelection(spinnerPosition);

        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This callback is the only place strCountry is set, and Activate sends it as the
                // "Country" parameter.
                strCountry=spCountry.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first failure, setting an error on that
     * field, focusing it and showing a toast. On success, every str* field holds trimmed input.
     */
    public boolean Verify()
    {
        // requireNonNull turns a null Editable into a NullPointerException instead of treating it
        // as empty.
        strCompanyName=Objects.requireNonNull(txtCompanyName.getText()).toString().trim();
        if (strCompanyName.length()<1)
        {
            txtCompanyName.setError("Invalid company name");
            txtCompanyName.requestFocus();
            mUtils.showToast("Invalid company name");
            return false;
        }

        strName=Objects.requireNonNull(txtName.getText()).toString().trim();
        if (strName.length()<1)
        {
            txtName.setError("Invalid name");
            txtName.requestFocus();
            mUtils.showToast("Invalid name");
            return false;
        }
        strMobile=Objects.requireNonNull(txtMobile.getText()).toString().trim();
        if (strMobile.length()<1)
        {
            txtMobile.setError("Invalid mobile");
            txtMobile.requestFocus();
            mUtils.showToast("Invalid mobile");
            return false;
        }
        strEmail=Objects.requireNonNull(txtEmail.getText()).toString().trim();
        // The empty branch means valid: the address must match emailPattern and be at least seven
        // characters long.
        if (strEmail.matches(emailPattern) && strEmail.length()>6)
        {

        }else
        {
            txtEmail.setError("Invalid email");
            txtEmail.requestFocus();
            mUtils.showToast("Invalid email");
            return false;
        }
        strAddress=Objects.requireNonNull(txtAddress.getText()).toString().trim();
        if (strAddress.length()<1)
        {
            txtAddress.setError("Invalid address");
            txtAddress.requestFocus();
            mUtils.showToast("Invalid address");
            return false;
        }

        // The referral code is optional: an empty code passes, a code longer than six characters
        // is rejected, and one to six characters are accepted.
        strRefer=Objects.requireNonNull(txtRefer.getText()).toString().trim();
        if (strRefer.length()>0 && strRefer.length()>6)
        {
            txtRefer.setError("Invalid referral code");
            txtRefer.requestFocus();
            mUtils.showToast("Invalid referral code");
            return false;
        }else
        {
            if (strRefer.length()==0)
            {
                strRefer="";
            }
        }

        // The agreement box is checked last, so field errors are reported before it.
        if (!cbAccept.isChecked())
        {
            mUtils.showToast("Please accept agreement before continue");
            cbAccept.requestFocus();
            return false;
        }



        return true;
    }
    public void Activate()
    {
        // The progress indicator is shown first; the no-network, response and failure paths each
        // hide it with normalProgress(" ", false).
        mUtils.normalProgress("Subscribing please wait..",true);
        if (mUtils.isNetworkAvailable())
        {
            try {
                // Written before mApi.getClient() is called further down.
                mPref.putString(GlobalConstants.CLIENT_ADDRESS,GlobalConstants.ACTIVATION_URL);
                WifiManager wm = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wInfo = wm.getConnectionInfo();

                String mVersion=String.valueOf(14);
                String mAVersion=String.valueOf(Build.VERSION.SDK_INT);
                String mAddress=wInfo.getMacAddress();
                String mDeviceId=Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String android_band=Build.MANUFACTURER;
                String android_model=Build.MODEL;

                // Every value is a string; Gson turns the map into one JSON object string, which
                // is passed as the single argument to getSubscriptionSubmit.
                HashMap<String,String> params=new HashMap<String,String>();
                params.put("ReferencedBy",strRefer);
                params.put("CompanyName",strCompanyName);
                params.put("OwnerName",strName);
                params.put("Phone",strMobile);
                params.put("EmailID",strEmail);
                params.put("Address",strAddress);
                params.put("Country",strCountry);
                params.put("MacID",mAddress);
                params.put("AndroidVersion",mAVersion);
                params.put("DeviceName",android_band);
                params.put("DeviceModel",android_model);
                params.put("APKVersion",mVersion);
                params.put("DeviceID",mDeviceId);
                params.put("VersionID","0");
                params.put("ModuleID",GlobalConstants.APP_VERSION_ID_API);

                // "T" maps to "1" (trial) and every other code to "2" (premium), matching the
                // package label chosen in onCreate.
                if (strSelectedCode.equalsIgnoreCase("T"))
                {
                    //trial
                    params.put("SubscriptionType","1");
                }else
                {
                    //premium
                    params.put("SubscriptionType","2");
                }
                params.put("PhoneDate", MyHelper.getCurrentDateForDatabase());

                String gsonRaw=new Gson().toJson(params);

                ApiInterface mInterface=mApi.getClient().create(ApiInterface.class);
                Call<InsertSubResponse> call=mInterface.getSubscriptionSubmit(gsonRaw);
                // enqueue runs the request asynchronously, and Retrofit on Android delivers the
                // callbacks on the main thread, so UI calls inside them are allowed.
                call.enqueue(new Callback<InsertSubResponse>() {
                    @Override
                    public void onResponse(Call<InsertSubResponse> call, Response<InsertSubResponse> response) {
                        // A successful HTTP status can still carry an application error flag
                        // inside getInsertSubResult, so both are checked; a non-2xx status shows
                        // only the HTTP status message.
                        if (response.raw().isSuccessful())
                        {
                            if (!response.body().getInsertSubResult().isError())
                            {
                                mUtils.normalProgress(" ",false);
                                // The dialog cannot be cancelled, so the user must choose: Next
                                // opens AlreadySub and closes this form, and Contact opens the
                                // mail chooser.
                                new MaterialAlertDialogBuilder(SubDetails.this)
                                        .setTitle("Message")
                                        .setMessage(response.body().getInsertSubResult().getMessage())
                                        .setPositiveButton("Next", (dialogInterface, i) -> {
                                            Intent intent=new Intent(SubDetails.this, AlreadySub.class);
                                            startActivity(intent);
                                            finish();
                                        })
                                        .setCancelable(false)
                                        .setNegativeButton("Contact", (dialogInterface, i) -> sendEmail())
                                        .show();
                            }else
                            {
                                mUtils.normalProgress(" ",false);
                                // On a server-reported error the form stays open for correction;
                                // the message appears both in the dialog and as a toast.
                                new MaterialAlertDialogBuilder(SubDetails.this)
                                        .setTitle("Error")
                                        .setMessage(response.body().getInsertSubResult().getMessage())
                                        .setPositiveButton("Ok", (dialogInterface, i) -> {
                                            dialogInterface.dismiss();
                                        })
                                        .setCancelable(false)
                                        .setNegativeButton("Contact", (dialogInterface, i) -> sendEmail())
                                        .show();

                                mUtils.showToast(response.body().getInsertSubResult().getMessage());
                            }

                        }else
                        {
                            mUtils.showToast(response.raw().message());
                            mUtils.normalProgress(" ",false);
                        }
                    }

                    @Override
                    public void onFailure(Call<InsertSubResponse> call, Throwable t) {
                        // Reached on network failures or errors while creating the request or
                        // reading the response.
                        mUtils.normalProgress(" ",false);
                        mUtils.showToast(t.getMessage());
                    }
                });


            } catch (Exception e)
            {
                // Catches exceptions thrown while building the request, such as during the Wi-Fi
                // or settings lookups, and shows them as a toast.
                e.printStackTrace();
                mUtils.showToast(e.getMessage());
            }

        }else
        {
            // Without a network, nothing is sent and the indicator is hidden right away.
            mUtils.normalProgress(" ",false);
            mUtils.showToast("No network connection");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes, like
        // the back button.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes the form when returning after activation has been recorded.
        if (mPref.getBoolean(GlobalConstants.IS_ACTIVATED))
        {
            finish();
        }
    }

    /**
     * Opens a chooser for a plain-text mail to CUSTOMER_EMAIL_ID with the app name in the subject.
     * This form then closes, unless starting the chooser throws ActivityNotFoundException, in
     * which case a toast is shown and the form stays.
     */
    protected void sendEmail() {

        Log.i("Send email", "");

        mUtils.showToast("Select an email application to send mail");

        String[] TO = {GlobalConstants.CUSTOMER_EMAIL_ID};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        // setType clears the mailto data set just before it, so apps are matched on the text/plain
        // type alone.
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, GlobalConstants.APP_NAME+"-  Your subject here");
        emailIntent.putExtra(Intent.EXTRA_TEXT,"Content here..");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            finish();
            Log.i("Finished sending email", "");
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(SubDetails.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
