/*
 * Builds one list_riwayat row for each PresenceData, choosing labels and a coloured badge from the
 * item's status code. Codes "2" to "6" are special days (Cuti, Sakit, Lembur, On Call, Dinas
 * Luar), and every one of them hides the plus icon. Any other code is drawn as an ordinary
 * attendance row. On an ordinary row the plus icon appears only when the note is "none", and
 * tapping it passes the row's ID to RiwayatActivity.showCustom together with the activity given to
 * the constructor. Rows are recycled, so each branch sets the visibility of both status labels and
 * the plus icon itself.
 */
package com.example.presensi_developer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PresenceAdapter extends ArrayAdapter<PresenceData> {
    private boolean showPlusIcon = false;


    /**
     * This is the activity handed to RiwayatActivity.showCustom when a row's plus icon is tapped.
     */
    private RiwayatActivity mActivity;
    public PresenceAdapter(Context context, List<PresenceData> presenceList, RiwayatActivity activity) {
        // Resource 0 is passed because getView inflates list_riwayat itself instead of using
        // ArrayAdapter's default view.
        super(context, 0, presenceList);
        this.mActivity = activity;
    }
    /**
     * notifyDataSetChanged makes the attached list call getView again for its visible rows.
     */
    public void setShowPlusIcon(boolean showPlusIcon) {
        this.showPlusIcon = showPlusIcon;
        notifyDataSetChanged(); // Refresh the adapter to update the ListView
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        // A recycled view is reused as-is, so every text and visibility below must be set for each
        // item. Inflating with the parent and false takes the parent's layout params without
        // adding the view to the parent.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_riwayat, parent, false);
        }

        PresenceData currentPresence = getItem(position);

        TextView idTextView = listItemView.findViewById(R.id.id_textview);
        idTextView.setText(currentPresence.getId());

        TextView dayTextView = listItemView.findViewById(R.id.day_textview);
        dayTextView.setText(currentPresence.getDay());

        // equals is called on the status and, further down, on the note and both statuses, so
        // these values must be non-null. Matching is exact on the string, so "02" or " 2" fall
        // through to the ordinary-row branch.
        if ( currentPresence.getStatusPresensi().equals("2") ){
            TextView inTimeTextView = listItemView.findViewById(R.id.in_time_textview);
            // Leave, sick and official-travel days show a dash with no time. Codes 4 and 5 append
            // the recorded times after the dash.
            inTimeTextView.setText("Jam Masuk: - ");

            TextView inStatusTextView = listItemView.findViewById(R.id.in_status_textview);
            TextView outStatusTextView = listItemView.findViewById(R.id.out_status_textview);
            // A note of "none" hides both status labels; any other note shows them with this item's
            // statuses.
            if ( currentPresence.getNote().equals("none") ){
                inStatusTextView.setVisibility(View.GONE);
                outStatusTextView.setVisibility(View.GONE);
            } else {
                inStatusTextView.setText(" - " + currentPresence.getInStatus());
                outStatusTextView.setText(" - " + currentPresence.getOutStatus());
                inStatusTextView.setVisibility(View.VISIBLE);
                outStatusTextView.setVisibility(View.VISIBLE);
            }

            TextView outTimeTextView = listItemView.findViewById(R.id.out_time_textview);
            outTimeTextView.setText("Jam Keluar: - ");

            TextView notifTextView = listItemView.findViewById(R.id.notif);
            notifTextView.setText("Cuti");
            notifTextView.setBackgroundResource(R.drawable.rounded_cuti);

            ImageView plusIcon = listItemView.findViewById(R.id.plus_icon);
            plusIcon.setVisibility(View.GONE);
        } else if ( currentPresence.getStatusPresensi().equals("3") ){
            TextView inTimeTextView = listItemView.findViewById(R.id.in_time_textview);
            inTimeTextView.setText("Jam Masuk: - ");

            TextView inStatusTextView = listItemView.findViewById(R.id.in_status_textview);
            TextView outStatusTextView = listItemView.findViewById(R.id.out_status_textview);
            if ( currentPresence.getNote().equals("none") ){
                inStatusTextView.setVisibility(View.GONE);
                outStatusTextView.setVisibility(View.GONE);
            } else {
                inStatusTextView.setText(" - " + currentPresence.getInStatus());
                outStatusTextView.setText(" - " + currentPresence.getOutStatus());
                inStatusTextView.setVisibility(View.VISIBLE);
                outStatusTextView.setVisibility(View.VISIBLE);
            }

            TextView outTimeTextView = listItemView.findViewById(R.id.out_time_textview);
            outTimeTextView.setText("Jam Keluar: - ");

            TextView notifTextView = listItemView.findViewById(R.id.notif);
            notifTextView.setText("Sakit");
            notifTextView.setBackgroundResource(R.drawable.rounded_sakit);

            ImageView plusIcon = listItemView.findViewById(R.id.plus_icon);
            plusIcon.setVisibility(View.GONE);
        } else if ( currentPresence.getStatusPresensi().equals("4") ){
            TextView inTimeTextView = listItemView.findViewById(R.id.in_time_textview);
            // Overtime rows keep the dash and then add the time. An inTime of "08:00" shows "Jam
            // Masuk: - 08:00".
            inTimeTextView.setText("Jam Masuk: - " + currentPresence.getInTime());

            TextView inStatusTextView = listItemView.findViewById(R.id.in_status_textview);
            TextView outStatusTextView = listItemView.findViewById(R.id.out_status_textview);
            if ( currentPresence.getNote().equals("none") ){
                inStatusTextView.setVisibility(View.GONE);
                outStatusTextView.setVisibility(View.GONE);
            } else {
                inStatusTextView.setText(" - " + currentPresence.getInStatus());
                outStatusTextView.setText(" - " + currentPresence.getOutStatus());
                inStatusTextView.setVisibility(View.VISIBLE);
                outStatusTextView.setVisibility(View.VISIBLE);
            }

            TextView outTimeTextView = listItemView.findViewById(R.id.out_time_textview);
            outTimeTextView.setText("Jam Keluar: - " + currentPresence.getOutTime());

            TextView notifTextView = listItemView.findViewById(R.id.notif);
            notifTextView.setText("Lembur");
            notifTextView.setBackgroundResource(R.drawable.rounded_lembur);

            ImageView plusIcon = listItemView.findViewById(R.id.plus_icon);
            plusIcon.setVisibility(View.GONE);
        } else if ( currentPresence.getStatusPresensi().equals("5") ){
            TextView inTimeTextView = listItemView.findViewById(R.id.in_time_textview);
            inTimeTextView.setText("Jam Masuk: - " + currentPresence.getInTime());

            TextView inStatusTextView = listItemView.findViewById(R.id.in_status_textview);
            TextView outStatusTextView = listItemView.findViewById(R.id.out_status_textview);
            if ( currentPresence.getNote().equals("none") ){
                inStatusTextView.setVisibility(View.GONE);
                outStatusTextView.setVisibility(View.GONE);
            } else {
                inStatusTextView.setText(" - " + currentPresence.getInStatus());
                outStatusTextView.setText(" - " + currentPresence.getOutStatus());
                inStatusTextView.setVisibility(View.VISIBLE);
                outStatusTextView.setVisibility(View.VISIBLE);
            }

            TextView outTimeTextView = listItemView.findViewById(R.id.out_time_textview);
            outTimeTextView.setText("Jam Keluar: - " + currentPresence.getOutTime());

            TextView notifTextView = listItemView.findViewById(R.id.notif);
            notifTextView.setText("On Call");
            notifTextView.setBackgroundResource(R.drawable.rounded_oncall);

            ImageView plusIcon = listItemView.findViewById(R.id.plus_icon);
            plusIcon.setVisibility(View.GONE);
        } else if ( currentPresence.getStatusPresensi().equals("6") ){
            TextView inTimeTextView = listItemView.findViewById(R.id.in_time_textview);
            inTimeTextView.setText("Jam Masuk: - ");

            TextView inStatusTextView = listItemView.findViewById(R.id.in_status_textview);
            TextView outStatusTextView = listItemView.findViewById(R.id.out_status_textview);
            if ( currentPresence.getNote().equals("none") ){
                inStatusTextView.setVisibility(View.GONE);
                outStatusTextView.setVisibility(View.GONE);
            } else {
                inStatusTextView.setText(" - " + currentPresence.getInStatus());
                outStatusTextView.setText(" - " + currentPresence.getOutStatus());
                inStatusTextView.setVisibility(View.VISIBLE);
                outStatusTextView.setVisibility(View.VISIBLE);
            }

            TextView outTimeTextView = listItemView.findViewById(R.id.out_time_textview);
            outTimeTextView.setText("Jam Keluar: - ");

            TextView notifTextView = listItemView.findViewById(R.id.notif);
            notifTextView.setText("Dinas Luar");
            notifTextView.setBackgroundResource(R.drawable.rounded_dinas);

            ImageView plusIcon = listItemView.findViewById(R.id.plus_icon);
            plusIcon.setVisibility(View.GONE);
        } else {

            TextView inTimeTextView = listItemView.findViewById(R.id.in_time_textview);
            // Ordinary rows show the time with no dash. An inTime of "07:55" shows "Jam Masuk:
            // 07:55".
            inTimeTextView.setText("Jam Masuk: " + currentPresence.getInTime());

            TextView inStatusTextView = listItemView.findViewById(R.id.in_status_textview);
            inStatusTextView.setText(" - " + currentPresence.getInStatus());
            // A special row with the note "none" may have hidden both labels on this recycled view.
            inStatusTextView.setVisibility(View.VISIBLE);

            TextView outTimeTextView = listItemView.findViewById(R.id.out_time_textview);
            outTimeTextView.setText("Jam Keluar: " + currentPresence.getOutTime());

            TextView outStatusTextView = listItemView.findViewById(R.id.out_status_textview);
            outStatusTextView.setText(" - " + currentPresence.getOutStatus());
            outStatusTextView.setVisibility(View.VISIBLE);

            TextView notifTextView = listItemView.findViewById(R.id.notif);
            // Both branches show the same label, so only the background tells them apart.
            // rounded_corner needs both statuses to be exactly "OK"; an in-status of "OK" with any
            // other out-status gets no_rounded_corner.
            if (currentPresence.getInStatus().equals("OK") && currentPresence.getOutStatus().equals("OK")) {
                notifTextView.setText("Presensi Masuk");
                notifTextView.setBackgroundResource(R.drawable.rounded_corner);
            } else {
                // Kondisi 'in_status' atau 'out_status' bukan 'OK'
                notifTextView.setText("Presensi Masuk");
                notifTextView.setBackgroundResource(R.drawable.no_rounded_corner);
            }
            //Plus Icon///////////////////
            ImageView plusIcon = listItemView.findViewById(R.id.plus_icon);
            // The note "none" has the opposite effect here from the special branches: on ordinary
            // rows it shows the plus icon, while on special rows it hides the status labels.
            if (currentPresence.getNote().equals("none")) {
                plusIcon.setVisibility(View.VISIBLE);
            } else {
                plusIcon.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so a recycled icon always refers to the
            // item now in this row through the captured currentPresence.
            plusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mengirim informasi ID presensi ke showCustom
                    String idPresensi = currentPresence.getId(); // Retrieve the ID of the clicked item
                    // showCustom is static, so it is given the stored activity explicitly rather
                    // than a context derived from the row.
                    RiwayatActivity.showCustom(mActivity, idPresensi); // Pass the ID to the showCustom method
                }
            });

        }
        return listItemView;
    }
}
