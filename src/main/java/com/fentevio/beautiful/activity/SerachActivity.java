package com.fentevio.beautiful.activity;

public class SerachActivity extends BaseActivity {
}
