/* Part of the server stand-in (see StandInServer): one endpoint. */
package server;

public interface Handler {
    Response handle(Request request) throws Exception;
}
