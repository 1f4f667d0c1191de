package com.fentevio.beautiful.activity;

public class UpdateNickNamectivity extends BaseActivity {
}
