/*
 * Holds the compile-time DEBUG switch, which is fixed to false.
 */
package cn.uc.gamesdk.sa;

import com.ali.fixHelper;

public final class DebugFlags
{
    static {
        fixHelper.fixfunc(new int[]{1938, 1});
    }

    public DebugFlags()
    {
    }
    public static final boolean DEBUG = false;

}
