package demo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Full-screen splash shown while the game loads: the app's name on one solid colour. The game
 * script hides it through JSBridge.hideSplash once it has loaded.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView name = new TextView(activity);
        name.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        name.setTextSize(32);
        name.setTextColor(Color.WHITE);
        name.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        name.setGravity(Gravity.CENTER);
        setContentView(name);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        if (isShowing()) {
            dismiss();
        }
    }
}
