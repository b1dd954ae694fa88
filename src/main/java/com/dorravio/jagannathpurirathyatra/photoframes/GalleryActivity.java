/*
 * Decodes the picture named by the "imagePath" extra, draws the frame drawable stretched over a
 * mutable copy of it, and shows the result. Each tap on the save button then writes that same
 * bitmap as a new JPEG. framedImage is filled in onCreate and read by saveFramedImage, so saving
 * relies on onCreate having run first.
 */
package com.dorravio.jagannathpurirathyatra.photoframes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture at the "imagePath" extra inside a frame and saves the framed picture as a
 * JPEG into <external storage>/<app_name>, the folder that MyAlbum lists.
 */
public class GalleryActivity extends Activity {
    /**
     * The framed copy is kept here rather than read back from the view, because saveFramedImage
     * compresses exactly this bitmap.
     */
    public Bitmap framedImage;
    public ImageView framedImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        framedImage = frameImage(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
        framedImageView = findViewById(R.id.framed_image);
        framedImageView.setImageBitmap(framedImage);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFramedImage();
            }
        });
    }

    /**
     * Draws the frame over the whole picture, on a copy of it.
     */
    public final Bitmap frameImage(Bitmap photo) {
        // BitmapFactory hands back an immutable bitmap, and a Canvas can only draw into a mutable
        // one. copy(..., true) makes a mutable ARGB_8888 copy of the same size.
        Bitmap framed = photo.copy(Bitmap.Config.ARGB_8888, true);
        Drawable frame = getResources().getDrawable(R.drawable.frame, null);
        // The bounds are the photo's own size, so the frame is scaled to fit and the picture is
        // never resized. A 100x80 photo gets the frame stretched to 100x80.
        frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
        frame.draw(new Canvas(framed));
        return framed;
    }

    /**
     * Writes the framed picture under a new name, so earlier saves are kept.
     */
    public final void saveFramedImage() {
        File albumDir = new File(Environment.getExternalStorageDirectory(),
                getResources().getString(R.string.app_name));
        // A failed mkdirs is only logged. createTempFile below then throws IOException into a
        // folder that does not exist, and the user sees "Save failed".
        if (!albumDir.exists() && !albumDir.mkdirs()) {
            Log.e("GalleryActivity", "Album directory not created");
        }
        try {
            // createTempFile inserts a generated unique part between "frame_" and ".jpg" and
            // creates the empty file atomically, so two saves never share a name.
            File imageFile = File.createTempFile("frame_", ".jpg", albumDir);
            FileOutputStream out = new FileOutputStream(imageFile);
            // Quality 90 on the 0 to 100 scale.
            framedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Toast.makeText(this, "Saved to " + imageFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (IOException ex) {
            Log.w("saving file error", ex.toString());
            Toast.makeText(this, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }
}
