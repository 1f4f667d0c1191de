package com.fentevio.beautiful.activity;

public class UpdatePhoneActivity extends BaseActivity {
}
