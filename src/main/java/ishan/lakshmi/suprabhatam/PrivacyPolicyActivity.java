package ishan.lakshmi.suprabhatam;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.ButterKnife;

/**
 * Shows the privacy policy shipped in assets. webView is bound by PrivacyPolicyActivity_ViewBinding.
 */
public class PrivacyPolicyActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);

        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
