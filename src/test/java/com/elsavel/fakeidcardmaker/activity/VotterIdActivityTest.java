/*
 * Drives the Voter ID activity the way a user would. It fills the form, picks a photo through
 * android-crop's real crop activity, submits, edits, goes back and saves. It checks both the form
 * and card layouts, which live in one activity and swap by visibility. Helpers build on each
 * other: click drains the main looper after every tap, pickPhoto feeds the pick and crop results
 * back into the activity, and showCard fills all fields and adds a photo before submitting.
 */
package com.elsavel.fakeidcardmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.fakeidcardmaker.R;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The Voter ID screen the launcher opens: photo, submit, edit and back, save, father-name formatting, ads on the way. */
@RunWith(RobolectricTestRunner.class)
public class VotterIdActivityTest {

    /** The form's fields in the order Submit checks them. */
    private static final int[] FIELDS = {R.id.etFatherName, R.id.etDateofBirth, R.id.etFirstName, R.id.etAddress};

    /**
     * JUnit makes a new test instance per test method, so each test gets its own activity, already
     * taken through create, start and resume by setup().
     */
    private final VotterIdActivity activity = Robolectric.buildActivity(VotterIdActivity.class).setup().get();

    /**
     * Drains the main looper after the click, so anything the click posted has run before the
     * caller asserts.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The form counts as shown only when the form layout is visible and the card layout is gone,
     * since the two swap places.
     */
    private boolean formShown() {
        return activity.findViewById(R.id.llMain).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.llVotterId).getVisibility() == View.GONE;
    }

    /** Taps the photo, picks a 60x40 PNG and runs android-crop's own activity on it to its Done. */
    private void pickPhoto() throws Exception {
        click(activity, R.id.ivProfileSelect);
        ShadowActivity screen = shadowOf(activity);
        // The tap starts a pick request for a result instead of a real picker. Its intent is
        // handed back below so the activity can match the answer to the request.
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_PICK, pick.requestCode);
        // Writes a real PNG to the cache so the crop library has something to decode. At 60x40 it
        // is not square, so a square result later proves the crop ran.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick as if a gallery had returned this file. The activity reacts by starting
        // the crop request checked next.
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop is asked for a 1:1 aspect ratio and to write into a file named "cropped" in the
        // cache directory.
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.intent.getIntExtra("aspect_y", 0));
        assertEquals(Uri.fromFile(new File(activity.getCacheDir(), "cropped")), Crop.getOutput(crop.intent));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // Polls at most 400 times, 50 ms apart, which is about 20 seconds, until the cropper
        // finishes.
        for (int i = 0; i < 400 && !cropper.isFinishing(); i++) {
            // Done does nothing until the crop frame, made on a background thread, is ready
            if (!cropper.isSaving()) click(cropper, com.soundcloud.android.crop.R.id.btn_done);
            // The sleep gives the background thread time to work, and the idle then runs whatever
            // that thread posted back to the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passes the cropper's own result code and intent back, as the system would, so the
        // activity loads the cropped file.
        screen.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private void showCard() throws Exception {
        // Values follow the order of FIELDS: father name, date of birth, elector name, address.
        String[] values = {"Ram", "01/02/1990", "Sita", "12 Main Road"};
        for (int i = 0; i < FIELDS.length; i++) ((EditText) activity.findViewById(FIELDS[i])).setText(values[i]);
        pickPhoto();
        click(activity, R.id.tvSubmit);
    }

    @Test
    public void photoIsCroppedSquareAndShownTwice() throws Exception {
        // The photo must reach both the picker image and the card's profile image, square although
        // the source was 60x40.
        pickPhoto();
        for (int id : new int[]{R.id.ivProfileSelect, R.id.ivProfile}) {
            Drawable photo = ((ImageView) activity.findViewById(id)).getDrawable();
            assertTrue(photo.getIntrinsicWidth() > 0);
            assertEquals(photo.getIntrinsicWidth(), photo.getIntrinsicHeight());
        }
    }

    @Test
    public void cropErrorShowsItsMessage() {
        // Calls onActivityResult directly with RESULT_ERROR and a throwable under the "error"
        // extra, where android-crop's Crop.getError looks. The activity toasts that throwable's
        // message.
        activity.onActivityResult(Crop.REQUEST_CROP, Crop.RESULT_ERROR,
                new Intent().putExtra("error", new IllegalStateException("cannot crop")));
        assertEquals("cannot crop", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitAsksForEachFieldInOrderThenShowsTheCard() throws Exception {
        String[] asked = {"Please enter father name", "Please enter date of birth",
                "Please enter elector name", "Please enter address", "Please select profile photos"};
        // Each round taps Submit with one more field filled, so each dialog names the first empty
        // field. After all four fields are filled, the missing photo gives the fifth message.
        for (int i = 0; i < asked.length; i++) {
            click(activity, R.id.tvSubmit);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(asked[i], shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
            // There are only four fields, so the fifth round fills nothing.
            if (i < FIELDS.length) ((EditText) activity.findViewById(FIELDS[i])).setText("x");
        }
        // Submitting without a photo keeps the form on screen.
        assertTrue(formShown());

        showCard();
        assertFalse(formShown());
        // Each card line is the field value prefixed with ": ". Gender reads Male when no radio
        // button was tapped.
        assertEquals(": Sita", text(R.id.tvFullName));
        assertEquals(": Ram", text(R.id.tvFatherName));
        assertEquals(": 01/02/1990", text(R.id.tvDateofbirth));
        assertEquals(": Male", text(R.id.tvGender));
        assertEquals(": 12 Main Road", text(R.id.tvAddress));
        // Edit returns to the form, and a resubmit after tapping Female updates the card's gender
        // line.
        click(activity, R.id.tvEdit);
        click(activity, R.id.rbFemale);
        click(activity, R.id.tvSubmit);
        assertEquals(": Female", text(R.id.tvGender));
    }

    @Test
    public void editAndBackReturnToTheFormWhereBackAndUpClose() throws Exception {
        showCard();
        click(activity, R.id.tvEdit);
        assertTrue(formShown());
        // Resubmitting shows the card again, so the first back press starts from the card.
        click(activity, R.id.tvSubmit);
        // Back from the card returns to the form without finishing. Only the second back press,
        // made from the form, closes the activity.
        activity.onBackPressed();
        assertTrue(formShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A second, untouched activity checks that up on the form also finishes it.
        VotterIdActivity other = Robolectric.buildActivity(VotterIdActivity.class).setup().get();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }

    @Test
    public void saveWritesTheCardAndOpensIt() throws Exception {
        showCard();
        click(activity, R.id.tvSave);
        // One save must leave exactly one file in the "Fake ID" folder on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Fake ID").listFiles();
        assertEquals(1, saved.length);
        File file = saved[0];
        assertTrue(file.getName().matches("image_\\d+\\.png"));
        try (FileInputStream in = new FileInputStream(file)) {
            // The file must start with the bytes FF D8, the JPEG start-of-image marker, whatever
            // its .png name says.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        // The saved image is a capture of the llCapture layout at its laid-out width and height.
        assertEquals(activity.findViewById(R.id.llCapture).getWidth(), image.getWidth());
        assertEquals(activity.findViewById(R.id.llCapture).getHeight(), image.getHeight());
        assertEquals("Save Image : " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The save broadcasts a media-scan request for the file's URI, and the first broadcast
        // sent must be that request.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        // The save then opens SaveImageActivity with the file URI as data. Building that activity
        // shows that the preview decodes at the saved size.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), open.getComponent().getClassName());
        SaveImageActivity shown = Robolectric.buildActivity(SaveImageActivity.class, open).setup().get();
        Drawable drawable = ((ImageView) shown.findViewById(R.id.ivImage)).getDrawable();
        assertEquals(image.getWidth(), drawable.getIntrinsicWidth());
        assertEquals(image.getHeight(), drawable.getIntrinsicHeight());
    }

    @Test
    public void fatherNameGroupsDigitsByFourAndLeavesLetters() {
        EditText field = (EditText) activity.findViewById(R.id.etFatherName);
        String[] typed = {"12345678901234567", "abcdefghij", "12345"};
        // Appending one character at a time drives the text watcher as typing would. Digits get a
        // dash after each of the first three groups of four, so 17 digits come out as
        // 1234-5678-9012-34567, with the last five left together. Letters are never changed.
        String[] shown = {"1234-5678-9012-34567", "abcdefghij", "1234-5"};
        for (int i = 0; i < typed.length; i++) {
            field.setText("");
            for (char c : typed[i].toCharArray()) field.append(String.valueOf(c));
            assertEquals(shown[i], field.getText().toString());
        }
        // Deleting the "5" at index 5 of "1234-5" leaves "1234-", and the watcher drops the
        // trailing dash to give "1234".
        field.getText().delete(5, 6);
        assertEquals("1234", field.getText().toString());
    }
}
