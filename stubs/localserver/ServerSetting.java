// Stands in for the app's server hosts (the *.example base URLs): the setting that points them at
// the local replacement (localserver.LocalServer). Set the system property gamebox.server, e.g.
// -Dgamebox.server=http://127.0.0.1:18080; unset, every URL stays as the code writes it.
package localserver;

public final class ServerSetting {
    public static final String PROPERTY = "gamebox.server";

    private ServerSetting() {
    }

    public static boolean isSet() {
        String server = System.getProperty(PROPERTY);
        return server != null && !server.isEmpty();
    }

    /** Replaces http(s)://host[:port] of an absolute URL with the setting; path and query stay. */
    public static String rewrite(String url) {
        if (url == null || !isSet()) {
            return url;
        }
        int scheme = url.indexOf("://");
        String name = scheme > 0 ? url.substring(0, scheme).toLowerCase() : "";
        if (!name.equals("http") && !name.equals("https")) {
            return url;
        }
        int hostStart = scheme + 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        if (hostEnd == hostStart) {
            return url;
        }
        String server = System.getProperty(PROPERTY);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(hostEnd);
    }
}
