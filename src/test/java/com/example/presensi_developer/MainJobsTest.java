/*
 * Robolectric tests of MainActivity: the history and STR buttons must start the right screens with
 * the session id, and a QR code scanned through StartScan must come back as a toast. The scan test
 * drives zxing against Robolectric's shadow camera. It grants the camera permission, registers a
 * back camera, and fires the surface callbacks that Robolectric never fires. It then reaches the
 * Camera object by reflection and feeds it a generated NV21 frame until the scanner finishes.
 * Finally it hands the scanner's result to MainActivity by hand.
 */
package com.example.presensi_developer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private static MainActivity openMain() {
        // The session is written before the activity is built, because MainActivity reads the id
        // only in onCreate.
        Jobs.signIn("7");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startOpensHistoryAndStrScreenForTheSession() {
        MainActivity a = openMain();

        a.findViewById(R.id.buttonRiwayat).performClick();
        Intent riwayat = shadowOf(a).getNextStartedActivity();
        assertEquals(RiwayatActivity.class.getName(), riwayat.getComponent().getClassName());
        assertEquals("7", riwayat.getStringExtra("SESSION_ID_PEGAWAI"));
        // The expected name comes from Java's Indonesian month names, so this ties R.array.months
        // to those names, though only for the current month.
        String month = new DateFormatSymbols(new Locale("id", "ID")).getMonths()[Calendar.getInstance().get(Calendar.MONTH)];
        assertEquals(month, riwayat.getStringExtra("filterBulan"));

        a.findViewById(R.id.buttonSTR).performClick();
        Intent str = shadowOf(a).getNextStartedActivity();
        assertEquals(StrActivity.class.getName(), str.getComponent().getClassName());
        assertEquals("7", str.getStringExtra("SESSION_ID_PEGAWAI"));
    }

    @Test
    public void scannedQrCodeComesBackToTheStart() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.scanButton).performClick();
        // The launcher starts the scanner for a result, so the scan appears in the for-result
        // queue and not as a plain started activity.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(StartScan.class.getName(), started.intent.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Without the permission and a registered camera, zxing finds no camera to open under
        // Robolectric.
        ShadowCamera.addCameraInfo(0, info);
        // Robolectric's MediaPlayer refuses zxing's beep sound
        Intent scanIntent = new Intent(started.intent).putExtra(Intents.Scan.BEEP_ENABLED, false);
        // setup takes the scanner through create, start and resume; the intent keeps the options
        // the launcher put in it.
        StartScan scan = Robolectric.buildActivity(StartScan.class, scanIntent).setup().get();

        Camera camera = openCamera(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = qrFrame("PRESENSI-123", size.width, size.height);
        // Each frame is followed by at least 50 ms of pumping, so the decoder's result can be
        // posted and the scanner can finish. It gives up after 100 tries.
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            shadowOf(camera).invokePreviewCallback(frame);
            Jobs.pump(50);
        }
        assertTrue("no code decoded", scan.isFinishing());

        // Robolectric doesn't hand the result back to the caller by itself, so it is passed with
        // the original request intent to reach the launcher's callback.
        shadowOf(main).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("PRESENSI-123", ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric never fires the surface callbacks: fire them until zxing's camera previews. */
    private static Camera openCamera(StartScan scan) throws Exception {
        // The DecoratedBarcodeView from zxing's capture layout wraps the BarcodeView, which owns
        // both the preview surface and the camera instance.
        BarcodeView barcodeView = ((DecoratedBarcodeView) scan.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner)).getBarcodeView();
        SurfaceView surface = findSurface(barcodeView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            // The callbacks are copied to an array first, so the list can change while they run.
            cb.surfaceCreated(holder);
        }
        // The size is reported again every round, up to 300 rounds of at least 20 ms each. This
        // goes on until both the shadow camera and zxing's view report a running preview.
        for (int i = 0; i < 300; i++) {
            for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                cb.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
            }
            Jobs.pump(20);
            Camera camera = camera(barcodeView.getCameraInstance());
            if (camera != null && shadowOf(camera).isPreviewing() && barcodeView.isPreviewActive()) {
                return camera;
            }
        }
        throw new AssertionError("camera never opened");
    }

    /**
     * CameraInstance doesn't expose its Camera, so reflection calls its private getCameraManager
     * and reads that manager's camera field. A null instance or a null field gives null, and
     * openCamera tries again.
     */
    private static Camera camera(CameraInstance instance) throws Exception {
        if (instance == null) return null;
        Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        Object cameraManager = manager.invoke(instance);
        Field camera = cameraManager.getClass().getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(cameraManager);
    }

    /**
     * Depth-first search that returns the first SurfaceView in the tree, or null when there is
     * none.
     */
    private static SurfaceView findSurface(View v) {
        if (v instanceof SurfaceView) return (SurfaceView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SurfaceView s = findSurface(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** An NV21 frame, white, with the QR code of text in its middle. */
    private static byte[] qrFrame(String text, int w, int h) throws Exception {
        // NV21 holds a w*h luminance plane followed by interleaved chroma at half resolution,
        // w*h/2 bytes. For a 640x480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        // Luminance 255 makes the frame white; chroma 128 means no colour.
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        // Half the shorter side: 240 for a 640x480 preview, which leaves a white margin around the
        // code.
        int side = Math.min(w, h) / 2;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // This centres the matrix. For 640x480 with a 240-wide matrix, x0 = 200 and y0 = 120; set
        // modules become luminance 0, which is black.
        int x0 = (w - m.getWidth()) / 2, y0 = (h - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                if (m.get(x, y)) nv21[(y0 + y) * w + x0 + x] = 0;
        return nv21;
    }
}
