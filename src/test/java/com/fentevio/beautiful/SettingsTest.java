package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.common.DownloadService;
import com.fentevio.beautiful.global.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends ScreenTestBase {
	private Activity set;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void openSettings() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio4)).performClick();
		waitFor(() -> main.findViewById(R.id.rl_mine_set) != null);
		main.findViewById(R.id.rl_mine_set).performClick();
		set = startNext();
	}

	/** Runs the service that the app started last. */
	private Service runNextService() {
		Intent intent = shadowOf(app).getNextStartedService();
		try {
			return Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
					.create().startCommand(0, 1).get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void thePushTogglesAreStored() {
		set.findViewById(R.id.toggleButton_disturb).performClick();
		assertEquals(AppConfig.DEFAULT_START_TIME, AppConfig.getString(app, AppConfig.CONF_PUSH_STARTTIME, ""));
		set.findViewById(R.id.toggleButton_replay).performClick();
		assertEquals(false, AppConfig.getBoolean(app, AppConfig.CONF_PUSH_ISOPEN, true));
	}

	@Test
	public void theCacheIsClearedAndTheAboutAndShareShow() throws Exception {
		assertTrue(((TextView) set.findViewById(R.id.textView_cache)).getText().toString().matches("\\d+\\.\\d\\dM"));
		set.findViewById(R.id.relativeLayout_cache).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
		set.findViewById(R.id.rl_set_aboutme).performClick();
		assertEquals("美丽 1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_aboutme_label)).getText().toString());
		set.findViewById(R.id.rl_share).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.sina).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
		set.findViewById(R.id.relativeLayout_update).performClick();
		runNextService();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("新增美丽日记分享，修复已知问题", ((TextView) ask.findViewById(R.id.description)).getText().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent download = shadowOf(app).peekNextStartedService();
		assertTrue(download.getStringExtra(DownloadService.EXTRA_URL).endsWith("/upload/beautiful-1.1.apk"));
		// a restarted service gets the download's intent again
		Service service = Robolectric.buildService(DownloadService.class, download).create().get();
		assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(download, 0, 1));
		// the served file is no package of this app, so the service does not install it
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anUpToDateVersionAsksNothing() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		set.findViewById(R.id.relativeLayout_update).performClick();
		Service check = runNextService();
		waitFor(() -> shadowOf(check).isStoppedBySelf());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
