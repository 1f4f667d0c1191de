/*
 * Drives the account screens under Robolectric, starting from the main screen's fourth tab: the
 * support menu, login, registration, password reset, profile edits and platform sign-in. Each test
 * begins with the MainActivity built in openTheTab. It clicks through views, then checks toasts
 * and the values AppConfig keeps. Results do not appear right after a click, so each check waits
 * with waitFor. System.out is sent into a buffer before each test and restored after it, which
 * lets smsCode read the verification codes printed during the test.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentevio.beautiful.activity.FindPassActivity;
import com.fentevio.beautiful.activity.LoginActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.PersonalActivity;
import com.fentevio.beautiful.activity.RegisterActivity;
import com.fentevio.beautiful.activity.UpdatePassActivity;
import com.fentevio.beautiful.activity.UpdatePhoneActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.kayak.android.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountTest extends ScreenTestBase {
	/**
	 * Built fresh before each test; open clicks its rows, and the nickname checks read the tab's
	 * label from it.
	 */
	private MainActivity main;
	/**
	 * Taken when the instance is built, so restoreOut can put the console back; JUnit 4 builds one
	 * instance per test, so each test keeps its own copy.
	 */
	private final PrintStream out = System.out;
	/**
	 * Holds everything printed during one test; smsCode searches it as UTF-8 text, matching the
	 * encoding used in openTheTab.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();

	@Before
	public void openTheTab() throws Exception {
		// The redirect comes before the screen is built, so output printed while it loads is
		// captured as well; autoflush is on so printed lines reach the buffer at once.
		System.setOut(new PrintStream(log, true, "UTF-8"));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio4)).performClick();
		waitFor(() -> main.findViewById(R.id.tv_mine_nick) != null);
	}

	@After
	public void restoreOut() {
		// Without this, later tests and the runner would keep printing into a buffer nobody reads.
		System.setOut(out);
	}

	/** The SMS code that the server stand-in printed for the phone. */
	private String smsCode(String phone) throws Exception {
		// The phone number goes into the pattern unescaped, which works because it is only digits;
		// the six digits after the label are group 1.
		Matcher m = Pattern.compile("SMS to " + phone + ": 验证码 (\\d{6})").matcher(log.toString("UTF-8"));
		String code = null;
		// Keeps the last match, so after two code requests for one phone the newer code wins; null
		// when nothing was printed for that phone.
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/**
	 * Sets the text directly without key events; the id must belong to an EditText or the cast
	 * fails.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks, then waits for the toast the answer shows. */
	private static void clickUntilToast(View v, String toast) throws Exception {
		// Clearing earlier toasts keeps an older toast with the same text from ending the wait
		// before this click is answered.
		ShadowToast.reset();
		v.performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Clicks a row on the main screen and returns the activity that the click launched.
	 */
	private Activity open(int row) {
		main.findViewById(row).performClick();
		return startNext();
	}

	@Test
	public void theMenuCallsChatAndDials() {
		main.findViewById(R.id.rl_mine_custom).performClick();
		// This toast is checked without waiting because the support row answers during the click.
		assertEquals("当前没有客服在线", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.rl_mine_phone).performClick();
		// The phone row only fires a dial intent, so it is read as an Intent and not started as an
		// activity.
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void loggingInShowsTheUserOnTheTab() throws Exception {
		Activity login = open(R.id.tv_mine_nick);
		login.findViewById(R.id.login).performClick();
		// Empty fields are refused before any request, so this toast is checked at once.
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_editText_account, "13800000001");
		type(login, R.id.login_editText_pass, "000000");
		clickUntilToast(login.findViewById(R.id.login), "密码错误");
		type(login, R.id.login_editText_pass, "123456");
		clickUntilToast(login.findViewById(R.id.login), "登录成功！");
		assertEquals("1", AppConfig.getUserId());
		assertEquals("13800000001", AppConfig.getPhone());
		// Only the prefix of the stored avatar path is checked, not the full path.
		assertTrue(AppConfig.getHeadImage().startsWith("/upload/"));
		// The tab's greeting updates after the login screen reports success, so it is waited for.
		waitFor(() -> text(main, R.id.tv_mine_nick).equals("hi,小美"));
	}

	@Test
	public void registeringTakesTheSmsCodeAndLogsIn() throws Exception {
		Activity login = open(R.id.tv_mine_nick);
		login.findViewById(R.id.register).performClick();
		Activity reg = startNext();
		assertTrue(reg instanceof RegisterActivity);
		reg.findViewById(R.id.btn_finsh_register).performClick();
		// The empty form is refused locally, so this assertion needs no wait.
		assertEquals("信息未填完整！", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.editText_registerphone, "13900000009");
		clickUntilToast(reg.findViewById(R.id.getcode), "验证码已发送");
		type(reg, R.id.editText_nickname, "新人");
		type(reg, R.id.editText_pass_1, "abc123");
		type(reg, R.id.editText_pass_2, "abc124");
		// Passwords abc123 and abc124 differ, so the next click is refused before the code "x" is
		// ever checked.
		type(reg, R.id.editText_code, "x");
		reg.findViewById(R.id.btn_finsh_register).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.editText_pass_2, "abc123");
		// With the passwords matching, the made-up code is sent and refused.
		clickUntilToast(reg.findViewById(R.id.btn_finsh_register), "验证码错误");
		// Reads the code printed when getcode was clicked above.
		type(reg, R.id.editText_code, smsCode("13900000009"));
		clickUntilToast(reg.findViewById(R.id.btn_finsh_register), "注册成功！");
		assertEquals("13900000009", AppConfig.getPhone());
		waitFor(() -> text(main, R.id.tv_mine_nick).equals("hi,新人"));
		// Asking for a code again for the phone just registered is refused as already registered.
		clickUntilToast(reg.findViewById(R.id.getcode), "该手机号已注册");
	}

	@Test
	public void aForgottenPasswordIsSetAgain() throws Exception {
		Activity login = open(R.id.tv_mine_nick);
		login.findViewById(R.id.textView_forgetpwd).performClick();
		Activity find = startNext();
		assertTrue(find instanceof FindPassActivity);
		type(find, R.id.et_find_phone, "13800000002");
		find.findViewById(R.id.btn_find_makesure).performClick();
		Activity reset = startNext();
		// The back button finishes the find screen; the null from next() shows it launches nothing
		// more.
		find.findViewById(R.id.backButton).performClick();
		assertTrue(find.isFinishing());
		assertNull(next());
		type(reset, R.id.et_reset_newpass, "newpass");
		// "newpass" against "newpas" trips the mismatch check before any request.
		type(reset, R.id.et_reset_repass, "newpas");
		reset.findViewById(R.id.btn_reset_pass_finish).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.et_reset_repass, "newpass");
		clickUntilToast(reset.findViewById(R.id.btn_reset_pass_finish), "密码重置成功，请登录");
		// A successful reset opens the login screen, where the new password is then accepted.
		login = startNext();
		assertTrue(login instanceof LoginActivity);
		type(login, R.id.login_editText_account, "13800000002");
		type(login, R.id.login_editText_pass, "newpass");
		clickUntilToast(login.findViewById(R.id.login), "登录成功！");
		assertEquals("2", AppConfig.getUserId());
	}

	/** The media store, which the platform asks to scan the camera's output file. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Every call method gets an empty Bundle in answer.
			return new Bundle();
		}

		@Override
		public boolean onCreate() {
			// Reporting success lets the provider be registered and used.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Queries return no cursor and writes touch zero rows, so anything the app sends to
			// the media store gets an empty answer.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theProfileChangesSexAddressAndAvatar() throws Exception {
		// Registered under the media store's authority before the profile screen opens, so the
		// app's media store calls reach this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// Setting the user id directly skips the login screens.
		AppConfig.setUserId("1");
		Activity me = open(R.id.rl_mine_personal);
		waitFor(() -> text(me, R.id.tv_personal_nickname).equals("小美"));
		me.findViewById(R.id.rl_mine_personal_sex).performClick();
		// The sex choice opens in a PopupWindow, reached through the application shadow's latest
		// popup.
		clickUntilToast(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_upsex_man), "性别修改成功！");
		assertEquals("男", text(me, R.id.tv_upsex));
		me.findViewById(R.id.rl_personal_addr).performClick();
		// The address dialog is confirmed without picking anything, so "湖南 长沙" is its first
		// selection.
		clickUntilToast(ShadowDialog.getLatestDialog().findViewById(R.id.btn_myinfo_sure), "地址修改成功！");
		assertEquals("湖南 长沙", text(me, R.id.tv_up_addr));

		me.findViewById(R.id.iv_personal_head).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The camera item is only checked for launching an image-capture intent; no result is fed
		// back for it.
		pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(me).getNextStartedActivityForResult().intent.getAction());
		me.findViewById(R.id.iv_personal_head).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		// A gallery result carrying a content Uri makes the screen ask for a crop.
		shadowOf(me).receiveResult(shadowOf(me).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The cropped result carries a 120x120 bitmap in the "data" extra; the same result is
		// delivered three times under different storage conditions.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
		// no storage: no picture file, and the server refuses the change without one
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(me).receiveResult(crop, Activity.RESULT_OK, cropped);
		waitFor(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
		// the picture's folder gone: the file is not written, and nothing is sent
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File cache = new File(FileUtil.getCacheDownloadDir(me));
		// With the cache folder deleted, this second delivery writes no file and no toast is
		// waited for.
		cache.delete();
		shadowOf(me).receiveResult(crop, Activity.RESULT_OK, cropped);
		cache.mkdirs();
		// Clears the failure toast from the first delivery, so the wait below sees only the third
		// delivery's answer.
		ShadowToast.reset();
		shadowOf(me).receiveResult(crop, Activity.RESULT_OK, cropped);
		waitFor(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After success the stored avatar becomes a local file Uri rather than a server path.
		waitFor(() -> AppConfig.getHeadImage().startsWith("file://"));
	}

	@Test
	public void signingInWithAPlatformLogsThePlatformUserIn() throws Exception {
		Activity login = open(R.id.tv_mine_nick);
		// With no user property set, the sign-in button reports the authorization as cancelled.
		System.clearProperty("umeng.user");
		login.findViewById(R.id.imageButton_sina).performClick();
		assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
		System.setProperty("umeng.user", "weibo_lily");
		// The finally block clears the property even if the wait fails, so the user cannot leak
		// into other tests.
		try {
			clickUntilToast(login.findViewById(R.id.imageButton_sina), "登录成功！");
		} finally {
			System.clearProperty("umeng.user");
		}
		// A platform login records its source in AppConfig.
		assertEquals("SINA", AppConfig.getotherSource());
		waitFor(() -> text(main, R.id.tv_mine_nick).equals("hi,weibo_lily"));
	}

	@Test
	public void nicknamePhoneAndPasswordAreChanged() throws Exception {
		// User 3 is set directly; the later checks show that user's password is 111111.
		AppConfig.setUserId("3");
		Activity me = open(R.id.rl_mine_personal);
		me.findViewById(R.id.rl_personal_nickname).performClick();
		Activity nick = startNext();
		// An empty nickname is refused locally, before any request.
		type(nick, R.id.et_update_nickname, "");
		nick.findViewById(R.id.btn_update_nickname).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		type(nick, R.id.et_update_nickname, "雅雅");
		clickUntilToast(nick.findViewById(R.id.btn_update_nickname), "昵称修改成功！");
		waitFor(() -> text(main, R.id.tv_mine_nick).equals("hi,雅雅"));

		me.findViewById(R.id.rl_personal_pass).performClick();
		Activity pass = startNext();
		assertTrue(pass instanceof UpdatePassActivity);
		// The wrong old password is kept while the mismatch is tried, so the next click tests the
		// old password on its own.
		type(pass, R.id.et_oldpass, "000000");
		type(pass, R.id.et_newpass, "222222");
		type(pass, R.id.et_repass, "222223");
		pass.findViewById(R.id.btn_up_pass_finish).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(pass, R.id.et_repass, "222222");
		clickUntilToast(pass.findViewById(R.id.btn_up_pass_finish), "原密码错误");
		type(pass, R.id.et_oldpass, "111111");
		clickUntilToast(pass.findViewById(R.id.btn_up_pass_finish), "密码修改成功！");

		me.findViewById(R.id.rl_personal_phone).performClick();
		Activity phone = startNext();
		assertTrue(phone instanceof UpdatePhoneActivity);
		type(phone, R.id.et_up_phone, "13700000007");
		clickUntilToast(phone.findViewById(R.id.btn_up_getcode), "验证码已发送");
		// Picks a code that is sure to be wrong: if the printed code were 000000 it types 111111,
		// otherwise 000000.
		type(phone, R.id.et_up_code, "000000".equals(smsCode("13700000007")) ? "111111" : "000000");
		clickUntilToast(phone.findViewById(R.id.btn_up_makesure), "验证码错误");
		// The newest printed code is accepted, and AppConfig then holds the new phone.
		type(phone, R.id.et_up_code, smsCode("13700000007"));
		clickUntilToast(phone.findViewById(R.id.btn_up_makesure), "手机号码修改成功！");
		assertEquals("13700000007", AppConfig.getPhone());
	}
}
