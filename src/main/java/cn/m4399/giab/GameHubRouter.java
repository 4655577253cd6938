/*
 * Builds an implicit router intent that opens a post detail screen by forum and post id, and
 * starts such intents from an activity context, showing a toast if starting fails.
 */
package cn.m4399.giab;

import android.content.Context;
import android.content.Intent;

public class GameHubRouter {

    public static final String PACKAGE_NAME = "com.m4399.gamecenter";
    public static final String ROUTER_ACTION = "com.m4399.gamecenter.action.ROUTER";

    public static Intent buildPostDetailIntent(String forumId, int postId) {
        Intent intent = new Intent(ROUTER_ACTION);
        intent.putExtra("routerUrl", "gamehub/post_detail");
        intent.putExtra("intent.extra.gamehub.post.id", postId);
        intent.putExtra("intent.extra.gamehub.forums.id", forumId);
        intent.putExtra("intent.exta.gamehub.publish", "extra_channel");
        return intent;
    }

    public static void launchRouter(Context context, Intent intent) {
        try {
            // Non-activity contexts are silently ignored; any exception from startActivity, such
            // as no app handling the action, becomes a toast instead of propagating.
            if (AppInstallChecker.isActivityContext(context)) {
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ToastHelper.show(R.string.support_gamebox_launch_error);
            ex.printStackTrace();
        }
    }
}
