// Stand-in for the retired public weather query service that WeatherInfo and WeatherActivity ask
// (GET <base>?q=select * from weather.forecast where woeid in (select woeid from geo.places(1)
// where text="CITY") and u='C'&format=json). It answers from its own small table of cities:
// location, current condition and a four-day forecast, in the unit asked for; a city it does not
// know gives {"query":{"count":0,"results":null}}, as the service did.
// Run alone: java -cp target/classes weather.WeatherServer [port]; base URL
// http://127.0.0.1:PORT/v1/public/yql (the preference OverlayHolder.weatherServiceKey).
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {

    /** city, region, country, condition, temperature in °C, then low and high in °C for four days */
    private static final Object[][] CITIES = {
            {"New York", "NY", "United States", "Partly Cloudy", 22, new int[]{17, 25, 16, 24, 18, 27, 19, 26}},
            {"London", "England", "United Kingdom", "Showers", 14, new int[]{9, 15, 8, 14, 10, 16, 11, 17}},
            {"Paris", "Ile-de-France", "France", "Sunny", 19, new int[]{12, 21, 13, 22, 11, 20, 14, 23}},
            {"Tokyo", "Tokyo Prefecture", "Japan", "Cloudy", 24, new int[]{20, 27, 21, 28, 19, 26, 22, 29}},
            {"Mumbai", "Maharashtra", "India", "Thunderstorms", 31, new int[]{26, 33, 27, 34, 26, 32, 25, 31}},
    };

    private static final Pattern TEXT = Pattern.compile("text=\"([^\"]*)\"");
    private static final Pattern UNIT = Pattern.compile("u='([a-zA-Z])'");

    private final HttpServer server;

    public WeatherServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/public/yql", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/public/yql";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String q = "";
        for (String part : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (part.startsWith("q=")) {
                q = URLDecoder.decode(part.substring(2).replace("+", "%2B"), "UTF-8");
            }
        }
        byte[] body = answer(q).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer to one decoded query. */
    static String answer(String q) {
        Matcher text = TEXT.matcher(q);
        Matcher unit = UNIT.matcher(q);
        boolean fahrenheit = unit.find() && unit.group(1).equalsIgnoreCase("f");
        Object[] city = text.find() ? find(text.group(1)) : null;
        if (city == null) {
            return "{\"query\":{\"count\":0,\"results\":null}}";
        }
        int[] ranges = (int[]) city[5];
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.US);
        Calendar day = Calendar.getInstance();
        StringBuilder forecast = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            forecast.append(i == 0 ? "" : ",")
                    .append("{\"day\":\"").append(dayName.format(day.getTime()))
                    .append("\",\"low\":\"").append(convert(ranges[i * 2], fahrenheit))
                    .append("\",\"high\":\"").append(convert(ranges[i * 2 + 1], fahrenheit)).append("\"}");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return "{\"query\":{\"count\":1,\"results\":{\"channel\":{"
                + "\"location\":{\"city\":\"" + city[0] + "\",\"region\":\"" + city[1] + "\",\"country\":\"" + city[2] + "\"},"
                + "\"item\":{\"condition\":{\"temp\":\"" + convert((Integer) city[4], fahrenheit) + "\",\"text\":\"" + city[3] + "\"},"
                + "\"forecast\":[" + forecast + "]}}}}}";
    }

    /** The city whose name is the text before its first comma, ignoring case and spaces. */
    private static Object[] find(String text) {
        String name = text.split(",")[0].trim();
        for (Object[] city : CITIES) {
            if (((String) city[0]).equalsIgnoreCase(name)) {
                return city;
            }
        }
        return null;
    }

    private static int convert(int celsius, boolean fahrenheit) {
        return fahrenheit ? Math.round(celsius * 9 / 5f + 32) : celsius;
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("weather stand-in at " + server.baseUrl());
    }
}
