/*
 * Robolectric tests of the hospital screens. HospitalDetailsActivity is built for a hospital id
 * and checked for its details, deal, case and doctor lists, banner, phone dial and map route; the
 * doctor details page and the reservation chips screen are also tested. Each activity is built
 * from an Intent carrying its id extra, and lists are read from inside their PullToRefreshListView
 * wrappers. The activity's paging methods are called directly with page and size strings, and
 * adapter counts show each page replacing or joining the last.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.fentevio.beautiful.activity.DoctorDetailsActivity;
import com.fentevio.beautiful.activity.HospitalDetailsActivity;
import com.fentevio.beautiful.activity.HostpitalLineHostpitalActivity;
import com.fentevio.beautiful.activity.PolylineActivity;
import com.fentevio.beautiful.activity.ProductDetailsActivity;
import com.fentevio.beautiful.adapter.HospitalDDoctorAdapter;
import com.fentevio.beautiful.adapter.HospitalDShowAdapter;
import com.fentevio.beautiful.respose.DoctorInfoResponse;
import com.google.gson.Gson;
import com.kayak.android.view.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HospitalPageTest extends ScreenTestBase {

	/**
	 * Builds the details page with the id in the extra_hospitalId extra.
	 */
	private static Activity hospital(String id) {
		return build(new Intent(RuntimeEnvironment.getApplication(), HospitalDetailsActivity.class).putExtra("extra_hospitalId", id));
	}

	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	@Test
	public void aHospitalPageShowsItsDetailsDealsCasesAndDoctorsDialsAndRoutes() throws Exception {
		Activity a = hospital("1");
		TextView name = (TextView) a.findViewById(R.id.tv_hoapital_details_name);
		ListView deals = list(a, R.id.list_nowmoth_lowprivce);
		// The name and the deals load separately, so both are awaited before anything is checked.
		waitFor(() -> name.length() > 0 && deals.getAdapter() != null);
		assertEquals("芙蓉医疗美容医院", name.getText().toString());
		assertEquals(4, deals.getAdapter().getCount());
		deals.performItemClick(null, 1, 1);
		// Deal row 1 starts the product details page, checked by its component class name.
		assertEquals(ProductDetailsActivity.class.getName(), next().getComponent().getClassName());
		a.findViewById(R.id.tv_hosptital_show).performClick();
		waitFor(() -> list(a, R.id.list_hospital_show).getAdapter() instanceof HospitalDShowAdapter);
		assertEquals(2, list(a, R.id.list_hospital_show).getAdapter().getCount());
		a.findViewById(R.id.tv_hosptital_doctor).performClick();
		ListView doctors = list(a, R.id.list_hd_doctor);
		waitFor(() -> doctors.getAdapter() instanceof HospitalDDoctorAdapter);
		assertEquals(2, doctors.getAdapter().getCount());
		// Rows are inflated with a null parent. Reserve starts an activity that next() takes,
		// while enquire only toasts that no agent is online.
		doctors.getAdapter().getView(0, null, null).findViewById(R.id.tv_hd_doctor_reserve).performClick();
		next();
		doctors.getAdapter().getView(0, null, null).findViewById(R.id.tv_hd_doctor_enquire).performClick();
		assertEquals("当前没有客服在线", ShadowToast.getTextOfLatestToast());
		// A second adapter pairs the first loaded doctor with one parsed from JSON that sets only
		// adept. Gson leaves every other object field null, the picture included.
		HospitalDDoctorAdapter rows = new HospitalDDoctorAdapter(a, Arrays.asList((DoctorInfoResponse) doctors.getAdapter().getItem(0),
				new Gson().fromJson("{adept:'隆鼻'}", DoctorInfoResponse.class)));
		pictureGoesWithItsRow(rows, 0, 1, R.id.iv_hd_doctor);// 1：无照片的医生
		a.findViewById(R.id.iv_hospital_phone).performClick();
		// The phone icon starts an Intent whose data is a tel: Uri with the hospital's number.
		assertEquals("tel:0731-84001234", next().getDataString());
		a.findViewById(R.id.rl_hospital_details_map).performClick();
		Activity route = startNext();
		assertEquals(PolylineActivity.class, route.getClass());
		assertEquals("长沙市芙蓉区五一大道88号", ((MapView) route.findViewById(R.id.map)).getText().toString());
	}

	@Test
	public void aHospitalPageAddsEachNextPageOfDealsCasesAndDoctors() throws Exception {
		HospitalDetailsActivity a = (HospitalDetailsActivity) hospital("1");
		ListView deals = list(a, R.id.list_nowmoth_lowprivce);
		waitFor(() -> deals.getAdapter() != null);
		// Page "1" with size "3" replaces the four deals with three, and page "2" adds the
		// remaining one, giving 4. Cases and doctors take the same page-then-size order with size
		// "1": first 1, then 2.
		a.initPost("1", "3");
		waitFor(() -> deals.getAdapter().getCount() == 3);
		a.initPost("2", "3");
		waitFor(() -> deals.getAdapter().getCount() == 4);
		a.findViewById(R.id.tv_hosptital_show).performClick();
		ListView cases = list(a, R.id.list_hospital_show);
		waitFor(() -> cases.getAdapter() != null && cases.getAdapter().getCount() == 2);
		a.initChangeCase("1", "1");
		waitFor(() -> cases.getAdapter().getCount() == 1);
		a.initChangeCase("2", "1");
		waitFor(() -> cases.getAdapter().getCount() == 2);
		a.findViewById(R.id.tv_hosptital_doctor).performClick();
		ListView doctors = list(a, R.id.list_hd_doctor);
		waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 2);
		a.initPostDoctor("1", "1");
		waitFor(() -> doctors.getAdapter().getCount() == 1);
		a.initPostDoctor("2", "1");
		waitFor(() -> doctors.getAdapter().getCount() == 2);
	}

	@Test
	public void aHospitalBannerTurnsThroughAllItsPicturesUntilThePageCloses() throws Exception {
		ActivityController<HospitalDetailsActivity> page = Robolectric.buildActivity(HospitalDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HospitalDetailsActivity.class).putExtra("extra_hospitalId", "3")).setup();
		ViewPager banner = (ViewPager) page.get().findViewById(R.id.viewpager_hospital_details);
		waitFor(() -> banner.getAdapter() != null);
		// Hospital "3" has six banner pictures.
		assertEquals(6, banner.getAdapter().getCount());
		// From item 4, five seconds of idle main looper move the banner one step to 5. After
		// pause, stop and destroy, ten more seconds must leave it there, so the timer ends with
		// the page.
		banner.setCurrentItem(4);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(5, banner.getCurrentItem());
		page.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(5, banner.getCurrentItem());
	}

	@Test
	public void aHospitalWithoutAddressOrCasesSaysSo() throws Exception {
		// Hospital "4" has no address, so the map tap toasts at once, and no cases, so the toast
		// there comes after loading. The unknown id "99" must produce the not-found toast.
		Activity a = hospital("4");
		waitFor(() -> ((TextView) a.findViewById(R.id.tv_hoapital_details_name)).length() > 0);
		a.findViewById(R.id.rl_hospital_details_map).performClick();
		assertEquals(" 获取地址失败！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.tv_hosptital_show).performClick();
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		hospital("99");
		waitFor(() -> ShadowToast.showedToast("医院不存在"));
	}

	@Test
	public void aDoctorPageShowsTheDoctorAndShares() throws Exception {
		Activity a = build(new Intent(RuntimeEnvironment.getApplication(), DoctorDetailsActivity.class).putExtra("extra_doctorId", "1"));
		TextView position = (TextView) a.findViewById(R.id.tv_doctor_details_position);
		// The position text comes with the doctor's data, so the test waits on it before reading
		// the name.
		waitFor(() -> position.length() > 0);
		assertEquals("李明", ((TextView) a.findViewById(R.id.btn_doctor_details_name)).getText().toString());
		assertEquals("院长 · 主任医师", position.getText().toString());
		// Each share tap opens a new popup. Its R.id.sina item toasts success, while R.id.wechat
		// toasts a request to install the client.
		a.findViewById(R.id.iv_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sina).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.iv_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat).performClick();
		assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHospitalReservationChipsWork() throws Exception {
		Activity a = build(new Intent(RuntimeEnvironment.getApplication(), HostpitalLineHostpitalActivity.class));
		TextView chip = (TextView) a.findViewById(R.id.tv_hostpital_privce3);
		chip.performClick();
		// Tapping the chip sets its background to button_main, checked by the resource id the
		// drawable was created from.
		assertEquals(R.drawable.button_main, shadowOf(chip.getBackground()).getCreatedFromResId());
	}
}
