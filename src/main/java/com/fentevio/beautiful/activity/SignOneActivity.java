package com.fentevio.beautiful.activity;

public class SignOneActivity extends BaseActivity {
}
