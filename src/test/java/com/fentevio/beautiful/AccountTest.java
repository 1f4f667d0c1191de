package com.fentevio.beautiful;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentevio.beautiful.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends ScreenTestBase {
	private MainActivity main;

	@Before
	public void openTheTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.radio4)).performClick();
		waitFor(() -> main.findViewById(R.id.tv_mine_nick) != null);
	}

	@Test
	public void theMineTabShowsItsMenu() {
		assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_mine_nick)).getText().toString());
		main.findViewById(R.id.rl_mine_set).performClick();
		Activity next = startNext();
		assertEquals("SettingActivity", next.getClass().getSimpleName());
	}
}
