/*
 * Registers this device with a warehouse server whose address the user types, then moves on to
 * VerificationActivity. onCreate skips straight to that screen when the IS_LOGIN preference is
 * already set. Otherwise the register button runs Validate, which fills the string fields that
 * LoginDevice and its callback read, so Validate must succeed before LoginDevice runs. The base
 * address is written to preferences before the request is built. A successful reply stores the
 * login flag, password, device code and token in PrefManager, and an error reply shows a dialog
 * whose Contact button calls sendEmail.
 */
package com.aldavex.warehouse.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.model.device_register.RegisterDeviceInput;
import com.aldavex.warehouse.model.device_register.RegisterResponse;
import com.aldavex.warehouse.utils.ApiClient;
import com.aldavex.warehouse.utils.ApiInterface;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    Button btnRegister;
    TextInputEditText txtLocationId, txtPassword, txtDomainAddress;
    /**
     * Filled by Validate on each button press and read later by LoginDevice and its callback; they
     * stay null until Validate first reaches them, and a failed Validate keeps any values it set
     * before the failing check.
     */
    String strDeviceId, strPassword, strDeviceName, strDomainAddress;
    ApiClient mApi;
    CommonUtils mUtils;
    PrefManager mPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        mUtils = new CommonUtils(this);
        mPref = new PrefManager(this);
        mApi=new ApiClient(this);
        btnRegister = findViewById(R.id.btnRegister);
        txtLocationId = findViewById(R.id.txtLocationId);
        txtPassword = findViewById(R.id.txtPassword);
        txtDomainAddress=findViewById(R.id.txtDomainAddress);
        // IS_LOGIN is set after an earlier successful registration; finish() takes this screen off
        // the back stack so Back does not return to it, though the rest of onCreate still runs and
        // sets the listener.
        if (mPref.getBoolean(GlobalConstants.IS_LOGIN)) {
            Intent intent = new Intent(LoginActivity.this, VerificationActivity.class);
            startActivity(intent);
            finish();
        }
        btnRegister.setOnClickListener(v -> {
            if (Validate()) {
                // Stored before LoginDevice builds its client through mApi; the value is the
                // trimmed entry followed by /APIService.svc/.
                mPref.putString(GlobalConstants.CLIENT_ADDRESS,strDomainAddress+"/APIService.svc/");
                LoginDevice();
            }

        });
    }

    /**
     * Sends the fields filled by Validate as a RegisterDeviceInput and handles the reply
     * asynchronously; both callbacks hide the progress indicator shown here before doing anything
     * else.
     */
    private void LoginDevice() {
        if (mUtils.isNetworkAvailable()) {
            try {
                mUtils.normalProgress("Registering your device..", true);
                RegisterDeviceInput input = new RegisterDeviceInput();
                input.setDeviceCode(strDeviceId);
                input.setDevicePassword(strPassword);
                input.setModelName(strDeviceName);
                input.setSerialNumber("xyz");
                ApiInterface mService = mApi.getClient().create(ApiInterface.class);
                Call<RegisterResponse> mCall = mService.getDeviceRegister(input);
                // enqueue returns at once and the callbacks run after this method has returned, so
                // the catch below covers only errors raised while building the request.
                mCall.enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        mUtils.normalProgress(" ", false);
                        // raw().isSuccessful() tests the HTTP status for the 200 to 299 range; any
                        // other status shows the HTTP reason phrase and the body is not read.
                        if (response.raw().isSuccessful()) {
                            // A 2xx reply can still report a server-side error through isError();
                            // only when it reports none are the credentials and the returned
                            // device token saved.
                            if (!response.body().isError()) {
                                // IS_LOGIN is what onCreate checks on later launches, and
                                // LOGIN_PASSWORD is the value VerificationActivity compares the
                                // entered password against.
                                mPref.putBoolean(GlobalConstants.IS_LOGIN, true);
                                mPref.putString(GlobalConstants.LOGIN_PASSWORD, strPassword);
                                mPref.putString(GlobalConstants.DEVICE_CODE, strDeviceId);
                                mPref.putString(GlobalConstants.DEVICE_TOKEN, response.body().getDeviceToken());
                                Intent intent = new Intent(LoginActivity.this, VerificationActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // The dialog cannot be cancelled, so it closes only through Ok or
                                // Contact, and Contact opens the mail chooser through sendEmail;
                                // the same server message is also shown as a toast.
                                new MaterialAlertDialogBuilder(LoginActivity.this).setTitle("Error").setMessage(response.body().getMessage())
                                        .setPositiveButton("Ok", (dialog, whichButton) -> {
                                            dialog.dismiss();
                                        }).setCancelable(false).setNegativeButton("Contact", (dialog, whichButton) -> {
                                    sendEmail();
                        }).show();
                                mUtils.showToast(response.body().getMessage());
                            }
                        } else {
                            mUtils.showToast(response.raw().message());
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        mUtils.normalProgress(" ", false);
                        // Runs when no HTTP reply is usable, for example when there is no
                        // connection; the throwable's message is shown unchanged.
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
     * Checks address, device id and password in that order and stops at the first one shorter than
     * 3 characters after trimming, marking that field and returning false; for example "ab" fails
     * while " abc " passes as "abc".
     */
    private boolean Validate() {
        strDomainAddress= txtDomainAddress.getText().toString().trim();
        if (strDomainAddress.length()<3){
            txtDomainAddress.setError("Not valid");
            mUtils.showToast("Enter valid address id");
            return false;
        }
        strDeviceId = Objects.requireNonNull(txtLocationId.getText()).toString().trim();
        if (strDeviceId.length() < 3) {
            txtLocationId.setError("Not valid");
            mUtils.showToast("Enter valid location id");
            return false;
        }
        strPassword = Objects.requireNonNull(txtPassword.getText()).toString().trim();
        if (strPassword.length() < 3) {
            txtPassword.setError("Not valid");
            mUtils.showToast("Enter valid password");
            return false;
        }
        // The model name sent to the server is the manufacturer string from Build, not the device
        // model.
        strDeviceName = Build.MANUFACTURER;
        return true;
    }

    /**
     * Opens a chooser for apps handling plain-text ACTION_SEND, prefilled with the support address
     * and subject from GlobalConstants and a fixed body.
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
            // The catch covers the ActivityNotFoundException thrown when no activity can take the
            // intent, showing a short toast instead.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            Log.i("Finished sending email", "");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(LoginActivity.this, "There is no email application installed.", Toast.LENGTH_SHORT).show();
        }
    }


    }
