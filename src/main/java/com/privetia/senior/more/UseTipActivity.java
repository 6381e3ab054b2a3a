package com.privetia.senior.more;

import com.privetia.senior.BaseActivity;

public class UseTipActivity extends BaseActivity {
}
