/*
 * Lets the user tap days of the current month to mark or unmark period days, stores the marks per
 * month in local config, and redraws the calendar, a status line, a cycle progress ring and week
 * and month counts from them. onCreate loads the month's marks into the sorted set days. Each grid
 * tap toggles one day and writes the set back before show redraws everything from the set. The
 * reminder switch in the popup is a separate local flag that nothing here reads besides the popup
 * itself.
 */
package com.fentevio.beautiful.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.view.RoundProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 大姨妈：在本月日历上标记经期，按标记推算状态与周期进度（28天一周期），经期提醒开关，均存于本机
 */
public class AuntActivity extends BaseActivity {
	public static final int CYCLE = 28;
	public static final String CONF_AUNT_DAYS = "sp_aunt_days_";// 加年月，值为标记的日，逗号分隔
	public static final String CONF_AUNT_CLUE = "sp_aunt_clue";
	private final Calendar today = Calendar.getInstance();
	/**
	 * Marked day-of-month numbers, kept sorted so show can find runs of consecutive days and count
	 * ranges with headSet and subSet.
	 */
	private final TreeSet<Integer> days = new TreeSet<Integer>();
	private String key;
	private GridView gv_aunt;
	private PopupWindow window;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_aunt);
		titleBar.setTitleText("大姨妈");
		// Each month has its own key, so marks from an earlier month are not loaded and the
		// calendar starts empty in a new month.
		key = CONF_AUNT_DAYS + new SimpleDateFormat("yyyyMM", Locale.CHINA).format(today.getTime());
		// An empty stored string splits into one empty piece, which the length check skips.
		for (String d : AppConfig.getString(mContext, key, "").split(",")) {
			if (d.length() > 0) {
				days.add(Integer.valueOf(d));
			}
		}
		gv_aunt = (GridView) findViewById(R.id.gv_aunt);
		gv_aunt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid position 0 is day 1; remove returns false when the day was not marked, and
				// then the day is added instead, so each tap toggles it.
				if (!days.remove(position + 1)) {
					days.add(position + 1);
				}
				// Rebuilds the stored list in ascending order from the set, so marks 5, 3, 4 are
				// saved as "3,4,5".
				StringBuilder s = new StringBuilder();
				for (int d : days) {
					s.append(s.length() == 0 ? "" : ",").append(d);
				}
				AppConfig.putString(mContext, key, s.toString());
				show();
			}
		});
		findViewById(R.id.iv_aunt_label).setOnClickListener(this);
		show();
	}

	/** 日历、状态、进度环与本周/本月经期天数 */
	private void show() {
		// today is read once when the activity is created, so now does not change until the
		// activity is recreated.
		final int now = today.get(Calendar.DAY_OF_MONTH);
		List<String> cells = new ArrayList<String>();
		for (int d = 1; d <= today.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			cells.add(String.valueOf(d));
		}
		gv_aunt.setAdapter(new ArrayAdapter<String>(mContext, R.layout.view_aunt_gridview_item, cells) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				v.setBackgroundResource(days.contains(position + 1) ? R.drawable.cricle_aunt_1
						: position + 1 == now ? R.drawable.cricle_aunt_2 : R.drawable.cricle_aunt_3);
				return v;
			}
		});
		// 最近一次经期的第一天（不晚于今天）
		int start = 0;
		// Among marked days up to and including today, each day whose previous day is unmarked
		// opens a run, and the last one found wins; 0 means nothing is marked on or before today.
		// E.g. marks 2,3,4 and 20,21 with today 22 give start 20; as day 22 is unmarked the status
		// reads 20 + 28 - 22 = 26 days to go, and progress is (22 - 20 + 1) * 100 / 28 = 10.
		for (int d : days.headSet(now, true)) {
			if (!days.contains(d - 1)) {
				start = d;
			}
		}
		((TextView) findViewById(R.id.tv_aunt_statue)).setText(start == 0 ? "请在日历中标记经期"
				: days.contains(now) ? "经期第" + (now - start + 1) + "天"
				: "距下次经期还有" + Math.max(0, start + CYCLE - now) + "天");
		((RoundProgressBar) findViewById(R.id.roundProgressBar2)).setProgress(start == 0 ? 0 : (now - start + 1) * 100 / CYCLE);
		// Day of month of this week's Sunday, since DAY_OF_WEEK minus SUNDAY runs from 0 on Sunday
		// to 6 on Saturday. E.g. a Wednesday on the 10th gives 10 - 3 = 7, and subSet(7, 14)
		// counts marked days 7 through 13.
		int weekStart = now - (today.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
		((TextView) findViewById(R.id.tv_aunt_weektime)).setText("本周" + days.subSet(weekStart, weekStart + 7).size() + "天");
		((TextView) findViewById(R.id.tv_aunt_total_time)).setText("本月" + days.size() + "天");
	}

	/** 经期提醒弹框，开关存于本机 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick handles the title bar's back button first; any view other than the label
		// is then ignored.
		if (v.getId() != R.id.iv_aunt_label) {
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.pop_aunt_clue, null);
		window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final TextView isdays = (TextView) view.findViewById(R.id.tv_pop_aunt_clue_isdays);
		ToggleButton open = (ToggleButton) view.findViewById(R.id.toggleButton_aunt_open);
		// The switch starts from the stored flag, false until first turned on; it is set before
		// the listener is attached, so opening the popup writes nothing back.
		open.setChecked(AppConfig.getBoolean(mContext, CONF_AUNT_CLUE, false));
		isdays.setText(open.isChecked() ? "经期提醒已开启" : "经期提醒已关闭");
		open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppConfig.putBoolean(mContext, CONF_AUNT_CLUE, isChecked);
				isdays.setText(isChecked ? "经期提醒已开启" : "经期提醒已关闭");
			}
		});
		view.findViewById(R.id.iv_aunt_clue_colse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				// Dismisses the popup held in the window field, which each click on the label
				// replaces with a new one.
				window.dismiss();
			}
		});
		window.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
