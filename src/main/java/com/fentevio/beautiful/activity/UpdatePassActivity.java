package com.fentevio.beautiful.activity;

public class UpdatePassActivity extends BaseActivity {
}
