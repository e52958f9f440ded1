/*
 * Sends one command to the backend on a new thread and hands the answer to one of two callbacks,
 * both run on that same thread. Each call opens its own socket to the swarmHost and swarmPort of
 * the main config, writes one UTF-8 JSON line, reads one reply line, then closes the socket.
 */
package com.renbevia.common;

import com.renbevia.common.utils.ConfigUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.function.Consumer;

/** The backend ("Swarm") at swarmHost:swarmPort: a JSON line each way, code 0 or msg. */
public final class SwarmClient {

    /** Answers on a thread of its own. */
    public static void send(String command, JSONObject params, Consumer<JSONObject> onReply, Consumer<String> onError) {
        new Thread(() -> {
            JSONObject reply;
            JSONObject config = ConfigUtils.getInstance().getMainJson();
            try (Socket socket = new Socket(config.getString("swarmHost"), config.getInt("swarmPort"))) {
                socket.getOutputStream().write((new JSONObject().put("command", command).put("params", params) + "\n").getBytes("UTF-8"));
                reply = new JSONObject(new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine());
            } catch (Exception e) {
                onError.accept(e.getMessage());
                return;
            }
            // A reply without a code counts as -1, so it goes to onError, with an empty string
            // where msg is missing.
            if (reply.optInt("code", -1) == 0) {
                onReply.accept(reply.optJSONObject("data"));
            } else {
                onError.accept(reply.optString("msg"));
            }
        }).start();
    }
}
