/*
 * Lets the user pick a city from string arrays in resources, sorted by first pinyin letter, with a
 * letter sidebar for jumping. Tapping a row stores the name and code in AppConfig and finishes
 * with RESULT_OK. Callers re-read AppConfig, since no intent extra is returned.
 */
package com.fentevio.beautiful.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.adapter.MyBaseAdapter;
import com.fentevio.beautiful.common.CharacterParser;
import com.fentevio.beautiful.common.PinyinComparator;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.SortModelBase;
import com.fentevio.beautiful.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市：按拼音首字母排序的城市列表和右侧字母条，选中后保存城市及编码并返回RESULT_OK
 */
public class LocationActivity extends BaseActivity {

	/**
	 * One row: a name and a code taken from the same index of R.array.cityName and
	 * R.array.cityCode, plus the index letter kept by SortModelBase.
	 */
	private static class City extends SortModelBase {
		String name;
		String code;
	}

	private final List<City> cities = new ArrayList<City>();
	private CityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_location);
		titleBar.setTitleText("选择城市");
		((TextView) findViewById(R.id.currCityText)).setText("当前城市：" + AppConfig.getCurrCity());
		String[] names = getResources().getStringArray(R.array.cityName);
		String[] codes = getResources().getStringArray(R.array.cityCode);
		// Both arrays are read by the same index, so cityCode needs at least as many entries as
		// cityName, in the same order.
		for (int i = 0; i < names.length; i++) {
			City city = new City();
			city.name = names[i];
			city.code = codes[i];
			// Takes the first character of the pinyin and upper-cases it; anything outside A–Z,
			// such as a digit, is filed under "#".
			String letter = CharacterParser.getInstance().getSelling(names[i]).substring(0, 1).toUpperCase(Locale.CHINA);
			city.setLetter(letter.matches("[A-Z]") ? letter : "#");
			cities.add(city);
		}
		// Sorting happens before the adapter is created, so list positions, getPositionForSection
		// and the click handler all index the same sorted list.
		Collections.sort(cities, new PinyinComparator());
		final ListView listView = (ListView) findViewById(R.id.country_lvcountry);
		adapter = new CityAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppConfig.setCurrCity(cities.get(position).name);
				AppConfig.setCurrCityCode(cities.get(position).code);
				setResult(RESULT_OK);
				finish();
			}
		});
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// -1 means no city starts with the touched letter, and the list is left where it
				// is.
				int position = adapter.getPositionForSection(s);
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
	}

	private class CityAdapter extends MyBaseAdapter<City> {

		CityAdapter() {
			super(LocationActivity.this, cities);
		}

		/** 该字母第一个城市的位置，没有时为-1 */
		int getPositionForSection(String letter) {
			// A linear scan. Because the list is sorted by letter, the first match is the start of
			// that letter's group.
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).getLetter().equals(letter)) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.item_sort_listview, parent, false);
			}
			City city = cities.get(position);
			TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
			// The letter header shows only on the first row of each group. For example, a row at
			// position 5 whose group starts at 5 shows "B", while the row at 6 in the same group
			// hides it.
			catalog.setVisibility(position == getPositionForSection(city.getLetter()) ? View.VISIBLE : View.GONE);
			catalog.setText(city.getLetter());
			((TextView) convertView.findViewById(R.id.title)).setText(city.name);
			return convertView;
		}
	}
}
