/*
 * Wraps android.util.Log behind static switches. Debug, info and error messages are written only
 * while debugEnabled is true, and activity-state messages only while stateLogEnabled is true. Each
 * switch starts false, so nothing is logged until code sets the flags. Messages without an
 * explicit tag go under logTag, which callers can also change.
 */
package com.ralnevio.luzhaitongcheng.core.utils;

import android.util.Log;

public class OLog {
    public static boolean traceEnabled = false;

    public static boolean debugEnabled = false;

    public static boolean stateLogEnabled = false;

    public static String logTag = "onecity";

    public static final void logActivityState( String activity, String state )
    {
        if ( stateLogEnabled )
        {
            // Uses the fixed tag "activity_state" and joins activity and state with no separator
            // between them.
            Log.d( "activity_state", activity + state );
        }
    }


    public static final void logDebug(String msg)
    {
        if ( OLog.debugEnabled )
        {
            Log.d(logTag, msg);
        }
    }

    public static final void logFormatted( String format, Object... args )
    {
        // The flag is checked before String.format runs, so no formatting happens while logging is
        // off; logDebug then checks the same flag again.
        if ( debugEnabled )
        {
            logDebug(String.format( format, args ));
        }
    }

    public static final void logDebugConcat( String tag, String msg )
    {
        if ( debugEnabled )
        {
            // The tag argument is put in front of the message rather than used as the Log tag;
            // logTag stays the tag.
            Log.d(logTag, tag + msg);
        }
    }

    public static void logWithTag( String tag, String msg )
    {
        if ( debugEnabled )
        {
            Log.d( tag, msg );
        }
    }

    public static void logError( String msg )
    {
        // Errors are gated by debugEnabled too; there is no separate error switch.
        if ( debugEnabled )
        {
            Log.e( logTag, msg );
        }
    }

    public static void logErrorWithTag( String tag, String msg )
    {
        if ( debugEnabled )
        {
            Log.e( tag, msg );
        }
    }

    public static void logInfoWithTag( String tag, String msg )
    {
        if ( debugEnabled )
        {
            Log.i( tag, msg );
        }
    }

    public static void logInfo( String msg )
    {
        if ( debugEnabled )
        {
            Log.i(logTag, msg);
        }
    }

    public static void logMessage(String msg )
    {
        if ( debugEnabled )
        {
            Log.d(logTag, msg);
        }
    }
}
