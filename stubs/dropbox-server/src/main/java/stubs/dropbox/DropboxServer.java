// A stand-in for the Dropbox API v2 (which can't be reached here): a small HTTPS server for the
// routes the app reaches through the Dropbox SDK (files/upload, files/list_folder, files/download,
// auth/token/revoke). It keeps the files in a folder on this machine and accepts one access token,
// the one it is started with, until that token is revoked. Its certificate is made with the JDK's
// keytool at first start, and this JVM is told to trust it. Test and start use only.
package stubs.dropbox;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DropboxServer implements HttpHandler {

    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static final JsonFactory JSON = new JsonFactory();
    private static KeyStore sKeys;

    private final File mRoot;
    private String mToken;
    private final HttpsServer mServer;

    public DropboxServer(int port, File root, String token) throws Exception {
        mRoot = root;
        mToken = token;
        root.mkdirs();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keys(), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        mServer = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        mServer.createContext("/2/", this);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Makes the key pair once per JVM and puts its certificate in the trust store this JVM's clients use. */
    private static synchronized KeyStore keys() throws Exception {
        if (sKeys == null) {
            File store = File.createTempFile("dropbox-stand-in", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "localhost", "-keyalg", "EC", "-dname", "CN=localhost",
                    "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            sKeys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                sKeys.load(in, PASSWORD);
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("dropbox-stand-in", sKeys.getCertificate("localhost"));
            File trusted = File.createTempFile("dropbox-stand-in-trust", ".p12");
            trusted.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trusted)) {
                trust.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", trusted.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return sKeys;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath();
        String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        if (arg == null) {
            arg = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }
        // The path is looked up with the host file system's case rules, whereas Dropbox matches
        // paths regardless of case.
        File file = new File(mRoot, path(arg));
        if (mToken == null || !("Bearer " + mToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            error(exchange, 401, "invalid_access_token", null);
        } else if (route.equals("/2/auth/token/revoke")) {
            mToken = null;
            reply(exchange, 200, "null".getBytes(StandardCharsets.UTF_8));
        } else if (route.equals("/2/files/upload")) {
            file.getParentFile().mkdirs();
            // An existing file is always overwritten, and the mode in Dropbox-API-Arg is ignored.
            // Dropbox's default mode, add, does not overwrite and reports a conflict instead.
            Files.copy(exchange.getRequestBody(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            reply(exchange, 200, json(file, null));
        } else if (route.equals("/2/files/list_folder") && file.isDirectory()) {
            // Oldest first, by the time each entry was last written.
            File[] children = file.listFiles();
            // Dropbox gives list_folder entries in no set order and may split them over pages,
            // with has_more and list_folder/continue. Here they always come as one sorted page.
            Arrays.sort(children, Comparator.comparingLong(File::lastModified));
            reply(exchange, 200, json(file, children));
        } else if (route.equals("/2/files/download") && file.isFile()) {
            exchange.getResponseHeaders().set("Dropbox-API-Result", new String(json(file, null), StandardCharsets.UTF_8));
            reply(exchange, 200, Files.readAllBytes(file.toPath()));
        } else if (route.equals("/2/files/list_folder") || route.equals("/2/files/download")) {
            // A path that exists but is the wrong kind also gets path/not_found here. Dropbox
            // answers path/not_folder or path/not_file for that case.
            error(exchange, 409, "path", "not_found");
        } else {
            reply(exchange, 404, null);
        }
    }

    /** The "path" field of a route's JSON argument, or "" when it has none. */
    private static String path(String arg) throws IOException {
        JsonParser parser = JSON.createParser(arg);
        for (JsonToken token = parser.nextToken(); token != null; token = parser.nextToken()) {
            if (token == JsonToken.FIELD_NAME && parser.getCurrentName().equals("path")) {
                return parser.nextTextValue();
            }
        }
        return "";
    }

    /** A file's metadata, or with children given, a folder listing of them in one page. */
    private byte[] json(File file, File[] children) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (JsonGenerator json = JSON.createGenerator(out).enable(JsonGenerator.Feature.ESCAPE_NON_ASCII)) {
            if (children == null) {
                metadata(json, file);
            } else {
                json.writeStartObject();
                json.writeArrayFieldStart("entries");
                for (File child : children) {
                    metadata(json, child);
                }
                json.writeEndArray();
                json.writeStringField("cursor", "listed:" + file.lastModified());
                json.writeBooleanField("has_more", false);
                json.writeEndObject();
            }
        }
        return out.toByteArray();
    }

    private void metadata(JsonGenerator json, File file) throws IOException {
        String path = "/" + mRoot.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        json.writeStartObject();
        json.writeStringField(".tag", file.isDirectory() ? "folder" : "file");
        json.writeStringField("name", file.getName());
        json.writeStringField("id", "id:" + Integer.toHexString(path.toLowerCase().hashCode()));
        json.writeStringField("path_lower", path.toLowerCase());
        json.writeStringField("path_display", path);
        if (file.isFile()) {
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            time.setTimeZone(TimeZone.getTimeZone("UTC"));
            json.writeStringField("client_modified", time.format(new Date(file.lastModified())));
            json.writeStringField("server_modified", time.format(new Date(file.lastModified())));
            json.writeStringField("rev", String.format("%012x", file.lastModified()));
            json.writeNumberField("size", file.length());
        }
        json.writeEndObject();
    }

    private static void error(HttpExchange exchange, int code, String tag, String inner) throws IOException {
        String body = "{\"error_summary\": \"" + tag + "/" + (inner == null ? "" : inner + "/") + "\", \"error\": {\".tag\": \""
                + tag + "\"" + (inner == null ? "" : ", \"" + tag + "\": {\".tag\": \"" + inner + "\"}") + "}}";
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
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

    /** Starts the server: port, folder and the access token it accepts, each with a default; says them. */
    public static void main(String... args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18443;
        File folder = new File(args.length > 1 ? args[1] : "target/dropbox");
        String token = args.length > 2 ? args[2] : "notes-dropbox-token";
        new DropboxServer(port, folder, token);
        System.out.println("Dropbox API stand-in at https://localhost:" + port + "/2/, files in "
                + folder.getAbsolutePath() + ", access token \"" + token + "\"");
    }
}
