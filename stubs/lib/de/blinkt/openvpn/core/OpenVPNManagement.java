// Stand-in for ics-openvpn's management interface (de.blinkt.openvpn.core.OpenVPNManagement),
// which no registry serves.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    boolean stopVPN(boolean replaceConnection);
}
