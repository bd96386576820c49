/*
 * Exposes resource ids from the host app's generated R class to the SDK through nested holder
 * classes grouped by resource kind. StyleIds holds no ids.
 */
package cn.uc.gamesdk.sa;

import com.ali.fixHelper;
import com.quasazo.cn.gosnake.wdj.R;

public final class ResourceIds
{
    static {
        fixHelper.fixfunc(new int[]{1951, 1});
    }

    public ResourceIds()
    {
    }
    public static final class StyleIds
    {
        static {
            fixHelper.fixfunc(new int[]{522, 1});
        }

        public StyleIds() {
        }
    }
    public static final class DrawableIds
    {
        static {
            fixHelper.fixfunc(new int[]{556, 1});
        }

        /**
         * Read from R when DrawableIds is first initialized; the field is not final, so other code
         * can reassign it.
         */
        public static int appBannerId = R.drawable.app_banner;
        
        public DrawableIds() {
        }
    }
    public static final class LayoutIds
    {
        static {
            fixHelper.fixfunc(new int[]{580, 1});
        }

        public static int coinsLayoutId = R.layout.coins;
        public LayoutIds() {
        }
    }
}
