/*
 * Stands in for VK's server behind the real VK SDK client: answers messages.send here, keeping the
 * peer and text of each message sent; any other method gets VK's "unknown method" error.
 */
package com.ubivashka.vk.bukkit;

import com.vk.api.sdk.client.ClientResponse;
import com.vk.api.sdk.httpclient.HttpTransportClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import org.apache.http.Header;

public class LocalTransport extends HttpTransportClient {

    private static final Map<String, String> JSON = Map.of("Content-Type", "application/json; charset=utf-8");
    @Getter private final List<Map.Entry<Integer, String>> sent = new ArrayList<>();

    @Override
    public ClientResponse post(String url, String body) {
        if (!url.endsWith("/messages.send"))
            return new ClientResponse(200, "{\"error\":{\"error_code\":3,\"error_msg\":\"Unknown method passed\"}}", JSON);
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        sent.add(Map.entry(Integer.valueOf(params.get("peer_id")), params.get("message")));
        return new ClientResponse(200, "{\"response\":" + sent.size() + "}", JSON);
    }

    @Override
    public ClientResponse post(String url, String body, Header[] headers) {
        return post(url, body);
    }
}
