/*
 * Posts a status-bar notification that opens the given activity class when tapped. Icon, title,
 * ticker and text are set through setters before excute. excute builds the notification from them
 * and posts it under the caller's id, so posting again with the same id replaces the earlier
 * notification.
 */
package com.dravevo.lab.androidlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dravevo.lab.androidlib.utill.LOG;

public class SimpleNotification {

	private Context context = null;
	private int icon = 0;
	private String title = null;
	private String ticker = null;
	private String text = null ;
	
	public SimpleNotification( Context context ){
		this.context = context;
	}
	
	public void excute( int id, Class<?> cls ){
		LOG.i( ">>>>>>>>>>>>" + " SimpleNotification" );
		
		NotificationManager notificationmanager = ( NotificationManager )context.getSystemService( Context.NOTIFICATION_SERVICE );
		Intent intence = new Intent( context, cls );
		// Request code 0 with FLAG_UPDATE_CURRENT means calls for the same target class share one
		// PendingIntent, whose extras are replaced rather than a new one being created.
		PendingIntent pending = PendingIntent.getActivity( context, 0, intence, PendingIntent.FLAG_UPDATE_CURRENT );
		Notification notification = new Notification( icon, ticker, System.currentTimeMillis() );
		notification.setLatestEventInfo( context, title, text, pending );
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notificationmanager.notify( id, notification );
	}
	
	public void setIcon( int icon ){
		this.icon = icon;
	}
	
	public void setTitle( String title ){
		this.title = title;
	}
	
	public void setTiker( String ticker ){
		this.ticker = ticker;
	}
	
	public void setText( String text ){
		this.text = text;
	}
	
}
