/*
 * Shows one installed app's package name, label and icon, taking the package name from the
 * launching intent, and lets the user run, back up or uninstall it. onCreate looks the package up.
 * If the package isn't installed, it shows a toast and closes the screen. onClickApp maps clicked
 * view ids to APKController calls or to an uninstall intent, and it works on the package name that
 * onCreate stored. The latest instance is also kept in a static field.
 */
package com.dravevo.lab.minilauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dravevo.lab.androidlib.utill.LOG;
import com.dravevo.lab.androidlib.utill.Misc;
import com.dravevo.lab.androidlib.utill.PackageAppliactionInfo;
import com.dravevo.lab.manager.APKController;

public class ApplicationInfoActivity extends CommonActionBarActivity {

	public static Activity applicationInfoActivity = null;
	
	private String packageName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_info);

		applicationInfoActivity = this;

		Intent intent = getIntent();
		// Stored in a field because onClickApp later acts on the same package name.
		packageName = intent.getStringExtra(Config.INTENT_PAKCAGE_NAME);

		PackageManager packageManager = getPackageManager();

		try {
			
			// Throws NameNotFoundException when the package isn't installed, so control jumps to
			// the outer catch, which toasts and finishes.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

			long firstInstallTime = packageInfo.firstInstallTime;	// 처음 설치 된 시간
			long lastUpdateTime = packageInfo.lastUpdateTime;	// 마지막 업데이트 시간
			int versionCode = packageInfo.versionCode;			// 패키지 코드
			String versionName = packageInfo.versionName; 		// 패키지 버전
			
			// The install times and version values are only logged here; they are not shown on
			// screen.
			LOG.i("firstInstallTime : " + firstInstallTime);
			LOG.i("lastUpdateTime : " + lastUpdateTime);
			LOG.i("versionCode : " + versionCode);
			LOG.i("versionName : " + versionName);
			
			PackageAppliactionInfo appliactionInfo = new PackageAppliactionInfo();
			String label = appliactionInfo.getApplicationName(getApplicationContext(), packageName);
			
			LOG.i("label : " + label);
			
			Drawable drawable = null;
			// The icon lookup has its own catch so a failure leaves drawable null and clears the
			// image view, instead of closing the screen.
			try {
				drawable = getPackageManager().getApplicationIcon(packageName);
			} catch (PackageManager.NameNotFoundException e) {
			}

			Misc.getTextView(this, R.id.packageName).setText(packageName);
			Misc.getTextView(this, R.id.label).setText(label);
			Misc.getImageView(this, R.id.icon).setImageDrawable(drawable);
			
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(getApplicationContext(), "application 정보를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
			finish();
		}

	}
	
	/**
	 * ID별 기능 목록
	 * @param view
	 */
	public void onClickApp(View view) {
		
		int id = view.getId();
		// Each click builds a new controller on the application context rather than using the
		// shared instance from getInstaence.
		APKController apkController = new APKController(getApplicationContext());
		
		switch (id) {
		
		case R.id.excute_app:

			apkController.excute(packageName);
			
			break;

		case R.id.backup_app:
			
			apkController.backup(packageName);
			
			break;
		
		case R.id.remove_app:

			// Builds the same uninstall intent as APKController.remove, but starts it from this
			// activity.
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.parse("package:" + packageName));
			
			startActivity(intent);
			
			break;
			
		default:
			break;
		}
	}
	
}
