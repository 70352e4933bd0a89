// Starts the stand-in servers of the data layer on 127.0.0.1: the GraphQL content API
// (ContentServer) and the AppSync-style realtime websocket (RealtimeServer), both over one content
// data file. System properties:
//   standins.content.port   (default 8470; 0 = a free port)
//   standins.realtime.port  (default 8471; 0 = a free port)
//   standins.content.file   (default: the bundled standins/content.json)
//   standins.realtime.playoutDelayMs  delay before each playout is pushed (default 15000)
//   standins.realtime.keepAliveMs     interval of "ka" messages (default 60000)
// and a HEOS speaker (HeosSpeaker) on the ports of the app's HEOS setting, which it then points at
// the speaker: heos.ssdp.port, heos.description.port, heos.cli.port (default 0 = a free port; after
// start they hold the ports in use until stop, and heos.ssdp.address is 127.0.0.1); standins.heos.name is its
// friendlyName (default Woonkamer).
package com.drarerex.android.stubs.server;

public class StandIns {
    private ContentServer content;
    private RealtimeServer realtime;
    private HeosSpeaker speaker;

    public synchronized void start() throws Exception {
        content = new ContentServer(Integer.getInteger("standins.content.port", 8470),
                System.getProperty("standins.content.file"));
        content.start();
        realtime = new RealtimeServer(Integer.getInteger("standins.realtime.port", 8471), content,
                Long.getLong("standins.realtime.playoutDelayMs", 15000L),
                Long.getLong("standins.realtime.keepAliveMs", 60000L));
        try {
            realtime.startAndWait();
        } catch (Exception e) {
            content.stop();
            throw e;
        }
        try {
            speaker = new HeosSpeaker(Integer.getInteger("heos.ssdp.port", 0),
                    Integer.getInteger("heos.description.port", 0), Integer.getInteger("heos.cli.port", 0),
                    System.getProperty("standins.heos.name"));
        } catch (Exception e) {
            realtime.shutdown();
            content.stop();
            throw e;
        }
        speaker.start();
        speaker.pointSettingHere();
    }

    public synchronized void stop() throws InterruptedException {
        if (speaker != null) {
            speaker.stop();
            // The next start takes free ports again: these ones may still be held by the app's sockets.
            for (String port : new String[] {"heos.ssdp.port", "heos.description.port", "heos.cli.port"}) System.clearProperty(port);
        }
        if (realtime != null) realtime.shutdown();
        if (content != null) content.stop();
        realtime = null;
        content = null;
        speaker = null;
    }

    public int contentPort() {
        return content.port();
    }

    public int realtimePort() {
        return realtime.getPort();
    }

    /** The GraphQL endpoint (GET and POST). */
    public String contentEndpoint() {
        return content.baseUrl() + "/graphql";
    }

    /** The realtime websocket (any path; the client adds its header and payload parameters). */
    public String realtimeEndpoint() {
        return "ws://127.0.0.1:" + realtimePort() + "/graphql";
    }

    public HeosSpeaker speaker() {
        return speaker;
    }

    public static void main(String[] args) throws Exception {
        StandIns standIns = new StandIns();
        standIns.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                standIns.stop();
            } catch (InterruptedException ignored) {
            }
        }));
        System.out.println("content API: " + standIns.contentEndpoint());
        System.out.println("realtime:    " + standIns.realtimeEndpoint());
        System.out.println("HEOS:        ssdp 127.0.0.1:" + standIns.speaker().ssdpPort() + ", description "
                + standIns.speaker().descriptionPort() + ", cli " + standIns.speaker().cliPort());
        Thread.currentThread().join();
    }
}
