package ishan.lakshmi.suprabhatam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Reached from the more button; shows an interstitial when one is held and leads to the privacy
 * policy.
 */
public class MoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        InterstitialAdManager.getInstance(this).showAdIfAvailable(this);

        findViewById(R.id.btn_privacy_policy).setOnClickListener(v ->
                startActivity(new Intent(MoreActivity.this, PrivacyPolicyActivity.class)));
    }
}
