/*
 * Static helpers that pass requests to the running activity held in Solitaire.mAct. Message
 * methods first write their arguments into shared fields on that activity, then post a Message to
 * its mHandler, which reads them when it handles the message. The analytics methods call
 * mGooglePlayHelper directly instead. Every method swallows any exception.
 */
package com.evvolia.Solitaire;

import android.os.Message;

public class NetworkJNI {
    
    public static void doJniMessage(int msg1, int msg2, int msg3)
    {
        // Casting to byte keeps only the low 8 bits as a signed value: 300 becomes 44, and 200
        // becomes -56.
        Solitaire.mAct.mSendMsg[0] = (byte)msg1;
        Solitaire.mAct.mSendMsg[1] = (byte)msg2;
        Solitaire.mAct.mSendMsg[2] = (byte)msg3;
        
        try {
            // The message code is the truncated byte from mSendMsg[0], while msg2 and msg3 go
            // through unchanged as arg1 and arg2.
            Message message = Message.obtain(Solitaire.mAct.mHandler, Solitaire.mAct.mSendMsg[0], msg2, msg3);
            Solitaire.mAct.mHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }

    public static void doJniMessageInt(int msg1, int msg2, int msg3)
    {
        Solitaire.mAct.mJniMsgInt[0] = msg1;
        Solitaire.mAct.mJniMsgInt[1] = msg2;
        Solitaire.mAct.mJniMsgInt[2] = msg3;
        
        try {
            // Here msg1 keeps its full int value, so codes above 127 survive.
            Message message = Message.obtain(Solitaire.mAct.mHandler, Solitaire.mAct.mJniMsgInt[0], msg2, msg3);
            Solitaire.mAct.mHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }

    public static void doGameCall(String str)
    {
        try {
            // The string goes into a shared field, not the message, so a second call before the
            // handler runs overwrites it.
            Solitaire.mAct.mstrPid = str;
            Message message = Message.obtain(Solitaire.mAct.mHandler, Solitaire.mAct.MSG_MOREGAMES);
            Solitaire.mAct.mHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }

    public static void doAnalytics_ScreenName(String str)
    {
        try
        {
            Solitaire.mAct.mGooglePlayHelper.setAnalytics(str);
        }
        catch (Exception e)
        {
        }
    }

    public static void doAnalytics_Event(String category, String action, String label)
    {
        try
        {
            Solitaire.mAct.mGooglePlayHelper.setAnalyticsEvent(category, action, label);
        }
        catch (Exception e)
        {
        }
    }
    
    public static void doMsgToast(String str)
    {
        try {
            Solitaire.mAct.mStrToast = str;
            Message message = Message.obtain(Solitaire.mAct.mHandler, Solitaire.MSG_TOAST);
            Solitaire.mAct.mHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }
}
