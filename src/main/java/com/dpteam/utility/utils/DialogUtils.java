package com.dpteam.utility.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class DialogUtils {
    /** A spinner the user can't dismiss; the caller shows it and dismisses it when the work is done. */
    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        return dialog;
    }
}
