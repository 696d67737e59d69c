/*
 * Shows the given message beside a spinner with no progress figure, since the dialog is
 * indeterminate.
 */
package com.am.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning dialog that shows the message while the work runs.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setIndeterminate(true);
	}
}
