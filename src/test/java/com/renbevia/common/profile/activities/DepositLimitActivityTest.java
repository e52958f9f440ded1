/*
 * Robolectric tests of DepositLimitActivity against a new backend process per test, started by the
 * TestBackend rule, so every test begins with no saved limits. They cover loading, saving and its
 * errors, leaving, system bar hiding, background choice, and the reality-check dialogs. Timers run
 * on the paused main looper, whose clock also drives SystemClock, so advanceAndGetDialog moves
 * time with idleFor instead of waiting.
 */
package com.renbevia.common.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.TestBackend;
import com.renbevia.common.realitycheckservice.RealityCheckManager;
import com.renbevia.common.utils.ConfigUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DepositLimitActivityTest {
    /**
     * A check passes only when all three flags are set, so the visibility is masked with HIDDEN.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * The timing tests assume the config's realityCheckPeriod and sessionDurationPeriod are these
     * values: 1,800,000 and 3,600,000 ms.
     */
    private static final long REALITY_CHECK = 30 * 60000;
    private static final long SESSION_DURATION = 60 * 60000;

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void loadShowsHeldLimitsAndASaveIsConfirmedThenLeaves() throws Exception {
        // Only created, so the loader can be checked before the load's answer is processed.
        var screen = Robolectric.buildActivity(DepositLimitActivity.class).create().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loader_lay).getVisibility());
        TestBackend.waitUntil(() -> screen.findViewById(R.id.loader_lay).getVisibility() == View.GONE);
        // With no limits held, all six fields are empty and trimming leaves just the title.
        assertEquals("Deposit limits", fields(screen).trim());

        TestBackend.save(screen, "100", "500", "2000");
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your deposit limits have been saved.", message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(screen.isFinishing());
        // The reopened screen shows each saved limit and, since nothing has been deposited, the
        // same value as remaining.
        assertEquals("Deposit limits 100 500 2000 Remaining:100 Remaining:500 Remaining:2000 ", fields(TestBackend.openDepositLimits().get()));
    }

    @Test
    public void errorsShowTheirMessage() throws Exception {
        var screen = TestBackend.openDepositLimits().get();
        // An empty field is refused with a validation message.
        TestBackend.save(screen, "", "500", "2000");
        assertEquals("Enter a whole number for each limit.", message(ShadowAlertDialog.getLatestAlertDialog()));
        // 600 is above 500, which breaks daily ≤ weekly, so the save is refused with the backend's
        // message.
        TestBackend.save(screen, "600", "500", "2000");
        assertEquals("The daily limit can't be above the weekly limit", message(ShadowAlertDialog.getLatestAlertDialog()));

        // With the backend stopped the connection fails, and the load shows an error dialog.
        backend.stop();
        TestBackend.openDepositLimits();
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void backLeaves() throws Exception {
        var screen = TestBackend.openDepositLimits().get();
        screen.findViewById(R.id.back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    private static String fields(DepositLimitActivity screen) {
        String text = "";
        for (int id : TestBackend.VIEWS) {
            text += ((TextView) screen.findViewById(id)).getText() + " ";
        }
        return text;
    }

    @Test
    public void systemBarsHideUnlessTheProductIsSportsBook() throws Exception {
        var casino = TestBackend.openDepositLimits();
        var decor = casino.get().getWindow().getDecorView();
        assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);
        decor.setSystemUiVisibility(0);
        // Regaining focus must hide the bars again after something has cleared them.
        casino.windowFocusChanged(true);
        assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);

        // getMainJson returns the live config, so this change reaches the next screen.
        ConfigUtils.getInstance().getMainJson().put("userCommonType", "SportsBook");
        assertEquals(0, decor(TestBackend.openDepositLimits()).getSystemUiVisibility() & HIDDEN);
    }

    @Test
    public void backgroundAnimatesUnlessTheConfigSaysFalse() throws Exception {
        assertTrue(((AnimationDrawable) decor(TestBackend.openDepositLimits()).getBackground()).isRunning());
        // Without an animated background, the base activity's plain color is expected.
        ConfigUtils.getInstance().getMainJson().put("background", new JSONObject().put("hasDefaultBackground", false));
        assertEquals(0xFF102A43, ((ColorDrawable) decor(TestBackend.openDepositLimits()).getBackground()).getColor());
    }

    @Test
    public void logoutClosesTheDialogsStopsTheTimersAndFinishes() throws Exception {
        // A screen opened and then destroyed must not react to the later logout.
        var closed = TestBackend.openDepositLimits().destroy().get();
        var screen = TestBackend.openDepositLimits();
        var realityCheck = advanceAndGetDialog(screen, REALITY_CHECK);
        // Reality check fires at 30 minutes, and session duration 30 minutes later, at 60.
        var sessionDuration = advanceAndGetDialog(screen, SESSION_DURATION - REALITY_CHECK);

        sessionDuration.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // 0 ms just runs what the click posted.
        advanceAndGetDialog(screen, 0);
        assertFalse(realityCheck.isShowing() || sessionDuration.isShowing());
        // Logout stops the service, so the timer getters return null.
        assertNull(RealityCheckManager.getInstance().getCountDownTimerRealityCheck());
        // Finishing waits for the backend's logout reply, which arrives from another thread.
        TestBackend.waitUntil(() -> screen.get().isFinishing());
        assertFalse(closed.isFinishing());
    }

    @Test
    public void timersShowTheirDialogsAndRemainLoggedInStartsThatPeriodAgain() throws Exception {
        var screen = TestBackend.openDepositLimits();
        var realityCheck = advanceAndGetDialog(screen, REALITY_CHECK);
        assertEquals("You have been playing for 30:00.", message(realityCheck));
        var sessionDuration = advanceAndGetDialog(screen, SESSION_DURATION - REALITY_CHECK);
        assertEquals("You have been logged in for 1:00:00.", message(sessionDuration));

        // Remain logged in restarts only the reality-check period; the session dialog stays open.
        realityCheck.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advanceAndGetDialog(screen, 0);
        assertFalse(realityCheck.isShowing());
        assertTrue(sessionDuration.isShowing());
        // counts keeps growing, so the second reality check, a further 30 minutes on, reports 2 ×
        // 30 minutes = 1:00:00.
        assertEquals("You have been playing for 1:00:00.", message(advanceAndGetDialog(screen, REALITY_CHECK)));
    }

    @Test
    public void screenOutOfFrontShowsNoDialogAndAStoppedOnePausesTheTimers() throws Exception {
        var screen = TestBackend.openDepositLimits();
        advanceAndGetDialog(screen, REALITY_CHECK / 2);
        screen.pause();
        // At 30 minutes the reality-check timer fires while the screen is paused, yet no dialog
        // appears.
        assertNull(advanceAndGetDialog(screen, REALITY_CHECK / 2));

        // Stopping pauses the timers: the session timer keeps its remaining 30 minutes through a
        // further hour.
        screen.stop();
        var sessionDuration = RealityCheckManager.getInstance().getCountDownTimerSessionDuration();
        advanceAndGetDialog(screen, SESSION_DURATION);
        assertFalse(sessionDuration.isFinished);
        screen.restart().resume();
        // Once resumed it needs the remaining 30 minutes; the message still says 1:00:00, since
        // counts × period is 1 × 60 minutes.
        assertEquals("You have been logged in for 1:00:00.", message(advanceAndGetDialog(screen, SESSION_DURATION - REALITY_CHECK)));
    }

    private static View decor(ActivityController<DepositLimitActivity> screen) {
        return screen.get().getWindow().getDecorView();
    }

    /** Moves the clock on; returns this screen's last dialog (older tests' screens get them too). */
    private static AlertDialog advanceAndGetDialog(ActivityController<DepositLimitActivity> screen, long millis) {
        // Runs every main-looper task due within millis and moves the shared clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AlertDialog latest = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity, so the base context identifies the screen
            // that owns it.
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == screen.get()) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
