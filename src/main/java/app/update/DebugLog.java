package app.update;

import android.util.Log;

public class DebugLog
{
    public static void error(String tag, String message, Throwable e)
    {
        Log.e(tag, message, e);
    } // end error()
} // end class DebugLog
