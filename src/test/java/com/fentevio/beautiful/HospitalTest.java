/*
 * Drives the hospital and doctor tab of MainActivity under Robolectric and checks its lists, row
 * clicks, paging, region and filter pop-ups, and search. The @Before step opens the tab and keeps
 * the activity and the inner ListView in fields. Each test then clicks views, runs the main looper
 * through waitFor, and reads the started intent through next() or the started activity through
 * startNext(). Hospitals and doctors share one ListView, and the header clicks swap its adapter,
 * so tests wait on the adapter's class before they count rows.
 */
package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentevio.beautiful.activity.DoctorDetailsActivity;
import com.fentevio.beautiful.activity.HospitalDetailsActivity;
import com.fentevio.beautiful.activity.HostpitalLineDoctorActivity;
import com.fentevio.beautiful.activity.HostpitalLineHostpitalActivity;
import com.fentevio.beautiful.activity.LocationActivity;
import com.fentevio.beautiful.activity.MainActivity;
import com.fentevio.beautiful.activity.SerachActivity;
import com.fentevio.beautiful.adapter.FindDoctorAdapter;
import com.fentevio.beautiful.adapter.FindHospitalAdapter;
import com.fentevio.beautiful.fragment.HospitalFragment;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.DoctorInfoResponse;
import com.fentevio.beautiful.respose.HospitalInfoResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class HospitalTest extends ScreenTestBase {
	/**
	 * The MainActivity built before each test; every later header, tab or pop-up click goes
	 * through it.
	 */
	private Activity main;
	/**
	 * The ListView inside the pull-to-refresh view; it stays the same object while its adapter is
	 * replaced, so lambdas can capture it once.
	 */
	private ListView list;

	@Before
	public void openTheTab() throws Exception {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the tab is clicked.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio1)).performClick();
		// Runs the posted work so the tab's fragment is attached and inflated before its list is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// getRefreshableView unwraps the ListView, which is what carries the adapter.
		list = ((com.kayak.android.view.PullToRefreshListView) main.findViewById(R.id.pullToRefreshListView_fhd)).getRefreshableView();
		// The adapter is set only after the hospital data arrives, so tests start once it is a
		// FindHospitalAdapter.
		waitFor(() -> list.getAdapter() instanceof FindHospitalAdapter);
	}

	private static void clickRow(ListAdapter adapter, int row, int id) {
		// Inflates a fresh row with no convertView and no parent; the child's listener is bound in
		// getView, so the click acts for that row position.
		adapter.getView(row, null, null).findViewById(id).performClick();
	}

	@Test
	public void hospitalsListWithTheirDealsAndOpenTheirPage() throws Exception {
		ListAdapter a = list.getAdapter();
		assertEquals(4, a.getCount());
		TextView deal = (TextView) a.getView(0, null, null).findViewById(R.id.tv_find_hospital_product2);
		assertEquals("硅胶假体隆鼻", deal.getText().toString());
		// Clicking the whole row at position 1 opens the details screen of the second hospital,
		// whose id extra is "2".
		a.getView(1, null, null).performClick();
		Intent page = next();
		assertEquals(HospitalDetailsActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("2", page.getStringExtra("extra_hospitalId"));
		// On row 0 the enquire button only shows a toast, while the reserve button starts the
		// hospital booking screen.
		clickRow(a, 0, R.id.tv_find_hospital_enquire);
		assertEquals("当前没有客服在线", ShadowToast.getTextOfLatestToast());
		clickRow(a, 0, R.id.tv_find_hospital_reserve);
		assertEquals(HostpitalLineHostpitalActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void doctorsListAndOpenTheirPageOrReservation() throws Exception {
		// The doctor header swaps the same list to a FindDoctorAdapter of 5 doctors; the row at
		// position 2 carries doctor id "3".
		main.findViewById(R.id.tv_find_doctor).performClick();
		waitFor(() -> list.getAdapter() instanceof FindDoctorAdapter);
		assertEquals(5, list.getAdapter().getCount());
		list.getAdapter().getView(2, null, null).performClick();
		Intent page = next();
		assertEquals(DoctorDetailsActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("3", page.getStringExtra("extra_doctorId"));
		// The reserve button of a doctor row opens the doctor booking screen, not the hospital
		// one.
		clickRow(list.getAdapter(), 0, R.id.tv_find_doctor_reserve);
		assertEquals(HostpitalLineDoctorActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnPictureAndDeals() throws Exception {
		// Gson reads the unquoted names and single-quoted values below, and "{}" gives an entry
		// with no field set from the JSON.
		Gson gson = new Gson();
		// Row 0 is the first hospital actually loaded, with its picture and deals; row 1 has three
		// deals and no picture; row 2 has no deal list.
		FindHospitalAdapter hospitals = new FindHospitalAdapter(main, Arrays.asList((HospitalInfoResponse) list.getAdapter().getItem(0),
				gson.fromJson("{meitaoList:[{meitaoPrice:'1',title:'a'},{meitaoPrice:'2',title:'b'},{meitaoPrice:'3',title:'c'}]}", HospitalInfoResponse.class),
				gson.fromJson("{}", HospitalInfoResponse.class)));
		// The row view returned here is reused below, so each check is about what a recycled row
		// keeps or clears.
		View row = pictureGoesWithItsRow(hospitals, 0, 1, R.id.iv_find_hospital);// 1：无图，三个项目
		// Row 1's second deal shows its price "2" with the yuan sign in front.
		assertEquals("￥2", ((TextView) row.findViewById(R.id.tv_find_hospital_pprivce2)).getText().toString());
		// Rendering the empty entry into the same view must hide the deal block left over from row
		// 1.
		hospitals.getView(2, row, list);// 无项目列表
		assertEquals(View.GONE, row.findViewById(R.id.ll_find_hospital_project1).getVisibility());
		// The doctor header must be shown first, so that item 0 is a real doctor for the same
		// picture check.
		main.findViewById(R.id.tv_find_doctor).performClick();
		waitFor(() -> list.getAdapter() instanceof FindDoctorAdapter);
		FindDoctorAdapter doctors = new FindDoctorAdapter(main, Arrays.asList((DoctorInfoResponse) list.getAdapter().getItem(0),
				gson.fromJson("{}", DoctorInfoResponse.class)));
		pictureGoesWithItsRow(doctors, 0, 1, R.id.iv_find_doctor);
	}

	@Test
	public void aPullUpAddsTheNextPageOfHospitalsOrOfDoctors() throws Exception {
		// Both pads are closed when the block ends, even when a wait or assert throws, in reverse
		// order: doctors first, then hospitals.
		try (AutoCloseable hospitals = pad("hospitals", "hospital", 7);
				AutoCloseable doctors = pad("doctors", "doctorId", 6)) {
			// The fragment at index 1 of MainActivity is the one holding this tab; the cast fails
			// if that order changes.
			HospitalFragment tab = (HospitalFragment) ((MainActivity) main).getSupportFragmentManager().getFragments().get(1);
			// The counts fit 4 hospitals plus 7 padded ones: the first page shows 10, and a
			// pull-up adds the 11th.
			main.findViewById(R.id.tv_find_hostpital).performClick();
			waitFor(() -> list.getAdapter().getCount() == 10);
			// The pull-up is called directly on the fragment, with null in place of the refresh
			// view.
			tab.onPullUpToRefresh(null);
			waitFor(() -> list.getAdapter().getCount() == 11);
			main.findViewById(R.id.tv_find_doctor).performClick();
			// Doctors give 5 + 6 = 11 in the same way; checking the class as well ties the count
			// of 10 to the doctor list.
			waitFor(() -> list.getAdapter() instanceof FindDoctorAdapter && list.getAdapter().getCount() == 10);
			tab.onPullUpToRefresh(null);
			waitFor(() -> list.getAdapter().getCount() == 11);
		}
	}

	/** Picks a city of 湖南省 in the region pop-up. */
	private void pickHunanCity(int city) throws Exception {
		// Opens the region pop-up; the province list is found in its content and the city list
		// through that view's root.
		main.findViewById(R.id.rl_fhd_nearby).performClick();
		ListView provinces = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listView);
		ListView cities = (ListView) provinces.getRootView().findViewById(R.id.listView2);
		// A city adapter being set is taken as the sign that the pop-up has loaded.
		waitFor(() -> cities.getAdapter() != null);
		// Position and id are both 16, and no item view is passed.
		provinces.performItemClick(null, 16, 16);// 湖南省
		// The city list reloads for the chosen province; waiting for its 3 entries keeps the pick
		// off an older list.
		waitFor(() -> cities.getAdapter().getCount() == 3);
		cities.performItemClick(null, city, city);
	}

	@Test
	public void aRegionPickedNarrowsTheHospitalsToItsCityOrToNoneAndTheFilterSetsItsLabel() throws Exception {
		// Picking a city does not reload by itself; the hospital header click below does, and for
		// this city the list comes back empty.
		pickHunanCity(1);// 湘潭 has none
		main.findViewById(R.id.tv_find_hostpital).performClick();
		waitFor(() -> list.getCount() == 0);
		// City index 2 sets both the header label and the stored address code.
		pickHunanCity(2);
		assertEquals("株洲", ((TextView) main.findViewById(R.id.tv_fhd_addr)).getText().toString());
		assertEquals("0733", AppConfig.getAddrCode());
		main.findViewById(R.id.tv_find_hostpital).performClick();
		waitFor(() -> list.getCount() == 1);
		// Choosing the private option in the filter pop-up changes the header label; the list
		// itself is not checked here.
		main.findViewById(R.id.rl_fhd_some).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_fhd_some_privately).performClick();
		assertEquals("私立", ((TextView) main.findViewById(R.id.tv_fhd_some)).getText().toString());
		// The address row starts LocationActivity rather than a pop-up.
		main.findViewById(R.id.rl_fhd_addr).performClick();
		assertEquals(LocationActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void searchFindsHospitalsAndDoctorsByName() throws Exception {
		// The search icon starts SerachActivity; what it searches for follows the category that
		// main is showing when search is opened.
		main.findViewById(R.id.iv_serach_fandh).performClick();
		Activity s = startNext();
		assertTrue(s instanceof SerachActivity);
		ListView found = (ListView) s.findViewById(R.id.list_search);
		((EditText) s.findViewById(R.id.et_serach)).setText("湘江");
		s.findViewById(R.id.tv_serach_makesure).performClick();
		// Confirming the hospital text fills the results with a FindHospitalAdapter of one match,
		// hospital id "2".
		waitFor(() -> found.getAdapter() instanceof FindHospitalAdapter);
		assertEquals(1, found.getAdapter().getCount());
		found.getAdapter().getView(0, null, null).performClick();
		assertEquals("2", next().getStringExtra("extra_hospitalId"));
		// Main is switched to doctors before search is opened again, so this search returns a
		// FindDoctorAdapter.
		main.findViewById(R.id.tv_find_doctor).performClick();
		main.findViewById(R.id.iv_serach_fandh).performClick();
		Activity d = startNext();
		ListView doctors = (ListView) d.findViewById(R.id.list_search);
		((EditText) d.findViewById(R.id.et_serach)).setText("王");
		d.findViewById(R.id.tv_serach_makesure).performClick();
		waitFor(() -> doctors.getAdapter() instanceof FindDoctorAdapter);
		doctors.getAdapter().getView(0, null, null).performClick();
		// The first doctor match carries doctor id "2".
		assertEquals("2", next().getStringExtra("extra_doctorId"));
	}
}
