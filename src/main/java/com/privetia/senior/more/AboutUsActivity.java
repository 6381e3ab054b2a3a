package com.privetia.senior.more;

import com.privetia.senior.BaseActivity;

public class AboutUsActivity extends BaseActivity {
}
