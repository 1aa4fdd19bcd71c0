/*
 * Stand-in for the update web server that WebUpdater asks (that server cannot be had here).
 * A small HTTPS server on this machine. It is configured with the current product version, the current
 * component versions ("name:version" list, joined by ',' or '%') and a download link, and optionally HTML,
 * and answers WebUpdater's two queries by comparing the versions it is sent with those:
 *   action=lookup&platform=&ver=&edition=&tools=&da=&language=  ->  product&components&link[&html]
 *       product    = "true" when the configured version is newer than ver
 *       components = "true" when a configured component is newer than the one sent in tools/da (or not sent)
 *   action=query&platform=&ver=  ->  version&link
 * Any path is answered. WebUpdater asks over HTTPS, so the server works as the HTTPS proxy the JVM is pointed at
 * (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT): it accepts the CONNECT and runs TLS inside the tunnel itself,
 * with the key in the JVM's key store (-Djavax.net.ssl.keyStore), whose certificate the program must trust
 * (-Djavax.net.ssl.trustStore). A plain request is answered as it comes.
 * The query is read raw: WebUpdater sends '%' unencoded as the list separator. That is also why this is a plain
 * socket server: com.sun.net.httpserver rejects such a request line (400) before a handler sees it.
 * Run: java updateserver.UpdateServer port version link [components] [html]
 */
package updateserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class UpdateServer implements Runnable
{
    private final ServerSocket m_socket;
    private final String m_sVersion;
    private final String m_sLink;
    private final String m_sComponents;
    private final String m_sHtml;

    private UpdateServer(int port, String version, String link, String components, String html) throws IOException
    {
        m_socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        m_sVersion = version;
        m_sLink = link;
        m_sComponents = (components == null) ? "" : components;
        m_sHtml = html;
    }

    public static UpdateServer start(int port, String version, String link, String components, String html)
        throws IOException
    {
        UpdateServer server = new UpdateServer(port, version, link, components, html);
        Thread t = new Thread(server, "UpdateServer");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public int getPort()
    {
        return m_socket.getLocalPort();
    }

    public void stop()
    {
        try { m_socket.close(); } catch (IOException ex) { }
    }

    public void run()
    {
        while (!m_socket.isClosed())
        {
            try (Socket s = m_socket.accept())
            {
                Socket conn = s;
                String requestLine = readRequest(s);
                if (requestLine != null && requestLine.startsWith("CONNECT "))
                {
                    s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(s, "localhost", s.getPort(), true);
                    tls.setUseClientMode(false);
                    conn = tls;
                    requestLine = readRequest(tls);
                }
                int status = 200;
                String body;
                try
                {
                    body = answer(requestLine.split(" ")[1]);
                }
                catch (RuntimeException ex)
                {
                    status = 400;
                    body = "bad request";
                }
                byte[] b = (body + "\n").getBytes(StandardCharsets.UTF_8);
                OutputStream out = conn.getOutputStream();
                out.write(("HTTP/1.0 " + status + (status == 200 ? " OK" : " Bad Request")
                    + "\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: " + b.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(b);
                out.flush();
                conn.close();
            }
            catch (IOException ex)
            {
                // socket closed by stop(), or the client went away
            }
        }
    }

    /** Reads a request up to its blank line and gives its first line (null at the end of the stream). */
    private static String readRequest(Socket s) throws IOException
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        for (String h = in.readLine(); h != null && h.length() > 0; h = in.readLine()) { }
        return requestLine;
    }

    /** The reply line for a request target ("/path?query" or "https://host/path?query"). */
    String answer(String target)
    {
        Map<String, String> q = new HashMap<>();
        for (String pair : target.substring(target.indexOf('?') + 1).split("&"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
                q.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String action = q.get("action");
        if ("query".equals(action))
            return m_sVersion + "&" + m_sLink;
        if (!"lookup".equals(action))
            throw new IllegalArgumentException("unknown action " + action);

        boolean product = compare(m_sVersion, q.get("ver")) > 0;
        Map<String, String> installed = parseList(q.getOrDefault("tools", "") + "%" + q.getOrDefault("da", ""));
        boolean components = false;
        for (Map.Entry<String, String> c : parseList(m_sComponents).entrySet())
            if (compare(c.getValue(), installed.getOrDefault(c.getKey(), "0")) > 0)
                components = true;
        return product + "&" + components + "&" + m_sLink + (m_sHtml != null && m_sHtml.length() > 0 ? "&" + m_sHtml : "");
    }

    /** "name:version" items joined by '%' or ',' into a map name -> version. */
    private static Map<String, String> parseList(String list)
    {
        Map<String, String> m = new HashMap<>();
        for (String item : list.split("[%,]"))
        {
            int colon = item.lastIndexOf(':');
            if (colon > 0)
                m.put(item.substring(0, colon), item.substring(colon + 1));
        }
        return m;
    }

    /** Compares dotted versions part by part ("1.10.0" > "1.9.2"); missing parts count as 0. */
    static int compare(String a, String b)
    {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++)
        {
            int d = Integer.compare(i < pa.length ? Integer.parseInt(pa[i]) : 0, i < pb.length ? Integer.parseInt(pb[i]) : 0);
            if (d != 0)
                return d;
        }
        return 0;
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        if (args.length < 3)
        {
            System.err.println("usage: UpdateServer port version link [components name:version,...] [html]");
            System.exit(2);
        }
        UpdateServer server = start(Integer.parseInt(args[0]), args[1], args[2],
            args.length > 3 ? args[3] : "", args.length > 4 ? args[4] : null);
        System.out.println("Update server stand-in on 127.0.0.1:" + server.getPort()
            + " (version " + args[1] + "); run the program with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="
            + server.getPort() + " and a trust store that holds this server's certificate");
        Thread.currentThread().join();
    }
}
