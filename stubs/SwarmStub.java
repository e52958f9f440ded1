// Stand-in for the backend ("Swarm"), which can't be had here: a JDK-only server on 127.0.0.1, one
// JSON line each way per connection. It keeps the deposit limits in memory (none at first), answers
// loads, stores sets that can hold and refuses others, and answers logouts.
// Run: java stubs/SwarmStub.java <port>
import java.io.*;
import java.net.*;
import java.util.regex.*;

public class SwarmStub {
    private static final String[] PERIODS = {"daily", "weekly", "monthly"};
    private static final Integer[] limits = new Integer[3];

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("SwarmStub listening on 127.0.0.1:" + port);
        while (true) {
            try (Socket socket = server.accept()) {
                String request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
                socket.getOutputStream().write((answer(request) + "\n").getBytes("UTF-8"));
            } catch (IOException e) {
                System.err.println(e);
            }
        }
    }

    static String answer(String request) {
        try {
            switch (field(request, "command")) {
                case "get_deposit_limits":
                    // Nothing deposits through this program, so what remains of a period is its limit.
                    String data = "";
                    for (int i = 0; i < 3; i++) {
                        if (limits[i] != null) {
                            data += String.format(",\"%s\":%d,\"%1$s_remaining\":%2$d", PERIODS[i], limits[i]);
                        }
                    }
                    return "{\"code\":0,\"data\":{" + data.replaceFirst(",", "") + "}}";
                case "set_deposit_limits":
                    int[] asked = new int[3];
                    for (int i = 0; i < 3; i++) {
                        asked[i] = Integer.parseInt(field(request, PERIODS[i]));
                        if (i > 0 && asked[i - 1] > asked[i]) {
                            return refuse("The " + PERIODS[i - 1] + " limit can't be above the " + PERIODS[i] + " limit");
                        }
                    }
                    for (int i = 0; i < 3; i++) {
                        limits[i] = asked[i];
                    }
                    return "{\"code\":0}";
                case "logout":
                    return "{\"code\":0}";
                default:
                    return refuse("Unknown command");
            }
        } catch (RuntimeException e) {
            return refuse("Bad request");
        }
    }

    private static String field(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?(-?\\w+)").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String refuse(String message) {
        return "{\"code\":1,\"msg\":\"" + message + "\"}";
    }
}
