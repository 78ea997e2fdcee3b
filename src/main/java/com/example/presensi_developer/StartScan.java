/*
 * Subclasses the journeyapps barcode scanner's CaptureActivity with no changes.
 */
package com.example.presensi_developer;

import com.journeyapps.barcodescanner.CaptureActivity;

public class StartScan extends CaptureActivity {

}
