/*
 * Helpers shared by the Robolectric job tests. They point the presensi.api system property at a
 * local HTTP server (either PresensiApiStub or one that answers with an empty body), write the
 * sign-in session, and run the main looper while the app's background threads finish. Each server
 * helper overwrites the property, so a test that swaps servers must set it back to the
 * PresensiApiStub url afterwards, as RiwayatJobsTest does.
 */
package com.example.presensi_developer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import presensiapi.PresensiApiStub;

/** What the job tests share: the API stand-in, the signed-in employee, waiting for the app's threads. */
final class Jobs {
    private Jobs() {}

    /** Starts the stand-in on a free port and points the app at it. */
    static PresensiApiStub startApi() throws Exception {
        PresensiApiStub api = new PresensiApiStub(0);
        System.setProperty("presensi.api", api.url());
        return api;
    }

    /** Points the app at a server that answers every request with code and no body. */
    static HttpServer answerWithoutBody(int code) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the status with no response body, so the app gets the code but
            // nothing to parse.
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("presensi.api", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Writes the session as the sign-in would. */
    static void signIn(String idPegawai) {
        // commit writes synchronously, unlike apply, so the id is stored before the activity under
        // test reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_session", Context.MODE_PRIVATE)
                .edit().putString("id_pegawai", idPegawai).commit();
    }

    /** Runs the main looper until the work of the app's threads has landed, for five seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of at least 10 ms each give the five-second ceiling. done is checked before
        // every round, so a condition that already holds costs no wait.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            pump(10);
        }
        // A last check after the loop makes an unmet condition fail as "timed out" instead of
        // letting the test go on with unfinished work.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper for ms milliseconds, while the app's threads go on. */
    static void pump(int ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // idle runs every task already posted to the main thread. The sleep gives background
            // threads time to post theirs, which the next pass then runs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
