// Stand-in for the vendor's update server (not reachable): answers the update check, then serves the APK.
// java stubs/UpdateServer.java <port> <latest versionCode> <versionName> <update log> <APK file>
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {

    public static void main(String[] args) throws Exception {
        File apk = new File(args[4]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Matcher versionCode = Pattern.compile("versionCode=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
            byte[] body = versionCode.find() ? String.format("{\"code\":1,\"data\":{\"update\":%b,\"versionName\":\"%s\",\"update_log\":\"%s\","
                    + "\"apkSize\":\"%.2f\",\"apkPath\":\"http://%s/%s\"}}", Integer.parseInt(versionCode.group(1)) < Integer.parseInt(args[1]),
                    args[2], args[3], apk.length() / 1048576.0, exchange.getRequestHeaders().getFirst("Host"), apk.getName())
                    .getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(apk.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
