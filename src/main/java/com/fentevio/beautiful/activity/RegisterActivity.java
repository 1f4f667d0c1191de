package com.fentevio.beautiful.activity;

public class RegisterActivity extends BaseActivity {
}
