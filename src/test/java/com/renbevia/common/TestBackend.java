/*
 * JUnit rule that runs a backend process around each test and gives tests helpers to drive the
 * deposit-limit screen. before() launches stubs/SwarmStub.java with the running JVM's java, and
 * after() kills it. openDepositLimits and save both end by waiting, through waitUntil, for the
 * loader view to be gone.
 */
package com.renbevia.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renbevia.common.profile.activities.DepositLimitActivity;
import com.renbevia.common.utils.ConfigUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Runs stubs/SwarmStub.java on the configured port around each test. */
public class TestBackend extends ExternalResource {
    /**
     * Views in printed order: title, the three limit fields, then the three remaining texts.
     */
    public static final int[] VIEWS = {R.id.page_title, R.id.et_daily, R.id.et_weekly, R.id.et_monthly, R.id.tv_daily_remaining, R.id.tv_weekly_remaining, R.id.tv_monthly_remaining};
    private Process stub;

    @Override
    protected void before() throws Exception {
        String port = ConfigUtils.getInstance().getMainJson().getString("swarmPort");
        // The relative path resolves against the working directory, so tests must run from where
        // stubs/ is.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SwarmStub.java", port).start();
        stub.getInputStream().read(); // the stub prints a line once it listens
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        stub.destroy();
        // Waiting for the exit frees the port before another stub starts; a test may call this
        // early, and after() then repeats it.
        stub.onExit().join();
    }

    public static ActivityController<DepositLimitActivity> openDepositLimits() throws InterruptedException {
        var screen = Robolectric.buildActivity(DepositLimitActivity.class).setup();
        waitUntil(() -> screen.get().findViewById(R.id.loader_lay).getVisibility() == View.GONE);
        return screen;
    }

    public static void save(DepositLimitActivity screen, String... limits) throws InterruptedException {
        int[] fields = {R.id.et_daily, R.id.et_weekly, R.id.et_monthly};
        // limits[0], [1] and [2] fill daily, weekly and monthly; any extra values are ignored.
        for (int i = 0; i < 3; i++) {
            ((TextView) screen.findViewById(fields[i])).setText(limits[i]);
        }
        screen.findViewById(R.id.save_button).performClick();
        waitUntil(() -> screen.findViewById(R.id.loader_lay).getVisibility() == View.GONE);
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks first, then sleeps 10 ms and runs due main-looper tasks; 1000 failed passes,
        // about 10 seconds, time out.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("Timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
