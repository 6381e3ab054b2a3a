package com.privetia.senior.wxapi;

import com.privetia.senior.BaseActivity;

// SKELETON: filled by issue 5
public class WXPayEntryActivity extends BaseActivity {
}
