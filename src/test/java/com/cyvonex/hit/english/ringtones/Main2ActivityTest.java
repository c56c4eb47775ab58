/*
 * Drives Main2Activity under Robolectric and checks what a user sees and does: the tone list and
 * its play and options buttons, the menu items, the back key, audio focus and the phone-state
 * permission request. Each test starts from start(), which gives the media shadows fake data
 * before the activity is built, so rows can show a title and players have a length. The helpers
 * reach rows through the RecyclerView's view holders, so they work only for rows that are laid
 * out; a test that uses a lower row scrolls to it first. Time passes only through advance(), so
 * completions, snaps and time windows happen only when a test calls it.
 */
package com.cyvonex.hit.english.ringtones;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    private ActivityController<Main2Activity> controller;
    private Main2Activity activity;
    private RecyclerView list;

    @Before
    public void start() {
        // Every source the shadow player opens gets a 500 ms length and no preparation delay, so a
        // started tone ends after 500 ms of advanced looper time.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The shadow retriever keys metadata by data source, so only row 0's tone gets a title;
        // row 1, with no entry, shows an empty one.
        String ring1 = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.ring1;
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(ring1)), MediaMetadataRetriever.METADATA_KEY_TITLE, "Ring 1");
        // setup() runs create, start, resume and the first layout, so view holders exist before
        // any lookup; the controller is kept so a test can destroy the activity later.
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rv_images);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and then this
     * throws.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Button play(int position) {
        return row(position).findViewById(R.id.imagebutton);
    }

    /**
     * The play buttons show their state by swapping background drawables, so the resource the
     * background came from tells play from pause.
     */
    private int imageOf(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /**
     * Idling the main looper runs every posted task due within the given time, such as completion
     * callbacks and scroll frames.
     */
    private void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startListsTheTonesFullScreenUnderTheActionBar() {
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.findViewById(R.id.adView1) instanceof AdView);
        assertTrue(activity.findViewById(R.id.adView2) instanceof AdView);
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("Ring 1", ((TextView) row(0).findViewById(R.id.textView)).getText().toString());
        assertEquals("", ((TextView) row(1).findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.play, imageOf(play(0)));

        // A scroll that leaves row 2 nearest the top ends with its top edge at the list's top.
        assertTrue(list.getOnFlingListener() instanceof GravitySnapHelper);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        // getDecoratedMeasuredHeight leaves out margins, so the top margin is added twice, taking
        // the bottom margin to be equal.
        int rowHeight = layout.getDecoratedMeasuredHeight(row(0))
                + ((RecyclerView.LayoutParams) row(0).getLayoutParams()).topMargin * 2;
        // For a 180 px row this scrolls 120 px: row 0's top goes to -120 and row 1's to 60, so row
        // 1 is nearer the top and the snap moves it up the last 60 px.
        list.smoothScrollBy(0, rowHeight * 2 / 3);
        // Two seconds let the smooth scroll and the snap scroll after it both finish.
        advance(2000);
        View second = layout.findViewByPosition(1);
        // Decorated top less the top margin is what the snap helper measures as a row's start, so
        // this checks that start landed at zero.
        assertEquals(0, layout.getDecoratedTop(second) - ((RecyclerView.LayoutParams) second.getLayoutParams()).topMargin);
    }

    @Test
    public void playButtonsPlayOneToneAtATime() {
        play(0).performClick();
        // The reference is kept so the old player can still be checked once another row replaces
        // it.
        MediaPlayer first = activity.mp;
        assertTrue(first.isPlaying());
        assertEquals(R.drawable.pause, imageOf(play(0)));

        // Another row's button stops the first tone, plays its own and resets the first row.
        play(1).performClick();
        advance(100);
        // END means the first player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertNotSame(first, activity.mp);
        assertTrue(activity.mp.isPlaying());
        assertEquals(R.drawable.play, imageOf(play(0)));
        assertEquals(R.drawable.pause, imageOf(play(1)));

        // The same button again stops it.
        play(1).performClick();
        advance(100);
        assertFalse(activity.mp.isPlaying());
        assertEquals(R.drawable.play, imageOf(play(1)));

        // A tone that ends resets its row.
        play(2).performClick();
        assertEquals(R.drawable.pause, imageOf(play(2)));
        // One second passes the 500 ms tone length, so the completion callback runs and the row
        // goes back to play.
        advance(1000);
        assertFalse(activity.mp.isPlaying());
        assertEquals(R.drawable.play, imageOf(play(2)));
    }

    @Test
    public void optionsButtonStopsTheToneAndOpensOptionsForItsRow() {
        // Row 4 may lie below the screen at setup; scrolling and idling lay it out so row(4) finds
        // its holder.
        list.scrollToPosition(4);
        advance(100);
        play(4).performClick();
        MediaPlayer playing = activity.mp;
        row(4).findViewById(R.id.imagebutton2).performClick();
        assertFalse(playing.isPlaying());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Options.class.getName(), started.getComponent().getClassName());
        // The extra is the adapter position, which Options uses as its index into ringtoneList.
        assertEquals(4, started.getIntExtra("number", -1));
    }

    @Test
    public void aboutShowsTheAboutTextWithTheVersion() {
        shadowOf(activity).clickMenuItem(R.id.aboutApp);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About This App", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The message is the aboutmessage string followed directly by the version name the test
        // build reports.
        assertEquals(activity.getString(R.string.aboutmessage) + "1.0",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(R.drawable.star, shadowOf(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId());
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        advance(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeMenuItemsOpenTheStorePagesOrToastTheError() {
        // By default Robolectric records started intents without resolving them, so the start
        // succeeds and the redirect toast follows.
        shadowOf(activity).clickMenuItem(R.id.moreapps);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://play.google.com/store/apps/developer?id=Cyvonex", more.getDataString());
        assertEquals("Redirecting to Play Store", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.rateThisApp);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvonex.hit.english.ringtones", rate.getDataString());
        assertEquals("Redirecting to Play Store", ShadowToast.getTextOfLatestToast());

        // Where nothing can open the page, each item toasts its own error.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.moreapps);
        assertEquals("No Network Available", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.rateThisApp);
        assertEquals("Error, No network available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitFinishesAndEndsTheProcess() {
        // System.exit must not end the test JVM, so this manager records the status and throws
        // instead; checkPermission does nothing, so every other action stays allowed.
        SecurityManager old = System.getSecurityManager();
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            shadowOf(activity).clickMenuItem(R.id.exit);
            // Reached only if the exit call never came.
            fail("the process was not ended");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests run under the old manager whatever happens here.
            System.setSecurityManager(old);
        }
        // The activity must finish before it calls exit, since that call throws out of the menu
        // handler.
        assertTrue(activity.isFinishing());
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Later than 2 s, the second press only toasts again.
        advance(2001);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The second press opened a new window instead of exiting, so two toasts have been shown.
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes within the second press's window, so it exits; starting a tone first
        // checks that the player is released on the way out.
        play(0).performClick();
        MediaPlayer player = activity.mp;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void audioFocusLossPausesTheToneAndRegainResumesIt() {
        // The activity asked for audio focus during setup, and the listener it passed is read from
        // that request.
        ShadowAudioManager audio = shadowOf(activity.getSystemService(AudioManager.class));
        AudioManager.OnAudioFocusChangeListener listener = audio.getLastAudioFocusRequest().listener;
        play(0).performClick();

        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(activity.mp).getState());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(activity.mp.isPlaying());

        // Once the tone is stopped, a loss and a gain leave the reset player alone.
        shadowOf(activity.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        play(0).performClick();
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(activity.mp).getState());

        // Destroying must give up focus with the same listener that was registered.
        controller.destroy();
        assertSame(listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void startAsksForPhoneStateAndToastsTheGrant() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // The request is made at setup with request code 1, which the calls below pass back.
        assertEquals(1, request.requestCode);

        // The grant is read again from the system, which still refuses it here.
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(1, request.requestedPermissions, granted);
        // Robolectric's application holds no permission until one is granted through its shadow.
        assertEquals("NO PERMISSION GRANTED", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, request.requestedPermissions, granted);
        assertEquals("PERMISSION GRANTED", ShadowToast.getTextOfLatestToast());

        // Once granted, a start asks no more.
        assertNull(shadowOf(Robolectric.buildActivity(Main2Activity.class).setup().get()).getLastRequestedPermission());
    }
}
