/*
 * Shares the broker connection settings as static strings, empty until something assigns them, so
 * any class can read them without an instance.
 */
package l.m.a.a.n;

/**
 * The MQTT connection SplashActivity made from the remote config: broker address, client id and
 * the topic (endpoint) messages come on. MqttMessageService listens on the same connection.
 */
public class MqttConfig {
    public static String server = "";
    public static String clientId = "";
    public static String endpoint = "";
}
