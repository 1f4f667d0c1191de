package net.sourceforge.simcpux;

import com.fentevio.beautiful.activity.BaseActivity;

public class OrderMakesureActivity extends BaseActivity {
}
