package com.fentevio.beautiful.activity;

public class SettingActivity extends BaseActivity {
}
