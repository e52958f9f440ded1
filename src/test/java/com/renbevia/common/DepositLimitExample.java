/*
 * Prints the deposit-limit screen's fields as loaded from the backend that the TestBackend rule
 * starts, one line per view as resource name and text, such as et_daily: 100. With
 * -Dlimits=daily,weekly,monthly it also saves those values, prints the resulting dialog's message
 * and prints the reopened screen.
 */
package com.renbevia.common;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.renbevia.common.profile.activities.DepositLimitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Not a test: the README's start. */
@RunWith(RobolectricTestRunner.class)
public class DepositLimitExample {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void run() throws Exception {
        var screen = print(TestBackend.openDepositLimits().get());
        if (System.getProperty("limits") != null) {
            // split gives the values in order; fewer than three makes save fail with an index
            // error.
            TestBackend.save(screen, System.getProperty("limits").split(","));
            System.out.println(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            print(TestBackend.openDepositLimits().get());
        }
    }

    private static DepositLimitActivity print(DepositLimitActivity screen) {
        for (int id : TestBackend.VIEWS) {
            System.out.println(screen.getResources().getResourceEntryName(id) + ": " + ((TextView) screen.findViewById(id)).getText());
        }
        return screen;
    }
}
