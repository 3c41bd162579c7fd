/*
 * Lets the user choose between starting a trial subscription and opening an existing one. The
 * screen gets out of the way once the device is activated. In onCreate, the first card opens
 * SubDetails with the trial code "T" as an extra, and the second card opens AlreadySub. If the
 * PrefManager flag IS_ACTIVATED is already set, it opens LoginActivity and finishes itself.
 * onResume checks the same flag again, so coming back here after activation closes the chooser.
 */
package com.aldavex.warehouse.auth.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.aldavex.warehouse.R;
import com.aldavex.warehouse.auth.LoginActivity;
import com.aldavex.warehouse.utils.CommonUtils;
import com.aldavex.warehouse.utils.GlobalConstants;
import com.aldavex.warehouse.utils.PrefManager;

import java.util.Objects;

public class SelectSubType extends AppCompatActivity {

    CommonUtils mUtils;
    PrefManager mPref;
    MaterialCardView crdNew,crdOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_subscription_type);

        this.mUtils=new CommonUtils(SelectSubType.this);
        this.mPref=new PrefManager(SelectSubType.this);

        ActionBar mAction = getSupportActionBar();
        Objects.requireNonNull(mAction).setTitle("Choose Subscription");

        crdNew = findViewById(R.id.crdNew);
        crdOld = findViewById(R.id.crdOld);

        crdNew.setOnClickListener(v -> {
            Intent intent=new Intent(SelectSubType.this,SubDetails.class);
            // SubDetails reads this extra: "T" makes it label the package as the trial version and
            // send subscription type "1".
            intent.putExtra(GlobalConstants.INTENT_PASS,"T");
            mUtils.showToast("Selected trial");
            startActivity(intent);
        });

        crdOld.setOnClickListener(v -> {
            Intent intent=new Intent(SelectSubType.this,AlreadySub.class);
            startActivity(intent);
        });

        // Checked after the listeners are set, so an activated device skips the chooser and lands
        // on login. Calling finish keeps this screen off the back stack.
        if (mPref.getBoolean(GlobalConstants.IS_ACTIVATED))
        {
            Intent intent=new Intent(SelectSubType.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; returning true only allows the empty menu to be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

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

        // Covers returning to this screen after another activity has set the activation flag.
        if (mPref.getBoolean(GlobalConstants.IS_ACTIVATED))
        {
            finish();
        }
    }
}
