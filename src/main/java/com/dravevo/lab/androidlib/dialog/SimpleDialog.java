/*
 * Holds the message, title, icon, button labels and one click listener for an alert dialog, and
 * builds and shows a new dialog on each show() call. Constructors either store only the context,
 * leaving the rest to setters, or delegate to the private SimpleDialog method that fills every
 * field; button labels can only be set through constructors.
 */
package com.dravevo.lab.androidlib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SimpleDialog{
	private Context context;

	private String message;
	private String title;
	private int icon;
	private String positiveButton;
	private String negativeButton;

	private DialogInterface.OnClickListener dialogInterface = null;

	public SimpleDialog(Context context){
		this.context = context;
	}

	public SimpleDialog(Context context, String message, String positiveButton){
		// Message-only form: no title, icon 0, no negative label and no listener.
		SimpleDialog(context, null, message, 0, positiveButton, null, null);
	}

	public SimpleDialog(Context context, String title, String message, int icon, String positive, String negative, DialogInterface.OnClickListener dialogInterface){
		SimpleDialog(context, title, message, icon, positive, negative, dialogInterface);
	}

	public SimpleDialog(Context context, String message, String positiveButton, DialogInterface.OnClickListener dialogInterface){
		SimpleDialog(context, null, message, 0, positiveButton, null, dialogInterface);
	}

	/**
	 * Plain method, not a constructor, which the constructors share to assign all fields.
	 */
	private void SimpleDialog(Context context, String title, String message, int icon, String positive, String negative, DialogInterface.OnClickListener dialogInterface){
		this.context = context;
		this.title = title;
		this.message = message;
		this.icon = icon;
		this.positiveButton = positive;
		this.negativeButton = negative;
		this.dialogInterface = dialogInterface;
	}

	public void show(){
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);

		alt_bld.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(positiveButton, dialogInterface)
		.setNegativeButton(negativeButton, dialogInterface);

		AlertDialog alert = alt_bld.create();

		alert.setTitle(title);
		alert.setIcon(icon);

		alert.show();
	}

	/**
	 * Takes effect on the next show(), since each call builds a new dialog.
	 */
	public void setOnDialogListenner(DialogInterface.OnClickListener dialogInterface){
		this.dialogInterface = dialogInterface;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
