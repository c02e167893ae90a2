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
 * RuntimePermissions.showPermissions for the same game object. What it shows is kept in its
 * arguments, which the framework hands back when it makes the fragment again on a recreate.
 */
public class DialogFragmentEx extends DialogFragment {
	/** For the framework, which makes the fragment again when the activity is recreated. */
	public DialogFragmentEx() {
	}

	public DialogFragmentEx(String gameObjectName, String title, String message, String ok, List<String> permissions) {
		Bundle arguments = new Bundle();
		arguments.putString("gameObjectName", gameObjectName);
		arguments.putString("title", title);
		arguments.putString("message", message);
		arguments.putString("ok", ok);
		arguments.putStringArrayList("permissions", new ArrayList<String>(permissions));
		setArguments(arguments);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle arguments = getArguments();
		return new AlertDialog.Builder(getActivity())
			.setTitle(arguments.getString("title"))
			.setMessage(arguments.getString("message"))
			.setPositiveButton(arguments.getString("ok"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					RuntimePermissions.showPermissions(arguments.getString("gameObjectName"), arguments.getStringArrayList("permissions"));
				}
			})
			.create();
	}
}
