package com.fentevio.beautiful.activity;

public class LoginActivity extends BaseActivity {
}
