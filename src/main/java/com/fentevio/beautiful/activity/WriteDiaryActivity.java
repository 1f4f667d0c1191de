package com.fentevio.beautiful.activity;

public class WriteDiaryActivity extends BaseActivity {
}
