/*
 * Runs, uninstalls and backs up installed apps by package name, using the Context the controller
 * was built with. Callers either construct it directly or use the static accessor, which creates
 * one shared instance lazily and keeps the Context from its first call. Backup asks native code
 * for the package's path, trims the path out of the reply, and then has native code copy it into a
 * folder on external storage. The result is reported with a toast.
 */
package com.dravevo.lab.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.dravevo.lab.androidlib.database.FileManager;
import com.dravevo.lab.androidlib.notification.SToast;
import com.dravevo.lab.androidlib.utill.LOG;
import com.dravevo.lab.jni.JNIManager;
import com.dravevo.lab.minilauncher.R;

import java.io.File;

public class APKController {

	/**
	 * Filled by getInstaence on its first call and reused afterwards, so later Context arguments
	 * are ignored.
	 */
	private static APKController apkController = null;
	private Context context = null;
	
	public APKController(Context context) {
		this.context = context;
	}
	
	public static APKController getInstaence(Context context) {
		if (apkController == null) {
			apkController = new APKController(context);
		}
		return apkController;
	}

	/**
	 * APP 실행 <br>
	 * 전달 받은 package 명을 이용하여 패키지를 실행 한다.
	 * @param packageName
	 */
	public void excute(String packageName) {
		
		PackageManager packageManager = context.getPackageManager();
		// Returns null when the package has no launchable activity or isn't installed, which leads
		// to the error toast instead of startActivity.
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);

		if (intent == null) {
			SToast.show(context, context.getString(R.string.apk_run_error));
		} else {
			context.startActivity(intent);
		}
	}
	
	
	public void remove(String packageName) {

		// ACTION_DELETE with a "package:" URI opens the system uninstall prompt; removal happens
		// only if the user confirms.
		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(Uri.parse("package:" + packageName));
		
		context.startActivity(intent);
	}
	
	/**
	 * APK 파일 백업
	 * 
	 * system 경로이거나 SDK Level 21 이상일 때는 상위 디렉터리 경로를 복사한다.
	 * 
	 */
	public void backup(String packageName) {
		LOG.i("packageName : " + packageName);

		JNIManager jniManager = new JNIManager();
		// The native reply is expected as "package:<path>=<rest>"; for
		// "package:/data/app/x-1/base.apk=x" the prefix strip and the split below leave
		// "/data/app/x-1/base.apk". A reply with no "=" is kept whole.
		String packagePath = jniManager.getPmPackage(packageName).replace("package:", "");

		String tmp[] = packagePath.split("=");
		packagePath = tmp[0];

		// file keeps pointing at the APK itself even when packagePath is replaced by its parent
		// below, so file.getName() in the success message is the APK file name.
		File file = new File(packagePath);
		if (packagePath.startsWith("/system") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			packagePath = file.getParent();			
		}
		
		// The target folder sits at the external storage root and is named after the app-name
		// string; it is created before the copy runs.
		String savePath = Environment.getExternalStorageDirectory() + File.separator + context.getString(com.talneria.logcat.R.string.app_name);
		FileManager.mkdir(savePath);
		
		savePath += File.separator;
		LOG.i("file name > " + file.getName() + " [" + file.isFile() + "]");
		LOG.i("packagePath >>> " + packagePath);
		LOG.i("savePath >>> " + savePath);
		
		// 저장 경로 앞에 빈칸을 붙여 JNI 복사 함수에 전달한다.
		boolean check = jniManager.copy(packagePath, " " + savePath);

		// The native copy reports success as a boolean, and the user sees a toast in either case.
		if (check) {
			LOG.i("file copy doen.");
			String msg = "apk 파일이 정상적으로 복사되었습니다. [" + savePath + file.getName() + "]";
			SToast.show(context, msg);
		} else {
			LOG.i("don't file copy");
			String msg = "apk 파일 복사 중 문제가 발생하였습니다.";
			SToast.show(context, msg);
		}
	}
	
}
