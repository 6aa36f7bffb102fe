package evveza;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivavik.evveza.R;

/**
 * Full-screen splash shown while the game loads; the game's JS drives it through JSBridge.
 */
public class SplashDialog extends Dialog {

    private final TextView mTipsView;
    private String[] mTips = new String[0];

    public SplashDialog(Context context) {
        super(context, R.style.Splash);
        setContentView(R.layout.splash_dialog);
        mTipsView = findViewById(R.id.tipsView);
    }

    public void showSplash() {
        show();
    }

    // Dialog.dismiss does nothing once dismissed, so onDestroy may call this after the JS has.
    public void dismissSplash() {
        dismiss();
    }

    public void setTips(String[] tips) {
        mTips = tips;
    }

    // The tip is chosen by progress, the last one from 100 on.
    public void setPercent(int percent) {
        String text = percent + "%";
        if (mTips.length > 0) {
            text = mTips[Math.min(percent * mTips.length / 100, mTips.length - 1)] + " " + text;
        }
        mTipsView.setText(text);
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        findViewById(R.id.layout).setBackgroundColor(color);
    }

    public void showTextInfo(boolean show) {
        mTipsView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
