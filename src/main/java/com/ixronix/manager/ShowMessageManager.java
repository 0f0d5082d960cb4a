/*
 * Both public methods build the same alert dialog through showDialog, so a no-internet message
 * looks like any other message. The dialog is shown at once, and its OK button only dismisses it.
 */
package com.ixronix.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple alert dialogs with a title, a message and an OK button that closes them.
 */
public class ShowMessageManager
{
	public static void showMessage(Context context, String title, String message)
	{
		showDialog(context, title, message);
	}

	public static void noInternetMessage(Context context, String title, String message)
	{
		showDialog(context, title, message);
	}

	private static void showDialog(Context context, String title, String message)
	{
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			})
			.show();
	}
}
