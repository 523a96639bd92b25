/*
 * Tests the app-detail screen, which is opened with a package-name extra. It shows the label and
 * package, launches or uninstalls the app from its buttons, and closes with a toast for unknown
 * packages. Its backup button copies the package's apk folder into external storage. Backup cases
 * create that folder under the directory named by the PM_APP_DIR environment variable.
 */
package com.dravevo.lab.minilauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ApplicationInfoActivityTest extends AppTestBase {

	private ApplicationInfoActivity open(String packageName) {
		Intent intent = new Intent(app, ApplicationInfoActivity.class);
		// The screen reads its package from this extra.
		intent.putExtra(Config.INTENT_PAKCAGE_NAME, packageName);
		return Robolectric.buildActivity(ApplicationInfoActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheAppAndItsButtonsRunAndRemoveIt() {
		install("com.example.mail", "Mail", true);
		ApplicationInfoActivity screen = open("com.example.mail");
		assertEquals("Mail", ((TextView) screen.findViewById(R.id.label)).getText().toString());
		assertEquals("com.example.mail", ((TextView) screen.findViewById(R.id.packageName)).getText().toString());

		screen.findViewById(R.id.excute_app).performClick();
		// Run starts through the application context, so the started intent is read from app, not
		// from the screen.
		assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		screen.findViewById(R.id.remove_app).performClick();
		// Remove starts from the screen itself, asking for uninstall through ACTION_DELETE with a
		// package: URI.
		Intent remove = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, remove.getAction());
		assertEquals(Uri.parse("package:com.example.mail"), remove.getData());
	}

	@Test
	public void anUninstalledPackageClosesTheScreen() {
		ApplicationInfoActivity screen = open("com.example.gone");
		// isFinishing shows the screen closed itself during setup; the toast says the application
		// info could not be found.
		assertTrue(screen.isFinishing());
		assertEquals("application 정보를 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
	}

	/** Puts the apk where the stand-in pm looks: PM_APP_DIR, laid out as a device's app folder. */
	private byte[] apk(String folder) throws Exception {
		File apkDir = new File(System.getenv("PM_APP_DIR"), folder);
		apkDir.mkdirs();
		byte[] apk = "apk bytes".getBytes(StandardCharsets.UTF_8);
		Files.write(new File(apkDir, "base.apk").toPath(), apk);
		return apk;
	}

	@Test
	public void backupCopiesTheApkFolderIntoExternalStorage() throws Exception {
		byte[] apk = apk("com.example.mail-1");
		install("com.example.mail", "Mail", true);

		open("com.example.mail").findViewById(R.id.backup_app).performClick();
		File backup = new File(Environment.getExternalStorageDirectory(), "MiniLauncher");
		// The whole folder is copied under MiniLauncher, so base.apk lands in
		// MiniLauncher/com.example.mail-1.
		assertArrayEquals(apk, Files.readAllBytes(new File(backup, "com.example.mail-1/base.apk").toPath()));
		// The success toast shows the backup root plus base.apk, not the copied subfolder.
		assertEquals("apk 파일이 정상적으로 복사되었습니다. [" + backup + "/base.apk]", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupOfAPackageThatPmDoesNotKnowFails() throws Exception {
		// pm lists com.example.mail for the filter com.example.mai too; only its own line counts.
		apk("com.example.mail-1");
		install("com.example.mai", "Mai", true);
		// No line matches com.example.mai exactly, so no apk is found and the toast reports a copy
		// problem.
		open("com.example.mai").findViewById(R.id.backup_app).performClick();
		assertEquals("apk 파일 복사 중 문제가 발생하였습니다.", ShadowToast.getTextOfLatestToast());
	}
}
