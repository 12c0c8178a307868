/*
 * Runs a small HTTP listener on the local host that answers one request per connection with the
 * service's package name and version code as a JSONP reply. The server socket is created here and
 * stored on the shared SocketService. The accept loop runs while that service's running flag is
 * true. For each connection, the header lines are read up to the blank line and the request target
 * is parsed into a path and a query. Only a first path segment of getpackageinfo gets a reply, and
 * every connection is closed afterwards.
 */
package qd.tencent.assistant.service;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

class SocketServerThread extends Thread {
    final SocketService service;

    SocketServerThread(SocketService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.i("SocketService", "### SERVER  createServer");
        int count = 0;
        try {
            // The backlog is 2 pending connections, bound to the address getLocalHost returns. The
            // socket is kept on the service rather than in a local, so that object can reach it.
            this.service.serverSocket = new ServerSocket(SocketService.port, 2, InetAddress.getLocalHost());
            Log.i("SocketService", "### SERVER  InetAddress" + this.service.serverSocket.getInetAddress());
            // accept blocks, so a cleared running flag is only noticed after the next connection
            // has been served.
            while (this.service.running) {
                Socket socket = this.service.serverSocket.accept();
                // The count is used only in log output.
                count++;
                Log.i("SocketService", "### SERVER  serverSocket.accept() " + count);
                try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                OutputStream out = socket.getOutputStream();
                String readText = "";
                String line;
                // request lines are joined until the first empty line
                while (!TextUtils.isEmpty(line = in.readLine())) {
                    // readLine returns null at end of stream, and isEmpty treats that as empty, so
                    // a client that closes early also ends the loop. Lines are joined with no
                    // separator, so only the first line's spaces shape the split below.
                    readText = readText + line;
                }
                Log.i("SocketService", "### SERVER  recevie :\n" + readText);
                StringBuilder stringBuilder = new StringBuilder();
                // Example: GET /getpackageinfo?callback=cb HTTP/1.1 splits into GET,
                // /getpackageinfo?callback=cb and the rest. The limit of 3 keeps all later text in
                // the last part.
                String[] split = readText.split(" ", 3);
                if (split != null && split.length > 1) {
                    String path = split[1];
                    // The fixed scheme and host only make the target parseable as an absolute URI;
                    // only its path segments and query are read.
                    Uri uri = Uri.parse("http://127.0.0.1:9007" + path);
                    Log.i("SocketService", "### SERVER  uri : " + uri.toString());
                    List<String> pathSegments = uri.getPathSegments();
                    String firstPath = null;
                    if (pathSegments != null && pathSegments.size() > 0) {
                        firstPath = pathSegments.get(0);
                    }
                    if ("getpackageinfo".equals(firstPath)) {
                        String callback = uri.getQueryParameter("callback");
                        Log.i("SocketService", "### SERVER  path : " + path);
                        Log.i("SocketService", "### SERVER  firstPath : " + firstPath);
                        Log.i("SocketService", "### SERVER  callback : " + callback);
                        // Only GET and POST get a status line and blank line before the body; any
                        // other method receives the bare body.
                        if (split[0].startsWith("GET")) {
                            stringBuilder.append("HTTP/1.0 200 OK\r\n\r\n");
                        } else if (split[0].startsWith("POST")) {
                            stringBuilder.append("HTTP/1.0 200 OK\r\n\r\n");
                        }
                        // Example: a callback of cb gives
                        // cb({"packageName":"a.b","versionCode":7}). A missing callback parameter
                        // is written as the text null.
                        stringBuilder.append(callback).append("({");
                        stringBuilder.append("\"packageName\":").append("\"" + this.service.packageName + "\"").append(",");
                        stringBuilder.append("\"versionCode\":").append(this.service.versionCode).append("})");
                        String response = stringBuilder.toString();
                        out.write(response.getBytes());
                        out.flush();
                        Log.i("SocketService", "### SERVER  println msg: " + response);
                    }
                }
                in.close();
                out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("SocketService", "### SERVER  close");
            }
        } catch (Exception ex) {
            // Any other failure, including a failure to create or bind the server socket, ends the
            // loop.
            ex.printStackTrace();
        } finally {
            try {
                // The NullPointerException catch covers serverSocket still being null, for example
                // when creating it failed before anything was assigned.
                this.service.serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException ignored) {
            }
            Log.i("SocketService", "### SERVER ServerSocket close");
        }
    }
}
