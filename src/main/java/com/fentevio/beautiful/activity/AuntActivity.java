package com.fentevio.beautiful.activity;

public class AuntActivity extends BaseActivity {
}
