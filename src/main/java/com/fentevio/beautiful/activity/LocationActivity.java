package com.fentevio.beautiful.activity;

public class LocationActivity extends BaseActivity {
}
