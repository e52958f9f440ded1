/*
 * Screen for viewing and changing a user's daily, weekly and monthly deposit limits. onCreate
 * builds the presenter with this activity as both listeners, wires the views, asks for the current
 * limits and shows the loader. Presenter replies arrive through the four callbacks: loaded limits
 * fill the editable fields and the remaining amounts, a save success shows a message and then
 * leaves the screen, and errors show a dialog. Each callback stops the loader.
 */
package com.renbevia.common.profile.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.model.DepositLimit;
import com.renbevia.common.profile.listeners.DepositLimitListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.presenters.DepositLimitPresenter;
import com.renbevia.common.utils.DialogUtils;
import com.google.android.material.textfield.TextInputEditText;

public class DepositLimitActivity extends BaseActivity implements DepositLimitListener, SwarmSocketListener {
    private TextInputEditText dailyDeposit;
    private TextInputEditText weeklyDeposit;
    private TextInputEditText monthlyDeposit;
    private TextView remainingDailyDeposit;
    private TextView remainingWeeklyDeposit;
    private TextView remainingMonthlyDeposit;

    private DepositLimitPresenter depositLimitPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_limit_usercommon);
        // The activity fills both constructor arguments, since it implements both listener
        // interfaces.
        depositLimitPresenter = new DepositLimitPresenter(this, this);
        init();
        // init runs first so the field references are already set when the limits reply fills
        // them.
        depositLimitPresenter.getUserDepositLimits();
        startLoader();
    }

    private void init() {
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.deposit_limits));
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three fields must hold whole numbers within int range, else nothing is sent
                // and the user is asked for them.
                try {
                    // The arguments parse left to right, so an empty daily field throws before the
                    // weekly one is read.
                    depositLimitPresenter.setUserDepositLimit(
                            Integer.parseInt(dailyDeposit.getText().toString()),
                            Integer.parseInt(weeklyDeposit.getText().toString()),
                            Integer.parseInt(monthlyDeposit.getText().toString()));
                } catch (NumberFormatException e) {
                    DialogUtils.showConfirmationDialog(DepositLimitActivity.this, getString(R.string.error), getString(R.string.deposit_limit_invalid), null, null);
                    return;
                }
                // The loader starts only after a request was sent; a parse failure returns above,
                // so no loader is left waiting for a reply that never comes.
                startLoader();
            }
        });
        // The loader view is registered here, before onCreate calls startLoader.
        setLoader(findViewById(R.id.loader_lay));

        // The fields are assigned after the save listener is set; that works because the listener
        // reads them only when clicked.
        dailyDeposit = findViewById(R.id.et_daily);
        weeklyDeposit = findViewById(R.id.et_weekly);
        monthlyDeposit = findViewById(R.id.et_monthly);
        remainingDailyDeposit = findViewById(R.id.tv_daily_remaining);
        remainingWeeklyDeposit = findViewById(R.id.tv_weekly_remaining);
        remainingMonthlyDeposit = findViewById(R.id.tv_monthly_remaining);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSwarmSuccess(DepositLimit limit) {
        runOnUiThread(() -> {
            // A null value leaves its view as it was, so a partial reply changes only the values
            // it carries.
            if (limit.getMaxDayDeposit() != null)
                dailyDeposit.setText(limit.getMaxDayDeposit() + "");
            if (limit.getMaxWeekDeposit() != null)
                weeklyDeposit.setText(limit.getMaxWeekDeposit() + "");
            if (limit.getMaxMonthDeposit() != null)
                monthlyDeposit.setText(limit.getMaxMonthDeposit() + "");
            if (limit.getMaxRemainingDailyDeposit() != null)
                remainingDailyDeposit.setText(getResources().getString(R.string.remaining) + ":" + limit.getMaxRemainingDailyDeposit() + "");
            if (limit.getMaxRemainingWeeklyDeposit() != null)
                remainingWeeklyDeposit.setText(getResources().getString(R.string.remaining) + ":" + limit.getMaxRemainingWeeklyDeposit() + "");
            if (limit.getMaxRemainingMonthlyDeposit() != null)
                remainingMonthlyDeposit.setText(getResources().getString(R.string.remaining) + ":" + limit.getMaxRemainingMonthlyDeposit() + "");

            // The cursor moves to the end of every field, including fields this reply left
            // unchanged.
            dailyDeposit.setSelection(dailyDeposit.getText().length());
            weeklyDeposit.setSelection(weeklyDeposit.getText().length());
            monthlyDeposit.setSelection(monthlyDeposit.getText().length());

            stopLoader();
        });

    }

    @Override
    public void onSwarmBackendError(String message) {
        runOnUiThread(() -> {
            DialogUtils.showConfirmationDialog(DepositLimitActivity.this, getString(R.string.error), message, null, null);
        });
        stopLoader();
    }

    @Override
    public void swarmSuccess() {
        runOnUiThread(() -> {
            // The listener passed last calls onBackPressed, so the screen closes only once the
            // user acts on the success message.
            DialogUtils.showConfirmationDialog(DepositLimitActivity.this, getString(R.string.successful_key), getString(R.string.deposit_limit_successful_key), null, v -> {
                onBackPressed();
            });
        });
        stopLoader();

    }

    @Override
    public void swarmBackendError(String message) {
        // After a failed save the screen stays open with the entered values, so the user can
        // correct them and save again.
        runOnUiThread(() -> {
            DialogUtils.showConfirmationDialog(DepositLimitActivity.this, getString(R.string.error), message, null, null);
        });
        stopLoader();
    }
}
