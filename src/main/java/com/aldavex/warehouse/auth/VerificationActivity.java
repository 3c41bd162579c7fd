/*
 * Guards entry to DashBoard with the password that LoginActivity saved after a successful
 * registration. Validate rejects entries shorter than 3 characters, then compares the trimmed
 * entry with the LOGIN_PASSWORD preference; only an exact match starts DashBoard and finishes this
 * screen so Back does not return to it. The screen also shows the version text and opens the
 * privacy policy link.
 */
package com.aldavex.warehouse.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.aldavex.warehouse.DashBoard;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import java.util.Objects;

public class VerificationActivity extends AppCompatActivity {
PrefManager mPref;
CommonUtils mUtils;
TextInputEditText txtPassword;
MaterialButton btnVerify;
String strPassword,strSavedPassword="";
TextView txtVersion,txtPrivacyPolicy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_verification);
        mUtils=new CommonUtils(this);
        mPref=new PrefManager(this);
        txtPassword=findViewById(R.id.txtPassword);
        btnVerify=findViewById(R.id.btnVerify);
        txtVersion=findViewById(R.id.txtVersion);
        txtPrivacyPolicy=findViewById(R.id.txtPrivacyPolicy);
        btnVerify.setOnClickListener(view -> {
            if (Validate()){
                Intent intent=new Intent(VerificationActivity.this, DashBoard.class);
                startActivity(intent);
                finish();
            }
        });

        // ACTION_VIEW lets the system choose any app registered to view the privacy policy URI.
        txtPrivacyPolicy.setOnClickListener(v -> {
            Uri uri = Uri.parse(GlobalConstants.PRIVACY_POLICY_LINK);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        txtVersion.setText(GlobalConstants.APP_VERSION_HUMAN);
    }

    /**
     * The comparison is exact and case-sensitive but runs on trimmed input, so " Abc " matches a
     * saved "Abc" while "abc" does not; the length check runs first, so a two-character entry
     * never reaches the comparison.
     */
    private boolean Validate() {
        strPassword= Objects.requireNonNull(txtPassword.getText()).toString().trim();
        if (strPassword.length()<3){
            txtPassword.setError("Not valid");
            mUtils.showToast("Enter valid password");
            return false;
        }
        strSavedPassword=mPref.getString(GlobalConstants.LOGIN_PASSWORD);
        if (!strPassword.equals(strSavedPassword)){
            txtPassword.setError("Password is not correct. Please try again.");
            mUtils.showToast("Password is not correct. Please try again.");
            return false;
        }
        return true;
    }
}
