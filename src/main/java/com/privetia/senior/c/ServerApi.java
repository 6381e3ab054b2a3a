/*
 * Sends each account, payment, points, update and feedback request to the server and returns the
 * parsed response. Every call starts from buildCommonParams, adds its own fields and posts them
 * with HttpHelper.request to a fixed action URL. It then hands the returned string to the matching
 * ResponseParser method, so a null response yields a null result. The single shared instance holds
 * the context used for device fields and for reading the stored username.
 */
package com.privetia.senior.c;

import android.content.Context;

import com.privetia.senior.a.CommonResult;
import com.privetia.senior.a.DownloadRecord;
import com.privetia.senior.a.IntegralResult;
import com.privetia.senior.a.LoginResult;
import com.privetia.senior.a.PayResult;
import com.privetia.senior.a.PriceListResult;
import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.d.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

public class ServerApi {
    private static ServerApi instance;
    private Context context;
    private ResponseParser parser;

    private ServerApi(Context context) {
        this.context = context;
        parser = new ResponseParser(context);
    }

    /**
     * Lazy singleton: the first caller's context is kept, and contexts passed on later calls are
     * ignored.
     */
    public static ServerApi getInstance(Context context) {
        if (instance == null) {
            instance = new ServerApi(context);
        }

        return instance;
    }

    public DownloadRecord getUserInfo() {
        Map params = buildCommonParams();
        // Most requests send the stored username as UID; register, login and sendFeedback take it
        // from their arguments instead.
        params.put("UID", PreferenceStore.getUsername(context));
        String json = HttpHelper.request("http://api.example:8080/cms/App013Action.action", params);
        return parser.parseExchange(json);
    }

    public DownloadRecord submitOrder(String channel, String payNo, int amount, int coins) {
        Map params = buildCommonParams();
        params.put("Uchannel", channel);
        // Numbers are sent as decimal strings, so an amount of 30 becomes "30".
        params.put("UAmt", amount + "");
        params.put("UpayNo", payNo);
        params.put("UIntegarl", coins + "");
        params.put("UID", PreferenceStore.getUsername(context));
        String json = HttpHelper.request("http://api.example:8080/cms/App005Action.action", params);
        return parser.parseExchange(json);
    }

    public CommonResult register(String username, String password) {
        Map params = buildCommonParams();
        params.put("UID", username);
        params.put("UPWD", password);
        String json = HttpHelper.request("http://api.example:8080/cms/App001Action.action", params);
        return parser.parseResult(json);
    }

    /**
     * Always sends MType 02 and parses the reply as a PayReq order, unlike createPayOrderByType,
     * which sends the caller's type to a different action and uses the plain order parser.
     */
    public PayResult createPayOrder(int amount) {
        Map params = buildCommonParams();
        params.put("MType", "02");
        params.put("UAmt", amount + "");

        params.put("UID", PreferenceStore.getUsername(context));
        params.put("Mid", "1");
        String json = HttpHelper.request("http://api.example:8080/cms/App010Action.action", params);
        return parser.parseWxPayOrder(json);
    }

    public PayResult createPayOrderByType(String type, int amount) {
        Map params = buildCommonParams();
        params.put("MType", type);
        params.put("UAmt", amount + "");

        params.put("UID", PreferenceStore.getUsername(context));
        params.put("Mid", "1");
        String json = HttpHelper.request("http://api.example:8080/cms/App007Action.action", params);
        return parser.parsePayOrder(json);
    }

    /**
     * Sends the old and new passwords as UPWD1 and UPWD2 for the stored user.
     */
    public CommonResult modifyPassword(String oldPassword, String newPassword) {
        Map params = buildCommonParams();

        params.put("UID", PreferenceStore.getUsername(context));
        params.put("UPWD1", oldPassword);
        params.put("UPWD2", newPassword);
        String json = HttpHelper.request("http://api.example:8080/cms/App004Action.action", params);
        return parser.parseResult(json);
    }

    public IntegralResult getUserIntegral() {
        Map params = buildCommonParams();
        params.put("UID", PreferenceStore.getUsername(context));
        String json = HttpHelper.request("http://api.example:8080/cms/App009Action.action", params);
        return parser.parseIntegral(json);
    }

    /**
     * Sends the caller's version code as CodeNum; the reply's description, download URL and number
     * come back in UpdateInfo.
     */
    public UpdateInfo checkUpdate(int codeNum) {
        Map params = buildCommonParams();

        params.put("CodeNum", codeNum + "");
        params.put("UID", PreferenceStore.getUsername(context));
        String json = HttpHelper.request("http://api.example:8080/cms/App012Action.action", params);
        return parser.parseUpdateInfo(json);
    }

    public DownloadRecord exchangeIntegral(int amount) {
        Map params = buildCommonParams();
        params.put("UIntegarl", amount + "");
        // Exchange sends Uchannel 1, while getPriceList sends Uchannel 0 with zero points.
        params.put("Uchannel", "1");
        params.put("UID", PreferenceStore.getUsername(context));
        String json = HttpHelper.request("http://api.example:8080/cms/App006Action.action", params);
        return parser.parseExchange(json);
    }

    public PriceListResult getPriceList() {
        Map params = buildCommonParams();
        params.put("Uchannel", "0");
        params.put("UIntegarl", "0");
        params.put("UID", PreferenceStore.getUsername(context));
        String json = HttpHelper.request("http://api.example:8080/cms/App008Action.action", params);
        return parser.parsePriceList(json);
    }

    public LoginResult login(String username, String password) {
        Map params = buildCommonParams();
        params.put("UID", username);
        params.put("UPWD", password);
        String json = HttpHelper.request("http://api.example:8080/cms/App002Action.action", params);
        return parser.parseLogin(json);
    }

    public CommonResult sendFeedback(String content, String uid) {
        Map params = buildCommonParams();
        params.put("FType", "1");
        params.put("FeedBackInfo", content);
        // A null uid leaves UID out of the request entirely instead of sending an empty value.
        if (uid != null) {
            params.put("UID", uid);
        }
        String json = HttpHelper.request("http://api.example:8080/cms/App011Action.action", params);
        return parser.parseResult(json);
    }

    /**
     * Builds a fresh map per call with the device and app fields shared by all requests, so
     * callers can add their own keys without affecting other requests.
     */
    public Map buildCommonParams() {
        Map params = new HashMap();
        // Version code and SDK level are sent as decimal strings, and AID is always "2".
        String vid = CommonUtils.getVersionCode(context) + "";
        String sid = CommonUtils.getSdkVersion() + "";
        String pid = CommonUtils.getDeviceModel();
        String aid = "2";
        String udid = CommonUtils.getDeviceIdentifier(context);


        params.put("VID", vid);
        params.put("SID", sid);
        params.put("PID", pid);
        params.put("AID", aid);
        params.put("UDID", udid);
        return params;
    }
}
