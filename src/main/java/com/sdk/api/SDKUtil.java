/*
 * Sends messages to the Unity GameObject SDKMgr; SenPayCallToUnity passes a code string to its
 * PayCall method and logs it.
 */
package com.sdk.api;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class SDKUtil {

    public static final String PayCallFunName = "PayCall";
    public static final String SDKObj = "SDKMgr";
    public static void SenMessageToUnity(String FuncName ,String text){
        UnityPlayer.UnitySendMessage(SDKObj,FuncName, text);
    }

    public static void SenPayCallToUnity(String code){
            SenMessageToUnity(PayCallFunName, code);
        Log.i("youke", "SDKUtil.SenPayCallToUnity -> text =" + code);
    }


}
