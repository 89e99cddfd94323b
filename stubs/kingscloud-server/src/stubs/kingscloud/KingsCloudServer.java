/*
 * Stand-in server for the KingsCloud file API and the KingsChat token endpoint (neither can be
 * had here), on this machine: the routes KingscloudService (protobuf) and KingschatService (JSON)
 * declare, and the presigned URLs it hands out for the PUT of a file and its download. Files are
 * kept in a folder, items and tokens in memory. Run: main([port [folder [page size]]]).
 */
package stubs.kingscloud;

import com.google.gson.Gson;
import com.google.protobuf.MessageLite;
import com.obrenia.kingslogin.model.CreateFolderRequest;
import com.obrenia.kingslogin.model.CreateFolderResponse;
import com.obrenia.kingslogin.model.DownloadPresignedUrlResponse;
import com.obrenia.kingslogin.model.FilePresignedUrlRequest;
import com.obrenia.kingslogin.model.FilePresignedUrlResponse;
import com.obrenia.kingslogin.model.Item;
import com.obrenia.kingslogin.model.ItemsResponse;
import com.obrenia.kingslogin.model.Status;
import com.obrenia.kingslogin.model.StatusChangeResponse;
import com.obrenia.kingslogin.model.Type;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class KingsCloudServer {

    static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000;

    private final HttpServer http;
    private final File folder;
    private final int pageSize;
    /** Every folder and file, in the order they were made. */
    public final List<Item> items = new ArrayList<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Set<String> refreshTokens = new HashSet<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, String> uploadUrls = new HashMap<>();
    private final Map<String, String> downloadUrls = new HashMap<>();

    public KingsCloudServer(int port, File folder, int pageSize) throws IOException {
        this.folder = folder;
        this.pageSize = pageSize;
        folder.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String... args) throws IOException {
        KingsCloudServer server = new KingsCloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 8741,
                new File(args.length > 1 ? args[1] : "target/kingscloud"), args.length > 2 ? Integer.parseInt(args[2]) : 20);
        server.start();
        System.out.println("KingsCloud stand-in on http://localhost:" + server.http.getAddress().getPort() + "/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The stored bytes of a file item. */
    public File file(String id) {
        return new File(folder, id);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String[] path = ex.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (method.equals("POST") && path[0].equals("oauth2")) {
                token(ex);
            } else if (method.equals("PUT") && path[0].equals("upload") && uploadUrls.containsKey(path[1])) {
                String id = uploadUrls.remove(path[1]);
                Files.copy(ex.getRequestBody(), file(id).toPath(), StandardCopyOption.REPLACE_EXISTING);
                Item item = find(id);
                items.set(items.indexOf(item), item.toBuilder().setSize(file(id).length())
                        .setUpdatedAtMillis(System.currentTimeMillis()).build());
                send(ex, 200, null);
            } else if (method.equals("GET") && path[0].equals("download") && downloadUrls.containsKey(path[1])) {
                File file = file(downloadUrls.get(path[1]));
                ex.sendResponseHeaders(200, file.length());
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else if (!authorized(ex)) {
                send(ex, 401, null);
            } else if (method.equals("GET") && path[0].equals("items")) {
                List<Item> found = new ArrayList<>();
                for (Item item : items) {
                    if (item.getName().contains(query.get("search_phrase"))) {
                        found.add(item);
                    }
                }
                send(ex, 200, ItemsResponse.newBuilder().addAllItems(found).build());
            } else if (method.equals("POST") && path[0].equals("folders")) {
                CreateFolderRequest request = CreateFolderRequest.parser().parseFrom(ex.getRequestBody());
                Item folderItem = newItem(request.getName(), "", Type.folder, Status.uploaded);
                send(ex, 200, CreateFolderResponse.newBuilder().setItem(folderItem).build());
            } else if (method.equals("POST") && path[0].equals("files")) {
                FilePresignedUrlRequest request = FilePresignedUrlRequest.parser().parseFrom(ex.getRequestBody());
                Item parent = find(request.getParentItemId());
                if (parent == null || parent.getType() != Type.folder) {
                    send(ex, 404, null);
                    return;
                }
                Item file = newItem(request.getName(), parent.getId(), request.getType(), Status.processing);
                String secret = UUID.randomUUID().toString();
                uploadUrls.put(secret, file.getId());
                send(ex, 200, FilePresignedUrlResponse.newBuilder().setItem(file)
                        .setPresignedUrl(base(ex) + "upload/" + secret).build());
            } else if (method.equals("GET") && path[0].equals("folders") && path.length == 3) {
                List<Item> children = new ArrayList<>();
                for (Item item : items) {
                    if (item.getParentItemId().equals(path[1])) {
                        children.add(item);
                    }
                }
                int from = query.containsKey("next_token") ? Integer.parseInt(query.get("next_token")) : 0;
                int to = Math.min(from + pageSize, children.size());
                send(ex, 200, ItemsResponse.newBuilder().addAllItems(children.subList(from, to))
                        .setNextToken(to < children.size() ? String.valueOf(to) : "").build());
            } else if (method.equals("PUT") && path[0].equals("files") && find(path[1]) != null) {
                Item item = find(path[1]);
                items.set(items.indexOf(item), item.toBuilder().setStatus(Status.uploaded).build());
                send(ex, 200, StatusChangeResponse.getDefaultInstance());
            } else if (method.equals("GET") && path[0].equals("files") && find(path[1]) != null
                    && file(path[1]).exists()) {
                String secret = UUID.randomUUID().toString();
                downloadUrls.put(secret, path[1]);
                send(ex, 200, DownloadPresignedUrlResponse.newBuilder().setPresignedUrl(base(ex) + "download/" + secret).build());
            } else {
                send(ex, 404, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 400, null);
        }
    }

    /**
     * POST oauth2/token: a one-time authorization code (grant_type "code") or a refresh token
     * (grant_type "refresh_token") for a new access token and refresh token.
     */
    private void token(HttpExchange ex) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, String> body = new Gson().fromJson(
                new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        boolean granted = "code".equals(body.get("grant_type")) && body.get("code") != null
                ? usedCodes.add(body.get("code"))
                : "refresh_token".equals(body.get("grant_type")) && refreshTokens.remove(body.get("refresh_token"));
        if (!granted) {
            sendJson(ex, 401, "{\"error\":\"invalid_grant\"}");
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        long expiry = System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS;
        accessTokens.put(access, expiry);
        refreshTokens.add(refresh);
        Map<String, String> answer = new HashMap<>();
        answer.put("access_token", access);
        answer.put("expires_in_millis", String.valueOf(expiry));
        answer.put("refresh_token", refresh);
        sendJson(ex, 200, new Gson().toJson(answer));
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Long expiry = header == null ? null : accessTokens.get(header.replaceFirst("^Bearer ", ""));
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private Item newItem(String name, String parentId, Type type, Status status) {
        long now = System.currentTimeMillis();
        Item item = Item.newBuilder().setId(UUID.randomUUID().toString()).setName(name).setParentItemId(parentId)
                .setType(type).setStatus(status).setCreatedAtMillis(now).setUpdatedAtMillis(now).build();
        items.add(item);
        return item;
    }

    private Item find(String id) {
        for (Item item : items) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange ex, int code, MessageLite message) throws IOException {
        byte[] bytes = message == null ? new byte[0] : message.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
