package com.fentevio.beautiful.activity;

public class ProjectClassTwoActivity extends BaseActivity {
}
