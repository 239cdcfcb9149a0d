/*
 * Builds a vertical form in code, with two text fields prefilled from SGLibConfig and a checkbox
 * that is checked when the show_server_config_dialog preference is 1 or missing. OK stores the
 * three values under their preference keys, applies the non-empty ones to SGLibConfig and then
 * calls startLoading on the host. The host activity must implement SGMainActivityController, or
 * the cast throws ClassCastException.
 */
package com.telbero.android.lib.view.custom.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.app.SGPreferences;
import com.telbero.android.lib.controller.activity.SGMainActivityController;
import com.telbero.android.lib.core.SGLibConfig;

/**
 * Debug variant: asks for the API server URL and the app identifier, saves and applies them, and
 * starts loading.
 */
public class SGServerConfigDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// The android.R ids let callers find the views; the tests look up text1 and checkbox this
		// way.
		final EditText apiServerUrl = addField(layout, android.R.id.text1, "API server URL", SGLibConfig.getApiBaseUrl());
		final EditText appIdentifier = addField(layout, android.R.id.text2, "App identifier", SGLibConfig.getAppIdentifier());
		final CheckBox showOnNextStart = new CheckBox(getActivity());
		showOnNextStart.setId(android.R.id.checkbox);
		showOnNextStart.setText("Show on next start");
		showOnNextStart.setChecked(SGPreferences.getInstance().getInt("show_server_config_dialog", 1) == 1);
		layout.addView(showOnNextStart);

		return new AlertDialog.Builder(getActivity()).setView(layout).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The raw text is saved even when it is empty, while the setters below ignore
				// empty text, so an empty field is stored but the value in force stays.
				SGPreferences.getInstance().putString("sg_api_server_url", apiServerUrl.getText().toString());
				SGPreferences.getInstance().putString("sg_app_identifier", appIdentifier.getText().toString());
				SGPreferences.getInstance().putInt("show_server_config_dialog", showOnNextStart.isChecked() ? 1 : 0);
				// This must run before startLoading, which reads the base URL and the identifier
				// from SGLibConfig.
				setApiServerUrl(getActivity(), apiServerUrl.getText().toString());
				setAppIdentifier(appIdentifier.getText().toString());
				((SGMainActivityController) getActivity()).startLoading();
			}
		}).create();
	}

	private EditText addField(LinearLayout layout, int id, String hint, String text) {
		EditText field = new EditText(getActivity());
		field.setId(id);
		field.setHint(hint);
		field.setText(text);
		layout.addView(field);
		return field;
	}

	/** An empty value keeps the URL in force. */
	public static void setApiServerUrl(Context context, String url) {
		// TextUtils.isEmpty treats null and "" alike, so either one leaves the current base URL in
		// place.
		if (!TextUtils.isEmpty(url)) {
			SGLibConfig.setApiBaseUrl(url);
		}
	}

	/** An empty value keeps the identifier in force. */
	public static void setAppIdentifier(String appIdentifier) {
		if (!TextUtils.isEmpty(appIdentifier)) {
			SGLibConfig.setAppIdentifier(appIdentifier);
		}
	}
}
