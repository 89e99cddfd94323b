// A stand-in for the LoveWorld cloud (an ownCloud server, which can't be had here): a small WebDAV
// server (PROPFIND with depth 0 or 1, MKCOL, PUT, GET) that keeps its files in a folder on this
// machine and lets in one user, by HTTP basic authentication. Test and start use only.
package stubs.webdav;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

/**
 * Serves a local folder over WebDAV: each request must carry one fixed basic-auth header and is
 * then handled by its method, with PROPFIND listing the target and, unless Depth is 0, its
 * children.
 */
public class WebDavServer implements HttpHandler {

    private final File mRoot;
    private final String mAuthorization;
    private final HttpServer mServer;

    public WebDavServer(int port, File root, String user, String password) throws IOException {
        mRoot = root;
        mAuthorization = "Basic " + Base64.getEncoder()
                .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        root.mkdirs();
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        File file = new File(mRoot, path);
        if (!mAuthorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"LoveWorld cloud\"");
            reply(exchange, 401, null);
        } else if (method.equals("PUT")) {
            // The backup screen uploads without making its folder first, so PUT makes the folders above.
            file.getParentFile().mkdirs();
            // WebDAV as ownCloud follows it answers 409 to a PUT whose parent collection is
            // missing.
            int code = file.exists() ? 204 : 201;
            Files.copy(exchange.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            reply(exchange, code, null);
        } else if (method.equals("MKCOL")) {
            reply(exchange, file.exists() ? 405 : file.mkdir() ? 201 : 409, null);
        } else if (!file.exists()) {
            reply(exchange, 404, null);
        } else if (method.equals("GET")) {
            reply(exchange, 200, Files.readAllBytes(file.toPath()));
        } else if (method.equals("PROPFIND")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<d:multistatus xmlns:d=\"DAV:\">");
            entry(xml, path, file);
            // Depth infinity also lists only direct children, where WebDAV's infinity asks for all
            // descendants.
            if (file.isDirectory() && !"0".equals(exchange.getRequestHeaders().getFirst("Depth"))) {
                for (File child : file.listFiles()) {
                    entry(xml, path.replaceAll("/$", "") + "/" + child.getName(), child);
                }
            }
            reply(exchange, 207, xml.append("</d:multistatus>").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            // DELETE, MOVE and COPY get 405 here, though ownCloud supports them.
            reply(exchange, 405, null);
        }
    }

    private static void entry(StringBuilder xml, String path, File file) throws IOException {
        String href = URLEncoder.encode(path.replaceAll("/$", "") + (file.isDirectory() ? "/" : ""), "UTF-8")
                .replace("+", "%20").replace("%2F", "/");
        xml.append("<d:response><d:href>").append(href).append("</d:href><d:propstat><d:prop><d:resourcetype>")
                .append(file.isDirectory() ? "<d:collection/>" : "").append("</d:resourcetype>");
        if (!file.isDirectory()) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            xml.append("<d:getcontentlength>").append(file.length()).append("</d:getcontentlength><d:getcontenttype>")
                    .append(type == null ? "application/octet-stream" : type).append("</d:getcontenttype>");
        }
        xml.append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Starts the server: port, folder, user and password, each with a default; says the user it accepts. */
    public static void main(String... args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18081;
        File folder = new File(args.length > 1 ? args[1] : "target/loveworld-cloud");
        String user = args.length > 2 ? args[2] : "notes";
        String password = args.length > 3 ? args[3] : "notes";
        new WebDavServer(port, folder, user, password);
        System.out.println("LoveWorld cloud stand-in (WebDAV) at http://localhost:" + port + "/, files in "
                + folder.getAbsolutePath() + ", user \"" + user + "\" with password \"" + password + "\"");
    }
}
