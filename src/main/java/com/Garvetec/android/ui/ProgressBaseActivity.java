package com.Garvetec.android.ui;

import android.app.ProgressDialog;

import com.Garvetec.android.BaseActivity;
import com.Garvetec.android.R;
import com.Garvetec.android.api.ApiEndpoints;

/**
 * Base of the screens that talk to the backend: the endpoints, and a progress dialog shown
 * while a request runs.
 */
public class ProgressBaseActivity extends BaseActivity implements ApiEndpoints {

    private ProgressDialog progressDialog;

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.msg_loading));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
