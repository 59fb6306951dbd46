// Stand-in for the player library's route helpers (tv.danmaku.biliplayerv2.router). The app has no account-authority
// (phone binding) page, so the stand-in tells the user the server's message instead.
package tv.danmaku.biliplayerv2.router;

import android.content.Context;
import android.widget.Toast;

public final class PlayerRouteUris {
    private PlayerRouteUris() {
    }

    public static final class Routers {
        private Routers() {
        }

        public static void gotoAuthority(Context context, int code, String message) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
