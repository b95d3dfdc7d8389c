/*
 * Holds one ChatSocketManager, built at class load and shared through a static field.
 */
package app.login;

public abstract class SocketHolder {
    public static final ChatSocketManager instance = new ChatSocketManager();
}
