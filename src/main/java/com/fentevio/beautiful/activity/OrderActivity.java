package com.fentevio.beautiful.activity;

public class OrderActivity extends BaseActivity {
}
