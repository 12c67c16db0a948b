package ru.cylaren.Pingvin;

import static org.junit.Assert.assertEquals;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {
    @Test
    public void checkEndsInRefusal() {
        final StringBuilder calls = new StringBuilder();
        LicenseCheckerCallback callback = new LicenseCheckerCallback() {
            public void allow(int reason) { calls.append("allow ").append(reason); }
            public void dontAllow(int reason) { calls.append("dontAllow ").append(reason); }
            public void applicationError(int errorCode) { calls.append("error ").append(errorCode); }
        };
        Context context = RuntimeEnvironment.getApplication();
        new LicenseChecker(context,
                new ServerManagedPolicy(context, new AESObfuscator(new byte[20], context.getPackageName(), "13246587")),
                "YOUR_BASE64_PUBLIC_KEY").checkAccess(callback);
        assertEquals("dontAllow 561", calls.toString());
    }
}
