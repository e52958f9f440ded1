/*
 * Turns the deposit-limit screen's load and save requests into backend commands and routes each
 * answer to the matching listener: loads go to DepositLimitListener as a DepositLimit, and saves
 * go to SwarmSocketListener. Results arrive on SwarmClient's worker thread, so listeners must
 * switch to the main thread before touching views.
 */
package com.renbevia.common.profile.presenters;

import com.renbevia.common.SwarmClient;
import com.renbevia.common.cashier.model.DepositLimit;
import com.renbevia.common.profile.listeners.DepositLimitListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/** Loads and saves the deposit limits; answers on the request's thread. */
public class DepositLimitPresenter extends BaseProfilePresenter {
    private final DepositLimitListener depositLimitListener;
    private final SwarmSocketListener swarmSocketListener;

    public DepositLimitPresenter(DepositLimitListener depositLimitListener, SwarmSocketListener swarmSocketListener) {
        this.depositLimitListener = depositLimitListener;
        this.swarmSocketListener = swarmSocketListener;
    }

    public void getUserDepositLimits() {
        SwarmClient.send("get_deposit_limits", null, data -> depositLimitListener.onSwarmSuccess(new DepositLimit(data)), depositLimitListener::onSwarmBackendError);
    }

    public void setUserDepositLimit(int daily, int weekly, int monthly) {
        try {
            // No range or order check happens here; the three values go to the backend as given.
            JSONObject params = new JSONObject().put("daily", daily).put("weekly", weekly).put("monthly", monthly);
            SwarmClient.send("set_deposit_limits", params, data -> swarmSocketListener.swarmSuccess(), swarmSocketListener::swarmBackendError);
        } catch (JSONException e) {
            // Reported at once on the caller's thread, unlike backend errors.
            swarmSocketListener.swarmBackendError(e.getMessage());
        }
    }
}
