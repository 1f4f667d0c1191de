package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fentevio.beautiful.activity.AuntActivity;
import com.fentevio.beautiful.activity.SignOneActivity;
import com.fentevio.beautiful.global.AppConfig;
import com.fentevio.beautiful.respose.MyMsgDao;
import com.fentevio.beautiful.respose.MyMsgTable;
import com.fentevio.beautiful.respose.SignOneRespose;
import com.fentevio.beautiful.view.RoundProgressBar;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MineRowsTest extends ScreenTestBase {

	private static Activity open(Class<? extends Activity> screen) {
		return build(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void clickAndWaitForToast(Activity a, int id, String toast) throws Exception {
		a.findViewById(id).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signingInAddsTwoPointsAndMarksTodayOnceADay() throws Exception {
		AppConfig.setUserId("2");
		Activity sign = open(SignOneActivity.class);
		waitFor(() -> text(sign, R.id.tx_sign_one_total_score).equals("120"));
		assertEquals("本月已签到0天", text(sign, R.id.tx_sign_one_totalday));
		clickAndWaitForToast(sign, R.id.btn_ifis_sign, "签到成功，积分+2");
		waitFor(() -> text(sign, R.id.tx_sign_one_total_score).equals("122"));
		assertEquals("已签到", text(sign, R.id.btn_ifis_sign));
		assertEquals("本月已签到1天", text(sign, R.id.tx_sign_one_totalday));
		GridView calendar = (GridView) sign.findViewById(R.id.gv_sgin_one);
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), calendar.getAdapter().getCount());
		assertEquals("1", ((SignOneRespose) calendar.getAdapter().getItem(today - 1)).getSign_type());
		assertEquals("0", ((SignOneRespose) calendar.getAdapter().getItem(today % 2 == 0 ? today - 2 : today)).getSign_type());
		clickAndWaitForToast(sign, R.id.btn_ifis_sign, "今天已经签到过了");
		assertEquals("122", text(sign, R.id.tx_sign_one_total_score));
	}

	@Test
	public void periodDaysMarkedOnTheCalendarGiveTheStateAndRingAndStayWithTheReminder() throws Exception {
		Activity aunt = open(AuntActivity.class);
		assertEquals("请在日历中标记经期", text(aunt, R.id.tv_aunt_statue));
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		GridView calendar = (GridView) aunt.findViewById(R.id.gv_aunt);
		calendar.performItemClick(null, today - 1, today - 1);
		assertEquals("经期第1天", text(aunt, R.id.tv_aunt_statue));
		assertEquals(100 / 28, ((RoundProgressBar) aunt.findViewById(R.id.roundProgressBar2)).getProgress());
		assertEquals("本月1天", text(aunt, R.id.tv_aunt_total_time));
		aunt.findViewById(R.id.iv_aunt_label).performClick();
		ToggleButton clue = (ToggleButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.toggleButton_aunt_open);
		assertFalse(clue.isChecked());
		clue.performClick();
		Activity again = open(AuntActivity.class);
		assertEquals("经期第1天", text(again, R.id.tv_aunt_statue));
		again.findViewById(R.id.iv_aunt_label).performClick();
		assertTrue(((ToggleButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.toggleButton_aunt_open)).isChecked());
		((GridView) again.findViewById(R.id.gv_aunt)).performItemClick(null, today - 1, today - 1);
		assertEquals("请在日历中标记经期", text(again, R.id.tv_aunt_statue));
	}

	@Test
	public void aStoredMessageIsReadBackAndTheUnreadFlagKept() {
		Context c = RuntimeEnvironment.getApplication();
		MyMsgTable msg = new MyMsgTable();
		msg.setMessage_type("4");
		msg.setTitle("订单消息");
		msg.setContent("您的订单已确认消费");
		MyMsgDao.newInstance(c, false).insert(msg);
		MyMsgTable read = MyMsgDao.newInstance(c, false).queryList().get(0);
		assertEquals("4", read.getMessage_type());
		assertEquals("您的订单已确认消费", read.getContent());
		assertTrue(MyMsgDao.newInstance(c, true).queryList().isEmpty());
		assertFalse(AppConfig.hasNewMsg(c));
		AppConfig.setHasNewMsg(c, true);
		assertTrue(AppConfig.hasNewMsg(c));
	}
}
