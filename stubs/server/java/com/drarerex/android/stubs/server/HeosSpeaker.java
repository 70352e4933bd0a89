// Stands in for a HEOS speaker (Denon) on 127.0.0.1 only: answers an SSDP M-SEARCH on a UDP port
// with a reply whose USN holds urn:schemas-denon-com:device:ACT-Denon:1, serves its UPnP
// description (friendlyName) over HTTP, and answers the HEOS CLI (one JSON line per reply, CRLF)
// on a TCP port, keeping one player's state, stream URL and volume and sending change events to
// the connections that registered for them. It prints each CLI command it receives.
package com.drarerex.android.stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeosSpeaker {
    public static final String DESCRIPTION_PATH = "/upnp/desc/aios_device/aios_device.xml";
    public static final long PID = 1428708007L;

    private final String friendlyName;
    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final ServerSocket cli;
    private final List<PrintWriter> registered = new CopyOnWriteArrayList<>();
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private volatile String state = "stop";
    private volatile String streamUrl;
    private volatile int volume = 20;

    /** Binds 127.0.0.1 on the three ports (0 = a free port); friendlyName null = "Woonkamer". */
    public HeosSpeaker(int ssdpPort, int descriptionPort, int cliPort, String friendlyName) throws IOException {
        this.friendlyName = friendlyName != null ? friendlyName : "Woonkamer";
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        http = HttpServer.create(new InetSocketAddress(loopback, descriptionPort), 0);
        cli = new ServerSocket(cliPort, 8, loopback);
    }

    public void start() {
        http.createContext(DESCRIPTION_PATH, exchange -> {
            byte[] body = ("<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                    + "<deviceType>urn:schemas-denon-com:device:AiosDevice:1</deviceType>"
                    + "<friendlyName>" + friendlyName + "</friendlyName>"
                    + "<manufacturer>Denon</manufacturer><modelName>HEOS 1</modelName>"
                    + "</device></root>\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        daemon("heos-ssdp", this::answerSearches);
        daemon("heos-cli", this::acceptCli);
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
        try {
            cli.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : connections) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Points the app's HEOS setting (system properties) at this speaker. */
    public void pointSettingHere() {
        System.setProperty("heos.ssdp.address", "127.0.0.1");
        System.setProperty("heos.ssdp.port", String.valueOf(ssdpPort()));
        System.setProperty("heos.description.port", String.valueOf(descriptionPort()));
        System.setProperty("heos.cli.port", String.valueOf(cliPort()));
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    public int descriptionPort() {
        return http.getAddress().getPort();
    }

    public int cliPort() {
        return cli.getLocalPort();
    }

    /** "play", "pause" or "stop". */
    public String state() {
        return state;
    }

    /** The URL of the last play_stream, or null. */
    public String streamUrl() {
        return streamUrl;
    }

    public int volume() {
        return volume;
    }

    /** The CLI command lines received, in order. */
    public List<String> commands() {
        return commands;
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                ssdp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // Only a search is answered, and only to a sender on this machine.
                if (!text.startsWith("M-SEARCH") || !packet.getAddress().isLoopbackAddress()) continue;
                byte[] reply = ("HTTP/1.1 200 OK\r\n"
                        + "CACHE-CONTROL: max-age=180\r\n"
                        + "EXT:\r\n"
                        + "LOCATION: http://127.0.0.1:" + descriptionPort() + DESCRIPTION_PATH + "\r\n"
                        + "SERVER: LINUX UPnP/1.0 Denon-Heos/149200\r\n"
                        + "ST: urn:schemas-denon-com:device:ACT-Denon:1\r\n"
                        + "USN: uuid:7a5a1b32-0000-4000-8000-00054ba5c0de::urn:schemas-denon-com:device:ACT-Denon:1\r\n"
                        + "\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // Closed by stop(), or one bad packet: the loop condition decides.
            }
        }
    }

    private void acceptCli() {
        while (!cli.isClosed()) {
            try {
                Socket socket = cli.accept();
                connections.add(socket);
                daemon("heos-cli-connection", () -> serve(socket));
            } catch (IOException e) {
                // Closed by stop().
            }
        }
    }

    private void serve(Socket socket) {
        PrintWriter out = null;
        try (Socket s = socket) {
            out = new PrintWriter(s.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                commands.add(line);
                System.out.println("[heos " + friendlyName + "] " + line);
                answer(line, out);
            }
        } catch (IOException ignored) {
        } finally {
            registered.remove(out);
            connections.remove(socket);
        }
    }

    /** Answers one "heos://group/command?key=value&..." line. */
    private synchronized void answer(String line, PrintWriter out) {
        String command = line.startsWith("heos://") ? line.substring("heos://".length()) : line;
        String query = "";
        int q = command.indexOf('?');
        if (q >= 0) {
            query = command.substring(q + 1);
            command = command.substring(0, q);
        }
        Map<String, String> params = new HashMap<>();
        // play_stream's url is the last parameter and is taken whole (it may hold '&' and '=').
        int url = query.indexOf("url=");
        if (url >= 0) {
            params.put("url", query.substring(url + 4));
            query = query.substring(0, url);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String pid = "pid=" + PID;
        switch (command) {
            case "player/get_players":
                send(out, "{\"heos\": {\"command\": \"player/get_players\", \"result\": \"success\", \"message\": \"\"}, "
                        + "\"payload\": [{\"name\": " + quote(friendlyName) + ", \"pid\": " + PID + ", \"model\": \"HEOS 1\", "
                        + "\"version\": \"1.583.147\", \"ip\": \"127.0.0.1\", \"network\": \"wired\", \"lineout\": 0}]}");
                return;
            case "system/register_for_change_events": {
                String enable = params.get("enable");
                if ("on".equals(enable)) {
                    if (!registered.contains(out)) registered.add(out);
                } else if ("off".equals(enable)) {
                    registered.remove(out);
                } else {
                    fail(out, command);
                    return;
                }
                reply(out, command, "enable=" + enable);
                return;
            }
        }
        if (!String.valueOf(PID).equals(params.get("pid"))) {
            fail(out, command);
            return;
        }
        switch (command) {
            case "player/set_play_state": {
                String next = params.get("state");
                if (!"play".equals(next) && !"pause".equals(next) && !"stop".equals(next)) {
                    fail(out, command);
                    return;
                }
                reply(out, command, pid + "&state=" + next);
                changeState(next);
                break;
            }
            case "browse/play_stream":
                if (params.get("url") == null || params.get("url").isEmpty()) {
                    fail(out, command);
                    return;
                }
                streamUrl = params.get("url");
                reply(out, command, pid + "&url=" + streamUrl);
                changeState("play");
                break;
            case "player/get_volume":
                reply(out, command, pid + "&level=" + volume);
                break;
            case "player/set_volume": {
                int level;
                try {
                    level = Integer.parseInt(params.get("level"));
                } catch (NumberFormatException e) {
                    fail(out, command);
                    return;
                }
                if (level < 0 || level > 100) {
                    fail(out, command);
                    return;
                }
                reply(out, command, pid + "&level=" + level);
                if (level != volume) {
                    volume = level;
                    event("event/player_volume_changed", pid + "&level=" + level + "&mute=off");
                }
                break;
            }
            default:
                fail(out, command);
        }
    }

    private void changeState(String next) {
        if (next.equals(state)) return;
        state = next;
        event("event/player_state_changed", "pid=" + PID + "&state=" + next);
    }

    private void event(String command, String message) {
        for (PrintWriter out : registered) {
            send(out, "{\"heos\": {\"command\": \"" + command + "\", \"message\": " + quote(message) + "}}");
        }
    }

    private static void reply(PrintWriter out, String command, String message) {
        send(out, "{\"heos\": {\"command\": \"" + command + "\", \"result\": \"success\", \"message\": " + quote(message) + "}}");
    }

    private static void fail(PrintWriter out, String command) {
        send(out, "{\"heos\": {\"command\": \"" + command + "\", \"result\": \"fail\", \"message\": \"eid=1&text=Unrecognized Command\"}}");
    }

    private static void send(PrintWriter out, String line) {
        out.print(line + "\r\n");
        out.flush();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
