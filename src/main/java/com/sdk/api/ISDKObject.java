/*
 * Contract for a platform SDK: init, login, logout and payment.
 */
package com.sdk.api;

public interface ISDKObject {
    void Init(int flag);
    void Login();
    void Logout();
    void Pay(String key, int price, String appData);
}
