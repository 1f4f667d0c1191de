/*
 * Hosts the bottom tab bar. Four of the five radio buttons show fragments in one container; each
 * fragment is created on first selection and afterwards hidden and shown, never replaced, so it
 * keeps its state. The circle button instead opens CircleActivity and re-checks the previously
 * shown tab.
 */
package com.fentevio.beautiful.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.fentevio.beautiful.R;
import com.fentevio.beautiful.fragment.DiaryFragment;
import com.fentevio.beautiful.fragment.HospitalFragment;
import com.fentevio.beautiful.fragment.MineFragment;
import com.fentevio.beautiful.fragment.ProjectFragment;
import com.fentevio.beautiful.global.AppConstant;

import java.util.Arrays;

/**
 * 主页：底部五个标签切换项目、医院、日记、圈子、我的
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup menuGroup;
	/**
	 * Indexed by the radio button's position in menuGroup. A slot stays null until its tab is
	 * first chosen, and slot 3 (circle) is never filled.
	 */
	private final Fragment[] tabs = new Fragment[5];
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		menuGroup = (RadioGroup) findViewById(R.id.menuGroup);
		menuGroup.setOnCheckedChangeListener(this);
		// Checking radio0 fires onCheckedChanged at once, which adds ProjectFragment and sets
		// current.
		menuGroup.check(R.id.radio0);
		if (!getIntent().getBooleanExtra(AppConstant.Extra.IS_LOC_SUC, true)) {// 启动页未定位到，由项目标签再定位
			// commit() is asynchronous; executing pending transactions attaches the fragment
			// before requestLocation is called on it.
			getSupportFragmentManager().executePendingTransactions();
			((ProjectFragment) current).requestLocation();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		Fragment fragment = tabs[index];
		if (fragment == null) {
			switch (checkedId) {
			case R.id.radio0:
				fragment = new ProjectFragment();
				break;
			case R.id.radio1:
				fragment = new HospitalFragment();
				break;
			case R.id.radio2:
				fragment = new DiaryFragment();
				break;
			case R.id.radio3:// 圈子是单独的页面，返回后仍在原来的标签
				startActivity(new Intent(this, CircleActivity.class));
				// Re-checks the button at current's index, which fires onCheckedChanged again and
				// shows the same fragment.
				group.check(group.getChildAt(Arrays.asList(tabs).indexOf(current)).getId());
				return;
			case R.id.radio4:
				fragment = new MineFragment();
				break;
			default:
				return;
			}
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		if (tabs[index] == null) {
			tabs[index] = fragment;
			transaction.add(R.id.container, fragment);
		} else {
			transaction.show(fragment);
		}
		transaction.commit();
		current = fragment;
	}

	/**
	 * 由Activity自身发起的请求（如定位设置）的结果也交给当前标签
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The support library puts a fragment's index in the upper 16 bits of requestCode for
		// requests the fragment starts. Only codes with those bits zero came from the activity
		// itself, and those are forwarded to the visible tab.
		if ((requestCode >> 16) == 0 && current != null) {
			current.onActivityResult(requestCode, resultCode, data);
		}
	}
}
