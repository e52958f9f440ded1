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
    private static final int[] IDS = {R.id.page_title, R.id.et_daily, R.id.et_weekly, R.id.et_monthly, R.id.tv_daily_remaining, R.id.tv_weekly_remaining, R.id.tv_monthly_remaining};

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void run() throws Exception {
        var screen = print(TestBackend.openDepositLimits().get());
        if (System.getProperty("limits") != null) {
            TestBackend.save(screen, System.getProperty("limits").split(","));
            System.out.println(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            print(TestBackend.openDepositLimits().get());
        }
    }

    private static DepositLimitActivity print(DepositLimitActivity screen) {
        for (int id : IDS) {
            System.out.println(screen.getResources().getResourceEntryName(id) + ": " + ((TextView) screen.findViewById(id)).getText());
        }
        return screen;
    }
}
