/*
 * Checks Options under Robolectric: each of its three buttons stores the row's tone as the system
 * default for one sound type and shows a toast, and without the right to write settings a click
 * stores nothing and opens that settings screen for this package. Both tests build the activity
 * through startForRow5, so the expected tone is the one at position 4.
 */
package com.cyvonex.hit.english.ringtones;

import android.app.AppOpsManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /** Options as the options button of row 5 starts it. */
    private Options startForRow5() {
        // Position 4 is the fifth row, so Options picks ringtoneList[4], which the tests expect to
        // be ring5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Options.class).putExtra("number", 4);
        return Robolectric.buildActivity(Options.class, intent).setup().get();
    }

    @Test
    public void eachButtonMakesTheToneTheDefaultOfItsType() {
        Options options = startForRow5();
        // Built in the same android.resource form as Options builds it, so the two Uris compare
        // equal.
        Uri ring5 = Uri.parse("android.resource://" + options.getPackageName() + "/" + R.raw.ring5);
        int[] buttons = {R.id.ringtone, R.id.notification, R.id.alarm};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] toasts = {"Set as ringtone", "Set as notification sound", "Set as alarm sound"};
        for (int i = 0; i < buttons.length; i++) {
            // Checking for null before each click also shows that the earlier buttons left this
            // type unset.
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(options, types[i]));
            options.findViewById(buttons[i]).performClick();
            assertEquals(ring5, RingtoneManager.getActualDefaultRingtoneUri(options, types[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withoutTheRightToWriteSettingsAButtonAsksForIt() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // MODE_ERRORED for the write-settings op makes Settings.System.canWrite return false for
        // this app's uid and package.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), pkg, AppOpsManager.MODE_ERRORED);
        Options options = startForRow5();
        options.findViewById(R.id.ringtone).performClick();
        // The refused click wrote nothing.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(options, RingtoneManager.TYPE_RINGTONE));
        Intent asked = shadowOf(options).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        assertEquals("package:" + pkg, asked.getDataString());
    }
}
