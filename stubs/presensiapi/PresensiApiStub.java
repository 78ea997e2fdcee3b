/*
 * Stand-in for the Presensi API server, which can't be had here: a small in-memory replacement of
 * its three endpoints (getRiwayatById, createNote, createSTR) on the JDK's HTTP server, listening
 * on 127.0.0.1. Point the app at it with the system property presensi.api = url().
 */
package presensiapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresensiApiStub {
    private static final String[] BULAN = {"januari", "februari", "maret", "april", "mei", "juni",
            "juli", "agustus", "september", "oktober", "november", "desember"};

    private final HttpServer server;
    private final JSONArray records;
    private final Map<String, JSONObject> strByPegawai = new HashMap<>();

    /** Serves the sample records of stubs/presensi.json; port 0 takes any free one. */
    public PresensiApiStub(int port) throws IOException, JSONException {
        records = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs", "presensi.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/Presensi/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The STR last stored for this employee, or null. */
    public synchronized JSONObject str(String idPegawai) {
        return strByPegawai.get(idPegawai);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code;
        String body;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                switch (exchange.getRequestURI().getPath()) {
                    case "/api/Presensi/getRiwayatById":
                        code = 200;
                        body = riwayat(request.optString("pegawaiId"), request.optString("filterBulan", null)).toString();
                        break;
                    case "/api/Presensi/createNote":
                        JSONObject record = find(request.optString("idPresensi"));
                        String notes = request.optString("notes").trim();
                        if (notes.isEmpty()) {
                            code = 400;
                            body = message("Catatan tidak boleh kosong.");
                        } else if (record == null) {
                            code = 404;
                            body = message("Data presensi tidak ditemukan.");
                        } else {
                            record.put("note", notes);
                            code = 200;
                            body = message("Catatan berhasil disimpan.");
                        }
                        break;
                    case "/api/Presensi/createSTR":
                        String noStr = request.optString("noSTR").trim();
                        String masa = request.optString("masa");
                        if (noStr.isEmpty()) {
                            code = 400;
                            body = message("Nomor STR tidak boleh kosong.");
                        } else if (!isDate(masa)) {
                            code = 400;
                            body = message("Masa berlaku STR tidak valid.");
                        } else {
                            strByPegawai.put(request.optString("idPegawai"), new JSONObject().put("noSTR", noStr).put("masa", masa));
                            code = 200;
                            body = message("Nomor STR berhasil disimpan.");
                        }
                        break;
                    default:
                        code = 404;
                        body = message("Alamat tidak dikenal.");
                }
            }
        } catch (JSONException e) {
            code = 400;
            body = "{\"message\":\"Permintaan tidak valid.\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The employee's records whose check-in (or, with none, check-out) falls in the named month
     * (any year); absent: this month.
     */
    private JSONArray riwayat(String pegawaiId, String filterBulan) throws JSONException {
        int month = LocalDate.now().getMonthValue();
        if (filterBulan != null) {
            month = Arrays.asList(BULAN).indexOf(filterBulan.trim().toLowerCase()) + 1;
        }
        String mm = String.format("-%02d-", month);
        JSONArray result = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            String checkin = record.optString(record.isNull("tgl_checkin") ? "tgl_checkout" : "tgl_checkin");
            if (record.optString("id_pegawai").equals(pegawaiId) && checkin.length() > 8 && checkin.substring(4, 8).equals(mm)) {
                result.put(record);
            }
        }
        return result;
    }

    private JSONObject find(String idPresensi) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optString("id_presensi").equals(idPresensi)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean isDate(String masa) {
        try {
            LocalDate.parse(masa, DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT));
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static String message(String text) throws JSONException {
        return new JSONObject().put("message", text).toString();
    }
}
