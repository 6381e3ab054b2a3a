/*
 * Turns JSON response strings from the server into result objects, one method per response kind.
 * Each method returns null for null input and reads rspcode and rspmsg with opt getters, which
 * give 0 or an empty string when a key is absent. Every exception is caught and printed. A body
 * that is not JSON gives null in all methods but parseWxPayOrder, while a failure after the result
 * object exists returns it partly filled.
 */
package com.privetia.senior.c;

import android.content.Context;

import com.privetia.senior.a.CommonResult;
import com.privetia.senior.a.DownloadRecord;
import com.privetia.senior.a.IntegralResult;
import com.privetia.senior.a.LoginResult;
import com.privetia.senior.a.PayResult;
import com.privetia.senior.a.PriceItem;
import com.privetia.senior.a.PriceListResult;
import com.privetia.senior.d.UpdateInfo;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {
    private Context context;

    public ResponseParser(Context context) {
        this.context = context;
    }

    /**
     * Fills status, pay info and trade number; missing keys come back as 0 or empty strings rather
     * than failing.
     */
    public PayResult parsePayOrder(String str) {
        PayResult payResult = null;
        if (str == null) return null;

        try {
            JSONObject jsonObject = new JSONObject(str);
            payResult = new PayResult();
            payResult.setRspCode(jsonObject.optInt("rspcode"));
            payResult.setRspMsg(jsonObject.optString("rspmsg"));
            payResult.setPayInfo(jsonObject.optString("payinfo"));
            payResult.setOutTradeNo(jsonObject.optString("out_trade_no"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }

    /**
     * Builds a PayReq for the payment SDK from the server's signing fields and returns it with the
     * trade number and status.
     */
    public PayResult parseWxPayOrder(String str) {
        PayResult payResult = null;
        if (str == null) return null;

        // Created before parsing, so unlike the other methods this one returns a non-null result
        // even when the body is not JSON.
        payResult = new PayResult();

        try {
            PayReq req = new PayReq();
            JSONObject json = new JSONObject(str);
            // When the response has a retcode key, the request keeps its default empty fields but
            // is still attached.
            if (null != json && !json.has("retcode")) {
                req.appId = "YOUR_WECHAT_APP_ID";
                // getString throws on any missing field, which jumps to the catch before the
                // PayReq, trade number, rspcode or rspmsg are set.
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package1");
                req.sign = json.getString("sign");
                req.extData = "app data";
            }
            payResult.setPayReq(req);
            payResult.setOutTradeNo(json.getString("out_trade_no"));

            payResult.setRspCode(json.optInt("rspcode"));
            payResult.setRspMsg(json.optString("rspmsg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }

    public PriceListResult parsePriceList(String str) {
        PriceListResult priceResult = null;
        if (str == null) return null;

        try {
            JSONObject jsonObject = new JSONObject(str);
            priceResult = new PriceListResult();
            priceResult.setRspCode(jsonObject.optInt("rspcode"));
            priceResult.setRspMsg(jsonObject.optString("rspmsg"));
            // The list and payment flags are read only when rspcode is 1; other codes return just
            // the status and message.
            if (priceResult.getRspCode() == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                List priceList = new ArrayList();
                // A missing list makes optJSONArray return null and the length call throw, and a
                // row without price or sale throws too; either way the caught exception leaves the
                // price list and pay flags unset.
                for (int i = 0; i < jsonArray.length(); i++) {
                    PriceItem item = new PriceItem();

                    JSONObject j = jsonArray.getJSONObject(i);
                    item.setPrice(j.getInt("price"));
                    item.setSale(j.getDouble("sale"));
                    priceList.add(item);
                }
                priceResult.setPriceList(priceList);
                // Each payment method flag is read with optInt, so an absent key becomes 0;
                // accountPay comes from the key liyupay.
                priceResult.setAlipay(jsonObject.optInt("alipay"));
                priceResult.setCardPay(jsonObject.optInt("cardpay"));
                priceResult.setWechatPay(jsonObject.optInt("wechatpay"));
                priceResult.setAccountPay(jsonObject.optInt("liyupay"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceResult;
    }

    /**
     * Used for responses that carry only a status code and message.
     */
    public CommonResult parseResult(String str) {
        CommonResult result = null;
        if (str == null) return null;

        try {
            JSONObject jsonObject = new JSONObject(str);
            result = new CommonResult();
            result.setRspCode(jsonObject.optInt("rspcode"));
            result.setRspMsg(jsonObject.optString("rspmsg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public IntegralResult parseIntegral(String str) {
        IntegralResult result = null;
        if (str == null) return null;

        try {
            JSONObject jsonObject = new JSONObject(str);
            result = new IntegralResult();
            result.setRspCode(jsonObject.optInt("rspcode"));
            result.setRspMsg(jsonObject.optString("rspmsg"));
            // Points come from the key UIntegarl, defaulting to 0 when absent.
            result.setIntegral(jsonObject.optInt("UIntegarl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the update description, download URL and number, each defaulting to empty or 0 when
     * the server omits it.
     */
    public UpdateInfo parseUpdateInfo(String str) {
        UpdateInfo info = null;
        if (str == null) return null;

        try {
            JSONObject jsonObject = new JSONObject(str);
            info = new UpdateInfo();
            info.setRspCode(jsonObject.optInt("rspcode"));
            info.setRspMsg(jsonObject.optString("rspmsg"));
            info.setDescription(jsonObject.optString("description"));
            info.setDownloadUrl(jsonObject.optString("download_url"));
            info.setNumber(jsonObject.optInt("number"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public DownloadRecord parseExchange(String str) {
        DownloadRecord result = null;
        if (str == null) return null;


        try {
            JSONObject jsonObject = new JSONObject(str);
            result = new DownloadRecord();
            result.setRspCode(jsonObject.optInt("rspcode"));
            result.setRspMsg(jsonObject.optString("rspmsg"));
            // Total points come from TIntegarl, not the UIntegarl key used by parseIntegral.
            result.setTotalIntegral(jsonObject.optInt("TIntegarl"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public LoginResult parseLogin(String str) {
        LoginResult result = null;
        if (str == null) return null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            result = new LoginResult();
            result.setRspCode(jsonObject.optInt("rspcode"));
            result.setRspMsg(jsonObject.optString("rspmsg"));
            // UID and points are filled only for rspcode 1, so a failed login leaves them at the
            // LoginResult defaults.
            if (result.getRspCode() == 1) {
                result.setUid(jsonObject.optString("UID"));
                result.setIntegral(jsonObject.optInt("UIntegarl"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
