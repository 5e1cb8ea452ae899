/*
 * Receives a broadcast carrying push-notification fields and copies them onto the CustomActionBar
 * it was constructed with. It then builds a DialogSharing from those fields and asks the same
 * action bar to show a banner. The receiver keeps no other state, and all its results are written
 * into that object's fields.
 */
package globaldata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belbefen.dealerpeak.R;

class CustomActionBarPushReceiver extends BroadcastReceiver {
    final CustomActionBar customActionBar;

    CustomActionBarPushReceiver(CustomActionBar customActionBar) {
        this.customActionBar = customActionBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast with no extras is ignored, leaving the action bar's earlier push fields
            // untouched. Missing keys fall back to empty strings, except the title, which falls
            // back to the app name, and fromPush, which falls back to "true".
            if (intent.getExtras() != null) {

                customActionBar.push_id = intent.getExtras().getString("Id", "");
                customActionBar.push_type = intent.getExtras().getString("Type", "");
                customActionBar.title = intent.getExtras().getString("title", customActionBar.getResources().getString(R.string.appName));
                customActionBar.description = intent.getExtras().getString("description", "");
                customActionBar.xmppGUID = intent.getExtras().getString("XmppGUID","");
                customActionBar.fromPush = intent.getExtras().getString("fromPush", "true");

                customActionBar.dialogSharing = new DialogSharing(customActionBar.push_id, customActionBar.push_type,
                        customActionBar.title, customActionBar.description,
                        customActionBar.xmppGUID, customActionBar.fromPush);

                customActionBar.showBannerNotification(customActionBar.push_id, customActionBar.push_type,
                        customActionBar.title, customActionBar.description,
                        customActionBar.xmppGUID, customActionBar.fromPush);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
