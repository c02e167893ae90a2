package com.beldavan.runtimepermissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Explains the permissions before they are asked for. OK hands them to
 * RuntimePermissions.showPermissions for the same game object.
 */
public class DialogFragmentEx extends DialogFragment {
	private String gameObjectName;
	private String title;
	private String message;
	private String ok;
	private List<String> permissions;

	/** For the framework, which makes the fragment again when the activity is recreated. */
	public DialogFragmentEx() {
	}

	public DialogFragmentEx(String gameObjectName, String title, String message, String ok, List<String> permissions) {
		this.gameObjectName = gameObjectName;
		this.title = title;
		this.message = message;
		this.ok = ok;
		this.permissions = permissions;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			gameObjectName = savedInstanceState.getString("gameObjectName");
			title = savedInstanceState.getString("title");
			message = savedInstanceState.getString("message");
			ok = savedInstanceState.getString("ok");
			permissions = savedInstanceState.getStringArrayList("permissions");
		}
		return new AlertDialog.Builder(getActivity())
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					RuntimePermissions.showPermissions(gameObjectName, permissions);
				}
			})
			.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("gameObjectName", gameObjectName);
		outState.putString("title", title);
		outState.putString("message", message);
		outState.putString("ok", ok);
		outState.putStringArrayList("permissions", new ArrayList<String>(permissions));
	}
}
