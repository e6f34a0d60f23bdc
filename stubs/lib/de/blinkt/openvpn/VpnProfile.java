// Stand-in for ics-openvpn's profile (de.blinkt.openvpn.VpnProfile), which no registry serves.
// Reads from the .ovpn text only what is needed to name the server: the first "remote" line.
package de.blinkt.openvpn;

public class VpnProfile {
    private final String remoteHost;
    private final String remotePort;

    private VpnProfile(String remoteHost, String remotePort) {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
    }

    /**
     * Throws IllegalArgumentException when the config names no remote server.
     */
    public static VpnProfile parse(String config) {
        if (config != null) {
            for (String line : config.split("\r?\n")) {
                String[] words = line.trim().split("\\s+");
                if (words.length >= 2 && words[0].equals("remote"))
                    return new VpnProfile(words[1], words.length >= 3 ? words[2] : "1194");
            }
        }
        throw new IllegalArgumentException("OpenVPN config has no remote line");
    }

    public String getName() {
        return remoteHost + ":" + remotePort;
    }
}
