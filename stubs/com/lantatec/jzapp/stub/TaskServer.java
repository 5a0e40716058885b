// Stand-in for the app's task server, which can't be had here: answers TaskApi's four calls on
// 127.0.0.1 and keeps the tasks in memory, so they are gone once it stops.
package com.lantatec.jzapp.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lantatec.jzapp.api.BaseListBean;
import com.lantatec.jzapp.api.BaseSingleBean;
import com.lantatec.jzapp.api.BooleanDataDTO;
import com.lantatec.jzapp.api.TaskBeanRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class TaskServer {
    /** Tasks a page of GET /task/{uid}/{page}; the first page is 1. */
    private static final int PAGE_SIZE = 10;

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
    /**
     * Tasks by id, in the order added, kept as the request that made them: the app reads that JSON
     * as a TaskBean whose nextExeAt is null.
     */
    private final Map<Long, TaskBeanRequest> tasks = new LinkedHashMap<>();
    private final HttpServer server;
    private long lastId;

    private TaskServer(HttpServer server) {
        this.server = server;
        server.createContext("/task", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at the port given, or at a free one for 0. */
    public static TaskServer start(int port) throws IOException {
        return new TaskServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Refuses requests without the uid header, which the app sends only when signed in. */
    private void handle(HttpExchange exchange) throws IOException {
        String uid = exchange.getRequestHeaders().getFirst("uid");
        String[] path = exchange.getRequestURI().getPath().split("/");
        Object answer;
        if (uid == null) {
            answer = new BaseSingleBean<>("not signed in: no uid header", null, false, null);
        } else if (exchange.getRequestMethod().equals("POST")) {
            answer = add(read(exchange), uid);
        } else if (exchange.getRequestMethod().equals("PUT")) {
            answer = edit(read(exchange));
        } else if (exchange.getRequestMethod().equals("DELETE")) {
            answer = result(tasks.remove(Long.valueOf(path[2])) != null);
        } else {
            answer = new BaseListBean<>(null, null, true, tasks.values().stream()
                    .filter(task -> task.getUid().equals(path[2]))
                    .skip((Integer.parseInt(path[3]) - 1L) * PAGE_SIZE).limit(PAGE_SIZE)
                    .collect(Collectors.toList()));
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The new task belongs to the signed-in user of the uid header, whatever the body says. */
    private BaseSingleBean<BooleanDataDTO> add(TaskBeanRequest task, String uid) {
        task.setId(++lastId);
        task.setUid(uid);
        tasks.put(task.getId(), task);
        return result(true);
    }

    /** Replaces the task of the body's id with the body, keeping its owner and its place. */
    private BaseSingleBean<BooleanDataDTO> edit(TaskBeanRequest task) {
        TaskBeanRequest old = tasks.get(task.getId());
        if (old == null) {
            return result(false);
        }
        task.setUid(old.getUid());
        tasks.put(task.getId(), task);
        return result(true);
    }

    private TaskBeanRequest read(HttpExchange exchange) {
        return gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                TaskBeanRequest.class);
    }

    private static BaseSingleBean<BooleanDataDTO> result(boolean result) {
        return new BaseSingleBean<>(null, null, true, new BooleanDataDTO(result, "", 0));
    }

    public static void main(String[] args) throws IOException {
        TaskServer server = start(Integer.parseInt(args[0]));
        System.out.println("Task server stand-in at http://127.0.0.1:" + server.getPort() + "/");
    }
}
