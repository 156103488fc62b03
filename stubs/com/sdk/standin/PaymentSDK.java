// Stand-in for the payment and sign-in SDK behind ISDKObject, a billing service that can't be had
// here: it only logs Init, Login and Logout, and answers every Pay at once as unpaid.
package com.sdk.standin;

import android.util.Log;

import com.sdk.api.ISDKObject;
import com.sdk.api.SDKUtil;

public class PaymentSDK implements ISDKObject {
    public static final String PAY_FAILED = "-1";

    public void Init(int flag) {
        Log.i("PaymentSDK", "Init " + flag);
    }

    public void Login() {
        Log.i("PaymentSDK", "Login");
    }

    public void Logout() {
        Log.i("PaymentSDK", "Logout");
    }

    public void Pay(String key, int price, String appData) {
        Log.i("PaymentSDK", "Pay " + key + " " + price + " " + appData + ": unpaid");
        SDKUtil.SenPayCallToUnity(PAY_FAILED);
    }
}
