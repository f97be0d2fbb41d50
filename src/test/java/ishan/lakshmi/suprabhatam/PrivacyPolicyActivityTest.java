/*
 * Checks that the bound WebView loads the privacy policy from assets and that the asset holds a
 * policy text. It then binds again to test ButterKnife's unbind: the first call clears the field,
 * a second throws.
 */
package ishan.lakshmi.suprabhatam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import butterknife.ButterKnife;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void theBoundWebViewShowsTheShippedPolicyAndUnbindsOnce() throws Exception {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The bound field is the very view with id webview.
        assertSame(activity.findViewById(R.id.webview), activity.webView);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(activity.webView).getLastLoadedUrl());
        try (InputStream policy = activity.getAssets().open("privacy_policy.html")) {
            assertTrue(new String(policy.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }

        // A second bind gives an unbinder; its first unbind nulls webView and a repeat throws
        // "Bindings already cleared."
        Unbinder unbinder = ButterKnife.bind(activity);
        unbinder.unbind();
        assertNull(activity.webView);
        try {
            unbinder.unbind();
            fail("a second unbind must throw");
        } catch (IllegalStateException expected) {
            assertEquals("Bindings already cleared.", expected.getMessage());
        }
    }
}
