// Stand-in for the WeChat SDK's factory (the SDK is not served by any registry). No WeChat app is
// reached: sendReq answers at once, as WeChat does, by starting the app's *.wxapi.WXPayEntryActivity
// with the answer in the Intent, which handleIntent hands to onResp. Every payment answers unpaid
// (errCode -2, cancelled) unless a test has set payNextPaid, which one answer then uses up.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static boolean payNextPaid;
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(BaseReq req) {
				try {
					for (ActivityInfo a : context.getPackageManager().getPackageInfo(context.getPackageName(),
							PackageManager.GET_ACTIVITIES).activities) {
						if (a.name.endsWith(".wxapi.WXPayEntryActivity")) {
							Intent answer = new Intent().setClassName(context, a.name)
									.putExtra(ERR_CODE, payNextPaid ? 0 : -2)
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							payNextPaid = false;
							context.startActivity(answer);
							return true;
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
				}
				return false;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(ERR_CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(ERR_CODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
