/*
 * Static facade that forwards Init and Pay to sdk, which must be set first.
 */
package com.sdk.api;

public class SDKAPI {
    static public ISDKObject sdk = null;
    static public void Init(int flag){
        sdk.Init(flag);
    }

    static public void Pay(String key, int price, String appData){
        sdk.Pay(key,price,appData);
    }

}
