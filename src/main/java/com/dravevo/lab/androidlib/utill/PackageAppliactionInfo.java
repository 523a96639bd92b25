/*
 * Looks up installed applications and the display label of a package through PackageManager.
 * applicationInfo stores the label in appName, which getAppName then returns. getApplicationName
 * does both steps in one call.
 */
package com.dravevo.lab.androidlib.utill;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageAppliactionInfo {

	private Context context = null;
	private String appName = null;
	
	public PackageAppliactionInfo(){
	}
	
	public static List<ApplicationInfo> InsatllApplicationList( Context context ){
		// Flag 0 requests the basic application info without extra optional data.
		return context.getPackageManager().getInstalledApplications( 0 );
	}
	
	public void applicationInfo( Context context, String packageName ) throws PackageManager.NameNotFoundException{
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
		// An unknown package throws NameNotFoundException in the line above, leaving appName at
		// its previous value.
		appName = ai.loadLabel(pm).toString();
	}

	public String getAppName() {
		return appName;
	}
	
    /**
     * Propagates NameNotFoundException from applicationInfo, so callers must handle an unknown
     * package.
     */
    public String getApplicationName( Context context, String packageName ) throws PackageManager.NameNotFoundException {
    	applicationInfo( context, packageName );
    	
    	return appName;
    }
}
