package com.cyvonex.hit.english.ringtones;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * This screen sets the tone chosen in Main2Activity, ringtoneList[number], as the phone's
 * ringtone, notification sound or alarm sound. Where the app may not change system settings, a
 * button opens the screen that grants that right instead.
 */
public class Options extends AppCompatActivity implements View.OnClickListener {

    Uri toneUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

        // "number" is the row's index into ringtoneList; the Uri is built as the list builds it.
        int number = getIntent().getIntExtra("number", 0);
        toneUri = Uri.parse("android.resource://" + getPackageName() + "/" + Main2Activity.ringtoneList[number]);

        findViewById(R.id.ringtone).setOnClickListener(this);
        findViewById(R.id.notification).setOnClickListener(this);
        findViewById(R.id.alarm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            return;
        }
        int type;
        String name;
        switch (v.getId()) {
            case R.id.ringtone:
                type = RingtoneManager.TYPE_RINGTONE;
                name = "ringtone";
                break;
            case R.id.notification:
                type = RingtoneManager.TYPE_NOTIFICATION;
                name = "notification sound";
                break;
            default:
                type = RingtoneManager.TYPE_ALARM;
                name = "alarm sound";
                break;
        }
        RingtoneManager.setActualDefaultRingtoneUri(this, type, toneUri);
        Toast.makeText(this, "Set as " + name, Toast.LENGTH_SHORT).show();
    }
}
