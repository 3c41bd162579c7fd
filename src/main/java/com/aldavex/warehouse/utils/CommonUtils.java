/*
 * UI helpers bound to one Context: toasts, two styles of progress dialog and a connectivity check.
 * The dialogs are created once in the constructor and reused, so the Context must be able to show
 * windows, such as an Activity.
 */
package com.aldavex.warehouse.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings("ALL")
public class CommonUtils {

    private AlertDialog mAlert;
    private Context mCtx;
    private boolean blnReturnValue = false;

    ProgressDialog mProgressDialog;
    Dialog mDialogProgress;
    TextView txtLoadingMessage;

    public CommonUtils(Context mCtx) {
        this.mCtx = mCtx;
        mProgressDialog = new ProgressDialog(mCtx);
        txtLoadingMessage = new TextView(mCtx);
        mDialogProgress = new Dialog(mCtx);
        mDialogProgress.setContentView(txtLoadingMessage);
    }

    /**
     * The message is trimmed before display, so a null message throws.
     */
    public void showToast(String strMessage) {
        Toast mToast = Toast.makeText(mCtx, strMessage.trim(), Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Shows a plain Dialog holding a TextView. A blank message gets a default text. The dialog is
     * shown only if it is hidden, so a repeated call just updates the text, and dismissing a
     * hidden dialog does nothing.
     */
    public void progress(String strLoadingMessage, boolean blnStatus) {
        if (blnStatus) {
            if (strLoadingMessage.trim().length() == 0) {
                strLoadingMessage = "Loading..Please wait";
            }
            txtLoadingMessage.setText(strLoadingMessage);
            if (!mDialogProgress.isShowing()) {
                mDialogProgress.show();
            }
        } else {
            if (mDialogProgress.isShowing()) {
                mDialogProgress.dismiss();
            }
        }
    }

    /**
     * Same show, update and hide rules as progress, but using the ProgressDialog; the two dialogs
     * are separate, and closing one leaves the other open.
     */
    public void normalProgress(String strLoadingMessage, boolean blnShow) {

        if (blnShow) {
            if (strLoadingMessage.trim().length() == 0) {
                strLoadingMessage = "Loading..Please wait";
            }
            mProgressDialog.setMessage(strLoadingMessage);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }

        } else {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }


    /**
     * False when there is no active network; true while a network is connected or still
     * connecting, which does not prove the server can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


}
