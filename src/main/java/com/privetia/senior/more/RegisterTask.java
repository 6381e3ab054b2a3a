/*
 * Calls the server API's register with the username and the already hashed password and maps the
 * reply to RegisterHandler codes: 2 for a null reply, 0 when the response code is 1, otherwise 1
 * with the server message.
 */
package com.privetia.senior.more;

import com.privetia.senior.a.CommonResult;
import com.privetia.senior.common.PreferenceStore;

class RegisterTask implements Runnable {
    final RegisterActivity activity;
    private final String username, password;

    RegisterTask(RegisterActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        CommonResult result = activity.serverApi.register(username, password);
        if (result == null) {
            activity.handler.obtainMessage(2).sendToTarget();
        } else {
            if (result.getRspCode() == 1) {
                // On success the username and the hashed password passed in are saved to
                // preferences after the success message has been queued.
                activity.handler.sendEmptyMessage(0);
                PreferenceStore.setUsername(activity.context, username);
                PreferenceStore.setPassword(activity.context, password);
            } else {
                activity.handler.obtainMessage(1, result.getRspMsg()).sendToTarget();
            }
        }
    }

}
