/*
 * Covers the ask-a-doctor screens: the category tabs of questions reached from the main screen,
 * paging and recreation of those tabs, and asking a new question with two pictures. tab() calls
 * EncyclopediaTest.list for the pager position first, then looks up the fragment by the
 * "android:switcher:<pager id>:<position>" tag format that FragmentPagerAdapter gives its pages.
 * The last test posts a request straight to the server's app interface, form-encoded as the app
 * sends it, to read back what was stored.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentevio.beautiful.activity.EnquireDoctorOtherActivity;
import com.fentevio.beautiful.activity.EnquireDoctorOwnActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.fragment.EnquireDoctorOtherFragment;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.LineQuestionResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class QuestionTest extends ScreenTestBase {

	private static EnquireDoctorOtherFragment tab(FragmentActivity page, int position) throws Exception {
		EncyclopediaTest.list(page, R.id.viewpager_enquiredoctor_other, position);
		return (EnquireDoctorOtherFragment) page.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager_enquiredoctor_other + ":" + position);
	}

	private static String title(ListView rows, int position) {
		// The adapter's items must be LineQuestionResponse, or the cast fails.
		return ((LineQuestionResponse) rows.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void theHospitalTabsControlOpensEachCategorysQuestionsAndOneWithoutStaysEmpty() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio1)).performClick();
		// Idling the main looper lets the radio1 switch finish before its button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_enquiredoctor_other).performClick();
		FragmentActivity page = (FragmentActivity) startNext();
		assertTrue(page instanceof EnquireDoctorOtherActivity);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs_enquiredoctor_other)).getChildAt(0);
		// Twelve tab views mean the category list has arrived. Tab 1 then shows a single question.
		waitFor(() -> tabs.getChildCount() == 12);
		tabs.getChildAt(1).performClick();
		ListView rows = EncyclopediaTest.list(page, R.id.viewpager_enquiredoctor_other, 1);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("假体隆鼻能维持多久？", title(rows, 0));
		// 胸部整形 has no questions (1411002): its list stays empty, without a message
		tabs.getChildAt(2).performClick();
		ListView none = EncyclopediaTest.list(page, R.id.viewpager_enquiredoctor_other, 2);
		TextView footer = (TextView) tab(page, 2).getView().findViewById(R.id.pull_to_load_footer_hint_textview);
		// The footer hint is cleared so the wait ends only when this refresh's answer sets it
		// again.
		footer.setText("");
		tab(page, 2).onPullDownToRefresh(null);
		waitFor(() -> footer.length() > 0);
		assertNull(none.getAdapter());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aPullUpAddsTheNextPageAndATabComesBackWithItsCategory() throws Exception {
		// Adds 9 copies of the first question under new ids, so the first tab fills a page of 10
		// and still has a further page for the pull-up. Closing the resource removes the copies.
		try (AutoCloseable more = pad("questions", "questionId", 9)) {// 眼部整形
			ActivityController<EnquireDoctorOtherActivity> c = Robolectric.buildActivity(EnquireDoctorOtherActivity.class).setup();
			ListView rows = EncyclopediaTest.list(c.get(), R.id.viewpager_enquiredoctor_other, 0);
			waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
			tab(c.get(), 0).onPullUpToRefresh(null);
			waitFor(() -> rows.getAdapter().getCount() > 10);
			c.recreate();// 如旋转屏幕
			// After recreation the pager's second page loads its own category again and shows the
			// same single question.
			ListView again = EncyclopediaTest.list(c.get(), R.id.viewpager_enquiredoctor_other, 1);
			waitFor(() -> again.getAdapter() != null);
			assertEquals(1, again.getAdapter().getCount());
			assertEquals("假体隆鼻能维持多久？", title(again, 0));
		}
	}

	@Test
	public void aQuestionWithPicturesShowsInItsCategoryAndInTheUsersQuestions() throws Exception {
		Robolectric.buildActivity(EnquireDoctorOtherActivity.class).create().get().findViewById(R.id.enquiredoctor_othered_right).performClick();
		FragmentActivity page = (FragmentActivity) build(new Intent(RuntimeEnvironment.getApplication(), EnquireDoctorOtherActivity.class));
		ListView rows = EncyclopediaTest.list(page, R.id.viewpager_enquiredoctor_other, 0);
		waitFor(() -> rows.getAdapter() != null);
		tab(page, 0).getView().findViewById(R.id.btn_iwant_enquire_other).performClick();
		Activity ask = startNext();
		assertTrue(ask instanceof EnquireDoctorOwnActivity);
		// an empty question is refused on the phone, one without a login by the server
		ask.findViewById(R.id.btn_enquiredoctor_own_submit).performClick();
		assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.editText_enquiredoctor_own_content)).setText("眼角修复手术后多久可以化妆？疤痕会明显吗");
		ask.findViewById(R.id.btn_enquiredoctor_own_submit).performClick();
		// The server's refusal arrives from another thread, hence the wait, while the
		// empty-question toast above is immediate.
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		AppConfig.setUserId("1");
		// one picture from the album, one from the camera
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// Registers bytes for the album URI so the content resolver can serve the picked picture.
		shadowOf(ask.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(ask).receiveResult(picture(ask, 1), Activity.RESULT_OK, new Intent().setData(photo));
		// The camera intent's EXTRA_OUTPUT URI is where the screen reads the shot from. A
		// RESULT_OK with null data is how a capture written to that URI comes back.
		Uri shot = picture(ask, 0).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(ask.getContentResolver()).registerInputStream(shot, new ByteArrayInputStream(new byte[] { 4, 5 }));
		shadowOf(ask).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
		// Each returned picture adds one item to the grid, giving two.
		assertEquals(2, ((GridView) ask.findViewById(R.id.noScrollgridview_enquiredoctor_own)).getAdapter().getCount());
		ask.findViewById(R.id.btn_enquiredoctor_own_submit).performClick();
		// The screen finishes on success, and its toast is read afterwards.
		waitFor(() -> ask.isFinishing());
		assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
		tab(page, 0).onPullDownToRefresh(null);
		waitFor(() -> title(rows, 0).startsWith("眼角修复手术后多久可以化妆？"));
		// The raw answer doubles as the assertion message, so a mismatch shows what the server
		// stored: the full title and a picture count of 2.
		String mine = post("{\"MSG\":{\"YWMA\":\"1041\",\"userID\":\"1\"}}");
		assertTrue(mine, mine.matches(".*\"title\":\"眼角修复手术后多久可以化妆？疤痕会明显吗\",\"content\":\"[^\"]*\",\"pictures\":\"2\".*"));
	}

	/** Taps 添加图片 and the pop-up's item: 0 camera, 1 album; the intent that the screen starts for it. */
	private static Intent picture(Activity ask, int item) {
		// The picture area opens an AlertDialog list. Item 0 starts the camera and item 1 the
		// album picker, each for a result and checked by its action.
		ask.findViewById(R.id.ll_enquiredoctor_pic).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, item, item);
		Intent started = shadowOf(ask).getNextStartedActivityForResult().intent;
		assertEquals(item == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, started.getAction());
		return started;
	}

	/** The server's answer to one request, as the app sends it. */
	private static String post(String msg) throws Exception {
		// Sends msg as a form field, URL-encoded in UTF-8, to the interface path under the
		// configured server, the same way the app does.
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.getServer() + "/asmApp/app/appInterface.do").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("msg=" + URLEncoder.encode(msg, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
