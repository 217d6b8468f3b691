/*
 * Home screen of the app. On creation it checks the overlay permission and sends the user to the
 * system settings screen if the permission is missing. It then wires four image buttons to the
 * colour picker, timer, day mode and night mode screens. While a schedule is on, onResume shows a
 * countdown to the stored start time and onPause cancels it. The options menu offers rating, a
 * mail chooser, sharing and the up arrow, and rating and sharing first check for network access.
 */
package crystal.app.studio.darkmode;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    public ImageView colorPickerButton;
    public ImageView setTimeButton;
    public ImageView dayModeButton;
    public ImageView nightModeButton;
    public SharedPreferences preferences;
    public TextView timerText;
    public LinearLayout timerLayout;
    /**
     * Start time as an "HH:mm" string read from START_TIME, with "20:00" as the default.
     */
    public String startTime;
    public Context context;
    /**
     * Only the countdown from the latest onResume; each resume replaces it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onBackPressed() {
        ExitHelper.exitApp();
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        this.context = this;

        this.colorPickerButton = findViewById(R.id.lin_color_picker);
        this.setTimeButton = findViewById(R.id.lin_set_time);
        this.dayModeButton = findViewById(R.id.lin_day_mode);
        this.nightModeButton = findViewById(R.id.lin_night_mode);
        this.timerText = findViewById(R.id.txt_time);
        this.timerLayout = findViewById(R.id.lin_timer);

        // Stays true below M, where the overlay permission is granted at install and no runtime
        // check exists.
        boolean canDrawOver = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) canDrawOver = false;
        }
        if (!canDrawOver && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.permission_request, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                String packageName = getPackageName();
                // Request code 201 is matched in onActivityResult. The outcome is read there again
                // from Settings.canDrawOverlays rather than from the result code.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)), 201);
            }
        }
        this.preferences = getSharedPreferences("FILTER_PREFERENCES", MODE_PRIVATE);
        this.preferences.getInt("FILTER_COLOR", -1);

        this.colorPickerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, ColorPickerActivity.class);
                // With CLEAR_TOP, if the target screen is already in the back stack, the screens
                // above it are closed and it comes forward instead of opening a second copy. The
                // other three buttons use the same flag.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        this.setTimeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, SetTimerActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });


        this.dayModeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, DayModeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        this.nightModeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, NightModeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });
    }

    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        boolean canDrawOver = true;
        // Returns early for any other request and below M, where no permission screen was opened.
        if (requestCode != 201 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (!Settings.canDrawOverlays(this)) canDrawOver = false;
        // Only repeats the toast when the permission is still missing; no new request is made.
        if (!canDrawOver && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Toast toast = Toast.makeText(getApplicationContext(), R.string.permission_request, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main1, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate: {
                // The store page is opened only when a network is reported; otherwise a centred
                // toast is shown.
                if (isNetworkAvailable()) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
                return true;
            }
            case R.id.contact: {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");

                // A failure to start the chooser is ignored, and the item still counts as handled.
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    // do nothing
                }
                return true;
            }
            case R.id.share: {
                if (isNetworkAvailable()) {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_TEXT,
                            "Hi! I'm using a Screen Accommodation application. " +
                                    "Check it out:" +
                                    "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(i, "Share with Friends"));

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            }
            // The up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onResume() {
        super.onResume();
        this.preferences = getSharedPreferences("FILTER_PREFERENCES", MODE_PRIVATE);
        this.preferences.getInt("FILTER_COLOR", -1);
        // The countdown appears only while the schedule switch is on; otherwise the timer row is
        // hidden.
        if (this.preferences.getBoolean("SCHEDULE_SWITCH_STATE", false)) {
            this.startTime = this.preferences.getString("START_TIME", "20:00");
            Calendar calendar = Calendar.getInstance();
            // Both times are parsed with "HH:mm", so they land on the same reference day and
            // compare by time of day alone. For example, 18:30 now and 20:00 start give 5,400,000
            // ms. After the start time, for example at 21:00, the timer is hidden instead of
            // counting to the next day.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String date = simpleDateFormat.format(calendar.getTime());
            Date dateStart = null;
            Date dateCompare = null;
            try {
                dateStart = simpleDateFormat.parse(this.startTime);
                dateCompare = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateCompare.before(dateStart)) {
                this.timerLayout.setVisibility(View.VISIBLE);
                long millis = 0;
                // before() already ensures the start is later, so millis is positive on this path;
                // the guard keeps it at zero otherwise.
                if (dateStart.getTime() > dateCompare.getTime()) millis = dateStart.getTime() - dateCompare.getTime();
                this.countDownTimer = new CountDownTimer(millis, 1000) {
                    public void onTick(long millisUntilFinished) {

                        // Splits the remaining time into hours and leftover minutes and seconds.
                        // For example, 5,399,000 ms gives 1 hour, 89 - 60 = 29 minutes and 5399 -
                        // 5340 = 59 seconds, so it shows "01:29:59 hr".
                        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        MainActivity.this.timerText.setText(hms + " hr");
                    }
                    public void onFinish() {
                        // Only changes the text when the countdown reaches zero; the overlay
                        // itself is not touched here.
                        MainActivity.this.timerText.setText("Overlay Started");
                    }
                }.start();
            } else {
                this.timerLayout.setVisibility(View.GONE);
            }
        } else {
            this.timerLayout.setVisibility(View.GONE);
        }
    }

    public void onPause() {
        super.onPause();
        // onResume starts a new countdown each time, so the one running now stops here.
        if (this.countDownTimer != null) this.countDownTimer.cancel();
    }

    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isNetworkAvailable() {
        boolean isAvailable = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            isAvailable = true;
        }
        return isAvailable;
    }
}
