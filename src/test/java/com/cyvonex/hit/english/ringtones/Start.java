package com.cyvonex.hit.english.ringtones;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The app's start command (see README): runs Main2Activity under Robolectric as Android starts
 * it, prints the list and writes a picture of the screen to target/screen.png. It checks nothing,
 * and plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's MediaMetadataRetriever decodes no file, so it is handed each tone's title
        // tag as read from the tone's Vorbis comment header.
        for (int id : Main2Activity.ringtoneList) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
            String title = titleTag(context, id);
            if (title != null) {
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri),
                        MediaMetadataRetriever.METADATA_KEY_TITLE, title);
            }
        }
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_images);
        System.out.println("Tones in the list: " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row " + (list.getChildAdapterPosition(row) + 1) + ": "
                    + ((TextView) row.findViewById(R.id.textView)).getText() + " ["
                    + ((Button) row.findViewById(R.id.imagebutton)).getText() + "] ["
                    + ((Button) row.findViewById(R.id.imagebutton2)).getText() + "]");
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    /** The value of the "title=" comment, whose length stands in the four bytes before it. */
    private static String titleTag(Context context, int id) throws Exception {
        try (InputStream in = context.getResources().openRawResource(id)) {
            byte[] bytes = in.readAllBytes();
            int at = new String(bytes, StandardCharsets.ISO_8859_1).toLowerCase().indexOf("title=");
            if (at < 4) {
                return null;
            }
            int length = ByteBuffer.wrap(bytes, at - 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
            return new String(bytes, at + 6, length - 6, StandardCharsets.UTF_8);
        }
    }
}
