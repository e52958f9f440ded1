/*
 * Read-only view over the backend's deposit-limit JSON: three limits and what remains of each,
 * with every getter reading one field name.
 */
package com.renbevia.common.cashier.model;

import org.json.JSONObject;

/** The deposit limits as the backend answers them; null where it holds none. */
public class DepositLimit {
    private final JSONObject data;

    public DepositLimit(JSONObject data) {
        this.data = data;
    }

    /**
     * Boxed so that a missing key gives null, not 0; for {"daily":100}, daily gives 100 and weekly
     * gives null. data must not be null.
     */
    private Integer get(String key) {
        return data.has(key) ? data.optInt(key) : null;
    }

    public Integer getMaxDayDeposit() {
        return get("daily");
    }

    public Integer getMaxWeekDeposit() {
        return get("weekly");
    }

    public Integer getMaxMonthDeposit() {
        return get("monthly");
    }

    public Integer getMaxRemainingDailyDeposit() {
        return get("daily_remaining");
    }

    public Integer getMaxRemainingWeeklyDeposit() {
        return get("weekly_remaining");
    }

    public Integer getMaxRemainingMonthlyDeposit() {
        return get("monthly_remaining");
    }
}
