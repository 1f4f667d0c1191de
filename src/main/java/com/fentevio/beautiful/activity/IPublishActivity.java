package com.fentevio.beautiful.activity;

public class IPublishActivity extends BaseActivity {
}
